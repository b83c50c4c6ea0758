/*
 * Fills the password-check screen's four view fields from the hierarchy and clears them
 * afterwards. bind looks up each id in source, casts it to the field's type and assigns it to
 * target. unbind sets all four fields to null.
 */
package cn.minovio.hll.activity.user.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class VerifyPwdActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.setting.VerifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id stops binding with a message naming the field, leaving
    // later fields unset.
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.layoutBack = null;
    target.phone = null;
    target.password = null;
    target.tvSubmit = null;
  }
}
