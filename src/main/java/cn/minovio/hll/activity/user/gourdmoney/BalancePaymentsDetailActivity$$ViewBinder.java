/*
 * Binds the balance detail screen's title text, list and swipe-refresh container from a layout
 * source, and releases them again. findRequiredView fails on a missing id, and castView fails on a
 * view whose class does not match the field. unbind nulls the same three fields so the activity
 * keeps no stale views.
 */
package cn.minovio.hll.activity.user.gourdmoney;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class BalancePaymentsDetailActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.gourdmoney.BalancePaymentsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The three lookups are independent of each other; their order only decides which failure is
   * reported first.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
  }

  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.listview = null;
    target.swiperefreshlayout = null;
  }
}
