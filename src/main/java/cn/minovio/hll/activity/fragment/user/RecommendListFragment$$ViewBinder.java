/*
 * Binds RecommendListFragment's list and refresh-layout fields to its inflated views in bind, and
 * clears both in unbind; the fragment's onCreateView and onDestroyView call these through
 * ButterKnife.
 */
package cn.minovio.hll.activity.fragment.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

/**
 * Recommend List Fragment View Binder
 */

public class RecommendListFragment$$ViewBinder<T extends RecommendListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws, and the message carries the quoted field name.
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
