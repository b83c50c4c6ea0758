/*
 * Binds the eleven views that WithdrawActivity's annotated fields need, looking each one up by id
 * in the given source and casting it to the field's type. `unbind` sets the same fields back to
 * null. Because `findRequiredView` is ButterKnife's strict lookup, `bind` has to run once the
 * withdraw layout is in place. An id that is missing from the layout makes it fail with a message
 * that names the field.
 */
package cn.minovio.hll.activity.user.pay;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes the field's description string so that ButterKnife's error names which
   * field was missing or had the wrong type. The order of the pairs does not matter, because each
   * pair stands on its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup. Its value is only needed until the cast on the
    // following line.
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    // `castView` infers its return type from the field being assigned, so a layout view of a
    // different widget class fails here rather than later.
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat'");
    target.btnWechat = finder.castView(view, R.id.btn_wechat, "field 'btnWechat'");
    view = finder.findRequiredView(source, R.id.radio_wechat, "field 'radioWechat'");
    target.radioWechat = finder.castView(view, R.id.radio_wechat, "field 'radioWechat'");
    view = finder.findRequiredView(source, R.id.btn_alipay, "field 'btnAlipay'");
    target.btnAlipay = finder.castView(view, R.id.btn_alipay, "field 'btnAlipay'");
    view = finder.findRequiredView(source, R.id.radio_alipay, "field 'radioAlipay'");
    target.radioAlipay = finder.castView(view, R.id.radio_alipay, "field 'radioAlipay'");
    view = finder.findRequiredView(source, R.id.yue, "field 'yue'");
    target.yue = finder.castView(view, R.id.yue, "field 'yue'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.tvWithdrawLimit, "field 'tvWithdrawLimit'");
    target.tvWithdrawLimit = finder.castView(view, R.id.tvWithdrawLimit, "field 'tvWithdrawLimit'");
    view = finder.findRequiredView(source, R.id.off_wechat, "field 'offWechat'");
    target.offWechat = finder.castView(view, R.id.off_wechat, "field 'offWechat'");
    view = finder.findRequiredView(source, R.id.off_alipay, "field 'offAlipay'");
    target.offAlipay = finder.castView(view, R.id.off_alipay, "field 'offAlipay'");
  }

  /**
   * This clears every field that `bind` set, so the activity holds no views after unbinding, and
   * any later access sees null.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.btnWechat = null;
    target.radioWechat = null;
    target.btnAlipay = null;
    target.radioAlipay = null;
    target.yue = null;
    target.price = null;
    target.pay = null;
    target.tvWithdrawLimit = null;
    target.offWechat = null;
    target.offAlipay = null;
  }
}
