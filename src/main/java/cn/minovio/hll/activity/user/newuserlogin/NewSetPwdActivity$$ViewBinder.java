/*
 * Binds the views of NewSetPwdActivity by resource id. bind looks up each required view in the
 * source and stores it, cast to the field's type, in the matching field of the target. unbind
 * nulls those same ten fields. bind must run before the activity reads any of these fields, and
 * after unbind every one of them is null again.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class NewSetPwdActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.newuserlogin.NewSetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each required lookup carries the quoted field name for
    // its error message, so a layout that lacks any of these ids stops binding instead of leaving
    // a field null.
    View view;
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    view = finder.findRequiredView(source, R.id.tvSetPwdMsg, "field 'tvSetPwdMsg'");
    target.tvSetPwdMsg = finder.castView(view, R.id.tvSetPwdMsg, "field 'tvSetPwdMsg'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.tvPwd, "field 'tvPwd'");
    target.tvPwd = finder.castView(view, R.id.tvPwd, "field 'tvPwd'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.tvPwdAgain, "field 'tvPwdAgain'");
    target.tvPwdAgain = finder.castView(view, R.id.tvPwdAgain, "field 'tvPwdAgain'");
    view = finder.findRequiredView(source, R.id.passwordAgain, "field 'passwordAgain'");
    target.passwordAgain = finder.castView(view, R.id.passwordAgain, "field 'passwordAgain'");
    view = finder.findRequiredView(source, R.id.layoutPwdAgain, "field 'layoutPwdAgain'");
    target.layoutPwdAgain = finder.castView(view, R.id.layoutPwdAgain, "field 'layoutPwdAgain'");
    // viewPwdAgain is declared as a plain View, so the found view is stored directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.viewPwdAgain, "field 'viewPwdAgain'");
    target.viewPwdAgain = view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, in the same order, so the target keeps no references to
    // views of a layout that is going away.
    target.layoutBack = null;
    target.tvSetPwdMsg = null;
    target.phone = null;
    target.tvPwd = null;
    target.password = null;
    target.tvPwdAgain = null;
    target.passwordAgain = null;
    target.layoutPwdAgain = null;
    target.viewPwdAgain = null;
    target.tvSubmit = null;
  }
}
