/*
 * Binds the withdraw-account screen's title text and its two account buttons to the activity's
 * fields by resource id, and clears those fields again on unbind.
 */
package cn.minovio.hll.activity.user.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class WithdrawManageActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.pay.WithdrawManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast, so a missing id or a view of the wrong type
   * fails here, naming the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.radio_alipay, "field 'radioAlipay'");
    target.radioAlipay = (Button) finder.castView(view, R.id.radio_alipay, "field 'radioAlipay'");
    view = finder.findRequiredView(source, R.id.radio_wechat, "field 'radioWechat'");
    target.radioWechat = (Button) finder.castView(view, R.id.radio_wechat, "field 'radioWechat'");
  }

  /**
   * Setting the fields to null drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.radioAlipay = null;
    target.radioWechat = null;
  }
}
