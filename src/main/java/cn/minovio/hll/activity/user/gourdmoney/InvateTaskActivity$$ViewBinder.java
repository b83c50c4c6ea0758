/*
 * Binds the invite screen's title, right-hand text and its container, list and swipe-refresh
 * layout from a layout source, and nulls them again on unbind. Each findRequiredView fails on an
 * id absent from the layout, and each castView fails on a view of another class, with the field
 * named in the message.
 */
package cn.minovio.hll.activity.user.gourdmoney;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class InvateTaskActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.gourdmoney.InvateTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.tvRightText, "field 'tvRightText'");
    target.tvRightText = finder.castView(view, R.id.tvRightText, "field 'tvRightText'");
    // The id ll_rightLayout feeds the field llRightLayout. The description string carries the Java
    // name, so errors point at the field.
    view = finder.findRequiredView(source, R.id.ll_rightLayout, "field 'llRightLayout'");
    target.llRightLayout = finder.castView(view, R.id.ll_rightLayout, "field 'llRightLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
  }

  /**
   * Must clear exactly the fields bind set; a field bound without a matching line here would keep
   * its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.tvRightText = null;
    target.llRightLayout = null;
    target.listview = null;
    target.swiperefreshlayout = null;
  }
}
