/*
 * Connects RechargeActivity's six widget fields (title, balance label, amount input, the two
 * payment checkboxes and the pay button) to views found in source by id. Each lookup goes through
 * findRequiredView, which fails if the id is absent, and then castView, which checks the view
 * against the field's type and names the field in its error. unbind clears all six fields to null
 * so the activity stops referencing its views.
 */
package cn.minovio.hll.activity.user.pay;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = (View) finder.findRequiredView(source, R.id.yue, "field 'yue'");
    target.yue = (TextView) finder.castView(view, R.id.yue, "field 'yue'");
    view = (View) finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (EditText) finder.castView(view, R.id.price, "field 'price'");
    view = (View) finder.findRequiredView(source, R.id.radio_alipay, "field 'radioAlipay'");
    target.radioAlipay = (CheckBox) finder.castView(view, R.id.radio_alipay, "field 'radioAlipay'");
    view = (View) finder.findRequiredView(source, R.id.radio_wechat, "field 'radioWechat'");
    target.radioWechat = (CheckBox) finder.castView(view, R.id.radio_wechat, "field 'radioWechat'");
    view = (View) finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = (Button) finder.castView(view, R.id.pay, "field 'pay'");
  }

  @Override
  public void unbind(T target) {
    target.titleCenter = null;
    target.yue = null;
    target.price = null;
    target.radioAlipay = null;
    target.radioWechat = null;
    target.pay = null;
  }
}
