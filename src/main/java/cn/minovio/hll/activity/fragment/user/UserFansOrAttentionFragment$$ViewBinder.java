/*
 * Binds the list view and swipe-refresh layout of the fans-or-following layout into the fragment
 * in bind, and nulls both fields in unbind.
 */
package cn.minovio.hll.activity.fragment.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class UserFansOrAttentionFragment$$ViewBinder<T extends cn.minovio.hll.activity.fragment.user.UserFansOrAttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a missing id fails at bind time with the field named.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.swiperefreshlayout = null;
  }
}
