/*
 * Fills the phone-number screen's four view fields from the view hierarchy and later clears them.
 * bind resolves each id against source, casts the view to the field's declared type and stores it
 * on target. unbind sets the same fields back to null so the activity no longer holds its views.
 */
package cn.minovio.hll.activity.user.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class UpdatePhoneNoActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.setting.UpdatePhoneNoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is absent, binding stops with a message naming the field,
    // so the fields after it are never set.
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.tvPhoenNo, "field 'tvPhoenNo'");
    target.tvPhoenNo = finder.castView(view, R.id.tvPhoenNo, "field 'tvPhoenNo'");
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.tvPhoenNo = null;
    target.tvSubmit = null;
  }
}
