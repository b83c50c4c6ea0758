/*
 * Connects the eighteen view fields of an OrderListActivity target to views found in source, and
 * clears them again. bind looks up the title text, the right-hand image and the pager, then a
 * repeating triple for each tab 0 to 4: title label, unread badge and indicator view. It casts all
 * but the indicators to their field types. unbind nulls the same fields. OrderListActivity runs
 * this through ButterKnife.bind(this) right after setContentView, so every id must be present in
 * that layout.
 */
package cn.minovio.hll.activity.user.order;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class OrderListActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.order.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right_image, "field 'titleRightImage'");
    target.titleRightImage = finder.castView(view, R.id.title_right_image, "field 'titleRightImage'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    // pager is cast to the field's declared type; the activity sets its adapter only after bind
    // returns.
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    // Tab 0's triple. The same three ids with suffixes 1 to 4 follow for the other tabs, and
    // OrderListActivity relies on suffix n matching tab index n.
    view = finder.findRequiredView(source, R.id.layoutTitle0, "field 'layoutTitle0'");
    target.layoutTitle0 = finder.castView(view, R.id.layoutTitle0, "field 'layoutTitle0'");
    view = finder.findRequiredView(source, R.id.unread0, "field 'unread0'");
    target.unread0 = finder.castView(view, R.id.unread0, "field 'unread0'");
    view = finder.findRequiredView(source, R.id.view0, "field 'view0'");
    // view0 is stored without castView, matching its plain View field; view1 to view4 below are
    // handled the same way.
    target.view0 = view;
    view = finder.findRequiredView(source, R.id.layoutTitle1, "field 'layoutTitle1'");
    target.layoutTitle1 = finder.castView(view, R.id.layoutTitle1, "field 'layoutTitle1'");
    view = finder.findRequiredView(source, R.id.unread1, "field 'unread1'");
    target.unread1 = finder.castView(view, R.id.unread1, "field 'unread1'");
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.layoutTitle2, "field 'layoutTitle2'");
    target.layoutTitle2 = finder.castView(view, R.id.layoutTitle2, "field 'layoutTitle2'");
    view = finder.findRequiredView(source, R.id.unread2, "field 'unread2'");
    target.unread2 = finder.castView(view, R.id.unread2, "field 'unread2'");
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.layoutTitle3, "field 'layoutTitle3'");
    target.layoutTitle3 = finder.castView(view, R.id.layoutTitle3, "field 'layoutTitle3'");
    view = finder.findRequiredView(source, R.id.unread3, "field 'unread3'");
    target.unread3 = finder.castView(view, R.id.unread3, "field 'unread3'");
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
    view = finder.findRequiredView(source, R.id.layoutTitle4, "field 'layoutTitle4'");
    target.layoutTitle4 = finder.castView(view, R.id.layoutTitle4, "field 'layoutTitle4'");
    view = finder.findRequiredView(source, R.id.unread4, "field 'unread4'");
    target.unread4 = finder.castView(view, R.id.unread4, "field 'unread4'");
    view = finder.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view4 = view;
  }

  @Override
  public void unbind(T target) {
    target.titleCenter = null;
    target.titleRightImage = null;
    target.pager = null;
    target.layoutTitle0 = null;
    target.unread0 = null;
    target.view0 = null;
    target.layoutTitle1 = null;
    target.unread1 = null;
    target.view1 = null;
    target.layoutTitle2 = null;
    target.unread2 = null;
    target.view2 = null;
    target.layoutTitle3 = null;
    target.unread3 = null;
    target.view3 = null;
    target.layoutTitle4 = null;
    target.unread4 = null;
    target.view4 = null;
  }
}
