/*
 * Binds the seven view fields of the phone-number entry activity to views found by resource ID in
 * a source, and clears them again on unbind. bind must run once the layout holding these IDs is in
 * place, because every lookup is required. unbind sets each field that bind assigned back to null,
 * so the target stops holding references to the views.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class NewInputPhoneNoActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.newuserlogin.NewInputPhoneNoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the ID is absent from the source.
    // A layout missing any of these IDs therefore stops binding at the first missing one.
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    // castView returns the found view typed to the target field's declared type, so the field can
    // be assigned without an explicit cast.
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tvCountryRegion, "field 'tvCountryRegion'");
    target.tvCountryRegion = finder.castView(view, R.id.tvCountryRegion, "field 'tvCountryRegion'");
    view = finder.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tvCountryCode, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.etPhoneNo, "field 'etPhoneNo'");
    target.etPhoneNo = finder.castView(view, R.id.etPhoneNo, "field 'etPhoneNo'");
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.layoutProtocol, "field 'layoutProtocol'");
    target.layoutProtocol = finder.castView(view, R.id.layoutProtocol, "field 'layoutProtocol'");
    view = finder.findRequiredView(source, R.id.tvInputMsg, "field 'tvInputMsg'");
    target.tvInputMsg = finder.castView(view, R.id.tvInputMsg, "field 'tvInputMsg'");
  }

  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.tvCountryRegion = null;
    target.tvCountryCode = null;
    target.etPhoneNo = null;
    target.tvSubmit = null;
    target.layoutProtocol = null;
    target.tvInputMsg = null;
  }
}
