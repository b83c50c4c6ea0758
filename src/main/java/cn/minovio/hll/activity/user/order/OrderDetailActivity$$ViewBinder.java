/*
 * Connects each view field of an OrderDetailActivity target to a view of the layout held by
 * source, and releases them again. bind asks the ButterKnife Finder for every id in turn and
 * stores the result on the target. Most views pass through castView so they match the field's
 * declared widget type, while addr_express, pay_layout, record and kuaidi_layout are stored as
 * plain View. unbind sets the same thirty-four fields back to null. The target may dereference
 * these fields only between a completed bind and unbind.
 */
package cn.minovio.hll.activity.user.order;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class OrderDetailActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.order.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused by every lookup; its value matters only until the assignment that
    // follows it.
    View view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // castView fails here, naming the field in its message, if the view under R.id.status is not
    // an instance of the status field's type. A layout change that swaps widget classes therefore
    // shows up at bind time rather than at first use.
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.status_left, "field 'statusLeft'");
    target.statusLeft = finder.castView(view, R.id.status_left, "field 'statusLeft'");
    view = finder.findRequiredView(source, R.id.status_right, "field 'statusRight'");
    target.statusRight = finder.castView(view, R.id.status_right, "field 'statusRight'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.shouhuoren, "field 'shouhuoren'");
    target.shouhuoren = finder.castView(view, R.id.shouhuoren, "field 'shouhuoren'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.kuaidi, "field 'kuaidi'");
    target.kuaidi = finder.castView(view, R.id.kuaidi, "field 'kuaidi'");
    view = finder.findRequiredView(source, R.id.kuaidi_num, "field 'kuaidiNum'");
    target.kuaidiNum = finder.castView(view, R.id.kuaidi_num, "field 'kuaidiNum'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.addr_express, "field 'addr_express'");
    // addr_express takes the found view uncast, so any widget class under this id is accepted.
    target.addr_express = view;
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'pay_layout'");
    // pay_layout, like record and kuaidi_layout after it, needs no castView and only requires the
    // id to exist.
    target.pay_layout = view;
    view = finder.findRequiredView(source, R.id.record, "field 'record'");
    target.record = view;
    view = finder.findRequiredView(source, R.id.kuaidi_layout, "field 'kuaidi_layout'");
    target.kuaidi_layout = view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.old_price, "field 'oldPrice'");
    target.oldPrice = finder.castView(view, R.id.old_price, "field 'oldPrice'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.yunfei, "field 'yunfei'");
    target.yunfei = finder.castView(view, R.id.yunfei, "field 'yunfei'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.chat, "field 'chat'");
    target.chat = finder.castView(view, R.id.chat, "field 'chat'");
    view = finder.findRequiredView(source, R.id.chat_label, "field 'chat_label'");
    target.chat_label = finder.castView(view, R.id.chat_label, "field 'chat_label'");
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.copy2, "field 'copy2'");
    target.copy2 = finder.castView(view, R.id.copy2, "field 'copy2'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    // button1, button2 and button3 each have their own id, and all three must exist in the layout
    // for bind to finish.
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    view = finder.findRequiredView(source, R.id.button3, "field 'button3'");
    target.button3 = finder.castView(view, R.id.button3, "field 'button3'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.liuyan, "field 'liuyan'");
    target.liuyan = finder.castView(view, R.id.liuyan, "field 'liuyan'");
    view = finder.findRequiredView(source, R.id.layoutLeaveMsg, "field 'layoutLeaveMsg'");
    // layoutLeaveMsg is the final lookup, so reaching this line means every id above was found and
    // cast.
    target.layoutLeaveMsg = finder.castView(view, R.id.layoutLeaveMsg, "field 'layoutLeaveMsg'");
  }

  @Override
  public void unbind(T target) {
    target.status = null;
    target.statusLeft = null;
    target.statusRight = null;
    target.titlebar = null;
    target.shouhuoren = null;
    target.phone = null;
    target.address = null;
    target.kuaidi = null;
    target.kuaidiNum = null;
    target.head = null;
    target.name = null;
    target.img = null;
    target.title = null;
    target.addr_express = null;
    target.pay_layout = null;
    target.record = null;
    target.kuaidi_layout = null;
    target.price = null;
    target.oldPrice = null;
    target.num = null;
    target.yunfei = null;
    target.total = null;
    target.chat = null;
    target.chat_label = null;
    target.call = null;
    target.orderNum = null;
    target.copy2 = null;
    target.time = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.payType = null;
    target.liuyan = null;
    target.layoutLeaveMsg = null;
  }
}
