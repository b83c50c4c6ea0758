/*
 * Binds SetUserNameActivity's four view fields from its layout and clears them again. bind
 * resolves each required id through the Finder and assigns the cast view to the target; unbind
 * nulls the same four fields.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class SetUserNameActivity$$ViewBinder<T extends SetUserNameActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout lacking any of the four ids throws at that lookup, and the fields that come after it
   * stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.etUserName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'");
  }

  /**
   * After this, the activity's click handler and text watcher would see null fields.
   */
  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.tvSave = null;
    target.etUserName = null;
    target.ivClear = null;
  }
}
