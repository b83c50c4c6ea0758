/*
 * Binds the thirty view fields of a PayActivity to the views of its layout and clears them again.
 * bind runs one lookup per field: the finder fetches the view by id from source, failing with the
 * quoted field description when it is absent, and castView converts it to the type the field
 * declares. unbind sets the same thirty fields to null in the same order, so the activity drops
 * every view reference and must not use them until bind runs again.
 */
package cn.minovio.hll.activity.user.pay;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view local is reused for every lookup; each field gets its own cast, so a view of
    // the wrong type is reported against that field.
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    // layoutAddress with its three text fields and layoutNoAddress are all required, so the layout
    // must contain both address groups at once.
    view = finder.findRequiredView(source, R.id.layoutAddress, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layoutAddress, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.shouhuoren, "field 'shouhuoren'");
    target.shouhuoren = finder.castView(view, R.id.shouhuoren, "field 'shouhuoren'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.layoutNoAddress, "field 'layoutNoAddress'");
    target.layoutNoAddress = finder.castView(view, R.id.layoutNoAddress, "field 'layoutNoAddress'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Here the id old_price and the field oldPrice differ; the description names the field, so
    // errors point at the Java member.
    view = finder.findRequiredView(source, R.id.old_price, "field 'oldPrice'");
    target.oldPrice = finder.castView(view, R.id.old_price, "field 'oldPrice'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.qty, "field 'qty'");
    target.qty = finder.castView(view, R.id.qty, "field 'qty'");
    view = finder.findRequiredView(source, R.id.yunfei, "field 'yunfei'");
    target.yunfei = finder.castView(view, R.id.yunfei, "field 'yunfei'");
    view = finder.findRequiredView(source, R.id.liuyan, "field 'liuyan'");
    target.liuyan = finder.castView(view, R.id.liuyan, "field 'liuyan'");
    // The minovio_logo id maps to minovioLogo, and the radio ids that follow map to the
    // payment-method fields radioMinovio, radioAlipay and radioWechat.
    view = finder.findRequiredView(source, R.id.minovio_logo, "field 'minovioLogo'");
    target.minovioLogo = finder.castView(view, R.id.minovio_logo, "field 'minovioLogo'");
    view = finder.findRequiredView(source, R.id.radio_minovio, "field 'radioMinovio'");
    target.radioMinovio = finder.castView(view, R.id.radio_minovio, "field 'radioMinovio'");
    view = finder.findRequiredView(source, R.id.radio_alipay, "field 'radioAlipay'");
    target.radioAlipay = finder.castView(view, R.id.radio_alipay, "field 'radioAlipay'");
    view = finder.findRequiredView(source, R.id.radio_wechat, "field 'radioWechat'");
    target.radioWechat = finder.castView(view, R.id.radio_wechat, "field 'radioWechat'");
    view = finder.findRequiredView(source, R.id.discount, "field 'discount'");
    target.discount = finder.castView(view, R.id.discount, "field 'discount'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.cash, "field 'cash'");
    target.cash = finder.castView(view, R.id.cash, "field 'cash'");
    // minus and plus are only assigned references here; this binder attaches no click handling to
    // them or to any other view.
    view = finder.findRequiredView(source, R.id.minus, "field 'minus'");
    target.minus = finder.castView(view, R.id.minus, "field 'minus'");
    view = finder.findRequiredView(source, R.id.plus, "field 'plus'");
    target.plus = finder.castView(view, R.id.plus, "field 'plus'");
    view = finder.findRequiredView(source, R.id.cz, "field 'cz'");
    target.cz = finder.castView(view, R.id.cz, "field 'cz'");
    // The last four lookups cover layoutGourdPay with its image, text and tbIsEnable views; being
    // required, none may be missing from the layout.
    view = finder.findRequiredView(source, R.id.layoutGourdPay, "field 'layoutGourdPay'");
    target.layoutGourdPay = finder.castView(view, R.id.layoutGourdPay, "field 'layoutGourdPay'");
    view = finder.findRequiredView(source, R.id.ivGourd, "field 'ivGourd'");
    target.ivGourd = finder.castView(view, R.id.ivGourd, "field 'ivGourd'");
    view = finder.findRequiredView(source, R.id.tvGourdPay, "field 'tvGourdPay'");
    target.tvGourdPay = finder.castView(view, R.id.tvGourdPay, "field 'tvGourdPay'");
    view = finder.findRequiredView(source, R.id.tbIsEnable, "field 'tbIsEnable'");
    target.tbIsEnable = finder.castView(view, R.id.tbIsEnable, "field 'tbIsEnable'");
  }

  /**
   * Clears every field bind set, including the payment radios and the last four views, so a field
   * added to bind also needs a line here.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.layoutAddress = null;
    target.shouhuoren = null;
    target.phone = null;
    target.address = null;
    target.layoutNoAddress = null;
    target.head = null;
    target.name = null;
    target.img = null;
    target.title = null;
    target.oldPrice = null;
    target.price = null;
    target.num = null;
    target.qty = null;
    target.yunfei = null;
    target.liuyan = null;
    target.minovioLogo = null;
    target.radioMinovio = null;
    target.radioAlipay = null;
    target.radioWechat = null;
    target.discount = null;
    target.pay = null;
    target.cash = null;
    target.minus = null;
    target.plus = null;
    target.cz = null;
    target.layoutGourdPay = null;
    target.ivGourd = null;
    target.tvGourdPay = null;
    target.tbIsEnable = null;
  }
}
