/*
 * Wires the bound phone number screen's views into its target activity's fields. bind looks up
 * each required view by resource id in the source and casts it to the field's declared type.
 * unbind sets the same six fields back to null.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class BoundPhoneNumberActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.userinfo.BoundPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from the source, using the quoted field
   * description in its message. castView then converts the view to the field's type, so a layout
   * widget of another class also fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode'");
    target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.et_userPwd, "field 'et_userPwd'");
    target.et_userPwd = finder.castView(view, R.id.et_userPwd, "field 'et_userPwd'");
    view = finder.findRequiredView(source, R.id.user_agreement, "field 'userAgreement'");
    target.userAgreement = finder.castView(view, R.id.user_agreement, "field 'userAgreement'");
  }

  /**
   * Clears exactly the six fields set in bind, so the target no longer holds view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.phone = null;
    target.getCode = null;
    target.code = null;
    target.et_userPwd = null;
    target.userAgreement = null;
  }
}
