/*
 * Binds the eight view fields of SetPayPasswordActivity to their layout ids and clears them again.
 * bind fills each field with its matching view, and unbind nulls the same fields. Every field
 * assigned in bind must also be nulled in unbind, and each id must exist in the layout that is
 * passed as source.
 */
package cn.minovio.hll.activity.user.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.widget.CodeButton;

public class SetPayPasswordActivity$$ViewBinder<T extends SetPayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the required view by id, then casts it to the field's declared type.
   * The quoted field name is used only in the error that ButterKnife raises when the view is
   * missing or has the wrong type. Because of this, a layout without one of these ids fails at
   * bind time rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode'");
    target.getCode = (CodeButton) finder.castView(view, R.id.get_code, "field 'getCode'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.code_view, "field 'codeView'");
    target.codeView = (LinearLayout) finder.castView(view, R.id.code_view, "field 'codeView'");
    view = finder.findRequiredView(source, R.id.pw1, "field 'pw1'");
    target.pw1 = (EditText) finder.castView(view, R.id.pw1, "field 'pw1'");
    view = finder.findRequiredView(source, R.id.pw2, "field 'pw2'");
    target.pw2 = (EditText) finder.castView(view, R.id.pw2, "field 'pw2'");
    view = finder.findRequiredView(source, R.id.pw_view, "field 'pwView'");
    target.pwView = (LinearLayout) finder.castView(view, R.id.pw_view, "field 'pwView'");
  }

  /**
   * Clears every reference set in bind so the activity no longer holds its views once unbound.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.phone = null;
    target.getCode = null;
    target.code = null;
    target.codeView = null;
    target.pw1 = null;
    target.pw2 = null;
    target.pwView = null;
  }
}
