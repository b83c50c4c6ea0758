/*
 * Binds SetUserSignatureActivity's cancel, save and signature-input fields from its layout and
 * nulls the same three on unbind. Each id is required, so a missing view or one of the wrong class
 * throws during bind.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class SetUserSignatureActivity$$ViewBinder<T extends SetUserSignatureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.etUserSignature, "field 'etUserSignature'");
    target.etUserSignature = finder.castView(view, R.id.etUserSignature, "field 'etUserSignature'");
  }

  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.tvSave = null;
    target.etUserSignature = null;
  }
}
