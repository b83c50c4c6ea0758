/*
 * Fills the view fields of a NewLoginActivity from its inflated layout, and clears them again
 * later. bind looks up each id through the ButterKnife Finder, casts the view to the field's
 * declared type and assigns it. It must therefore run after the layout is set and before any of
 * those fields are read. unbind nulls the same sixteen fields, so both lists must stay in step
 * with the @Bind annotations in the activity.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class NewLoginActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each value is used by the next cast before
    // it is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.layoutClose, "field 'layoutClose'");
    // castView checks the found view against the generic type and reports the id and field on a
    // mismatch, for example if layoutClose were not a LinearLayout in the XML.
    target.layoutClose = finder.<LinearLayout>castView(view, R.id.layoutClose, "field 'layoutClose'");
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister'");
    target.tvRegister = finder.<TextView>castView(view, R.id.tvRegister, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.ivSina, "field 'ivSina'");
    target.ivSina = finder.<ImageView>castView(view, R.id.ivSina, "field 'ivSina'");
    view = finder.findRequiredView(source, R.id.ivWX, "field 'ivWX'");
    target.ivWX = finder.<ImageView>castView(view, R.id.ivWX, "field 'ivWX'");
    view = finder.findRequiredView(source, R.id.ivQQ, "field 'ivQQ'");
    target.ivQQ = finder.<ImageView>castView(view, R.id.ivQQ, "field 'ivQQ'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.<EditText>castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.clean_phone, "field 'cleanPhone'");
    target.cleanPhone = finder.<ImageView>castView(view, R.id.clean_phone, "field 'cleanPhone'");
    view = finder.findRequiredView(source, R.id.layoutName, "field 'layoutName'");
    target.layoutName = finder.<LinearLayout>castView(view, R.id.layoutName, "field 'layoutName'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.<EditText>castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.clean_password, "field 'cleanPassword'");
    target.cleanPassword = finder.<ImageView>castView(view, R.id.clean_password, "field 'cleanPassword'");
    view = finder.findRequiredView(source, R.id.layoutPwd, "field 'layoutPwd'");
    target.layoutPwd = finder.<LinearLayout>castView(view, R.id.layoutPwd, "field 'layoutPwd'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.<TextView>castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword'");
    target.forgetPassword = finder.<TextView>castView(view, R.id.forgetPassword, "field 'forgetPassword'");
    view = finder.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot'");
    target.layoutRoot = finder.<RelativeLayout>castView(view, R.id.layoutRoot, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.viewPhone, "field 'viewPhone'");
    // viewPhone and viewPwd are declared as plain View, so they are assigned without a cast.
    target.viewPhone = view;
    view = finder.findRequiredView(source, R.id.viewPwd, "field 'viewPwd'");
    target.viewPwd = view;
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound reference so the activity stops holding its views after unbinding; any of
    // these fields read after this point is null.
    target.layoutClose = null;
    target.tvRegister = null;
    target.ivSina = null;
    target.ivWX = null;
    target.ivQQ = null;
    target.phone = null;
    target.cleanPhone = null;
    target.layoutName = null;
    target.password = null;
    target.cleanPassword = null;
    target.layoutPwd = null;
    target.login = null;
    target.forgetPassword = null;
    target.layoutRoot = null;
    target.viewPhone = null;
    target.viewPwd = null;
  }
}
