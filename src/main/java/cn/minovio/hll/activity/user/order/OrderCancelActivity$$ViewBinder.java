/*
 * Looks up seven views by resource id in the source and stores each, cast to the declared field
 * type, in the matching package-visible field of the order-cancel screen. unbind clears the same
 * seven fields back to null, so any reference to those views after unbinding sees null.
 */
package cn.minovio.hll.activity.user.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

/**
 * ButterKnife Class
 */
public class OrderCancelActivity$$ViewBinder<T extends OrderCancelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    // castView casts the found view to the target field's type, such as TextView or EditText.
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.type_view, "field 'typeView'");
    target.typeView = finder.castView(view, R.id.type_view, "field 'typeView'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; listeners or other state set on the views are left as they are.
    target.titleCenter = null;
    target.titleRightText = null;
    target.orderNum = null;
    target.orderStatus = null;
    target.content = null;
    target.type = null;
    target.typeView = null;
  }
}
