/*
 * Binds the title and the three password fields of UpdatePayPasswordActivity by layout id and
 * releases them again. All four fields are treated as plain TextViews, which is why any TextView
 * subclass in the layout will cast successfully.
 */
package cn.minovio.hll.activity.user.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class UpdatePayPasswordActivity$$ViewBinder<T extends UpdatePayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view and cast to TextView; a missing id makes binding fail
   * with an error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.old_pw, "field 'oldPw'");
    target.oldPw = (TextView) finder.castView(view, R.id.old_pw, "field 'oldPw'");
    view = finder.findRequiredView(source, R.id.pw1, "field 'pw1'");
    target.pw1 = (TextView) finder.castView(view, R.id.pw1, "field 'pw1'");
    view = finder.findRequiredView(source, R.id.pw2, "field 'pw2'");
    target.pw2 = (TextView) finder.castView(view, R.id.pw2, "field 'pw2'");
  }

  /**
   * Nulls the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.oldPw = null;
    target.pw1 = null;
    target.pw2 = null;
  }
}
