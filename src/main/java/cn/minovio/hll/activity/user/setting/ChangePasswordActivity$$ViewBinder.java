/*
 * Fills the ChangePasswordActivity view fields from a layout and clears them again. bind looks up
 * each of the six ids in source through the Finder and assigns the cast view to the matching field
 * of target. unbind sets all six back to null, so the views must be bound before any field is
 * used.
 */
package cn.minovio.hll.activity.user.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ChangePasswordActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.setting.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // does the same when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.title_left_image, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.title_left_image, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.old_psd, "field 'oldPsd'");
    target.oldPsd = finder.castView(view, R.id.old_psd, "field 'oldPsd'");
    view = finder.findRequiredView(source, R.id.new_psd, "field 'newPsd'");
    target.newPsd = finder.castView(view, R.id.new_psd, "field 'newPsd'");
    view = finder.findRequiredView(source, R.id.new_psd_again, "field 'newPsdAgain'");
    target.newPsdAgain = finder.castView(view, R.id.new_psd_again, "field 'newPsdAgain'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
  }

  @Override
  public void unbind(T target) {
    target.titleLeftImage = null;
    target.titleCenter = null;
    target.oldPsd = null;
    target.newPsd = null;
    target.newPsdAgain = null;
    target.commit = null;
  }
}
