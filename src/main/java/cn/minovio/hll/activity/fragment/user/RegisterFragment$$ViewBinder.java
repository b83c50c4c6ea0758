/*
 * Copies the ten views of the registration layout into the package-visible fields of
 * RegisterFragment, and clears them again, following ButterKnife's ViewBinder contract.
 * ButterKnife.bind calls bind once the layout has been inflated. ButterKnife.unbind calls unbind,
 * so the fields are non-null only between those two calls.
 */
package cn.minovio.hll.activity.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.widget.CodeButton;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as a required view in source, which is the inflated root here, and then
   * cast to the field's declared type. The quoted text only names the field in the error
   * ButterKnife raises when the id is missing or the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.clean_phone, "field 'cleanPhone'");
    target.cleanPhone = finder.castView(view, R.id.clean_phone, "field 'cleanPhone'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode'");
    target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.clean_code, "field 'cleanCode'");
    target.cleanCode = finder.castView(view, R.id.clean_code, "field 'cleanCode'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.clean_password, "field 'cleanPassword'");
    target.cleanPassword = finder.castView(view, R.id.clean_password, "field 'cleanPassword'");
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view = finder.findRequiredView(source, R.id.user_agreement, "field 'userAgreement'");
    target.userAgreement = finder.castView(view, R.id.user_agreement, "field 'userAgreement'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
  }

  /**
   * Sets the same ten fields to null, so the fragment stops holding views that belong to a
   * destroyed layout.
   */
  @Override public void unbind(T target) {
    target.phone = null;
    target.cleanPhone = null;
    target.getCode = null;
    target.code = null;
    target.cleanCode = null;
    target.password = null;
    target.cleanPassword = null;
    target.register = null;
    target.userAgreement = null;
    target.login = null;
  }
}
