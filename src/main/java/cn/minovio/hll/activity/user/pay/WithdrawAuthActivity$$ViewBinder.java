/*
 * Binds the six views that WithdrawAuthActivity's annotated fields need, looking each one up by id
 * in the given source. `unbind` clears them all back to null. An id missing from the layout makes
 * `bind` fail with a message that names the field.
 */
package cn.minovio.hll.activity.user.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class WithdrawAuthActivity$$ViewBinder<T extends WithdrawAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed here because the `line` field is declared as a plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.yue, "field 'yue'");
    target.yue = finder.castView(view, R.id.yue, "field 'yue'");
  }

  /**
   * This nulls the same six fields that `bind` set.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.number = null;
    target.name = null;
    target.pay = null;
    target.line = null;
    target.yue = null;
  }
}
