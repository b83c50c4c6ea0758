/*
 * Binds the title text, list view and swipe-refresh layout of VoteContributionChartsActivity by
 * id, and unbind nulls all three. That activity's onCreate uses titleCenter and passes the other
 * two to initPagingList right after setContentView, so they must be bound by then.
 */
package cn.minovio.hll.activity.detail;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class VoteContributionChartsActivity$$ViewBinder<T extends VoteContributionChartsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    // castView casts each found view to its field's declared type.
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
  }

  @Override
  public void unbind(T target) {
    target.titleCenter = null;
    target.listview = null;
    target.swiperefreshlayout = null;
  }
}
