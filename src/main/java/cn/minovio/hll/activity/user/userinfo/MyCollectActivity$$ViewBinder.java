/*
 * Binds MyCollectActivity's back layout, title text and swipe list view, looked up by resource id
 * in the given source and cast to each field's declared type. A view missing from the layout fails
 * at the finder's required lookup. unbind nulls the same three fields, so the activity must not
 * use them once it has been unbound.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.widget.swipemenulistview.SwipeMenuListView;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    // The list must be a SwipeMenuListView, because the activity attaches a swipe menu to it.
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.listView = null;
  }
}
