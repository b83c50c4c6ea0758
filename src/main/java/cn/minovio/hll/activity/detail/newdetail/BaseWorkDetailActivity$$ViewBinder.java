/*
 * Binds twelve views of a BaseWorkDetailActivity, or of a subclass, to its fields by resource id,
 * and clears the same twelve fields again. bind looks up each id in source through ButterKnife's
 * Finder and casts the result to the field's declared type. unbind sets the matching fields to
 * null. The two methods must stay in step, so any field added to bind needs a matching null in
 * unbind.
 */
package cn.minovio.hll.activity.detail.newdetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class BaseWorkDetailActivity$$ViewBinder<T extends BaseWorkDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the inflated layout, and its message carries
   * the quoted field description. castView fails when the view under an id is not of the field's
   * type. So a layout used by any subclass, such as WorkDetailActivity, must contain all twelve
   * ids with compatible view classes.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.ll_rightLayout, "field 'llRightLayout'");
    target.llRightLayout = finder.castView(view, R.id.ll_rightLayout, "field 'llRightLayout'");
    view = finder.findRequiredView(source, R.id.layoutCollection, "field 'layoutCollection'");
    target.layoutCollection = finder.castView(view, R.id.layoutCollection, "field 'layoutCollection'");
    view = finder.findRequiredView(source, R.id.ivCollection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.ivCollection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.tvCollection, "field 'tvCollection'");
    target.tvCollection = finder.castView(view, R.id.tvCollection, "field 'tvCollection'");
    view = finder.findRequiredView(source, R.id.layoutPrivateBuy, "field 'layoutPrivateBuy'");
    target.layoutPrivateBuy = finder.castView(view, R.id.layoutPrivateBuy, "field 'layoutPrivateBuy'");
    view = finder.findRequiredView(source, R.id.layoutPlusOneHand, "field 'layoutPlusOneHand'");
    target.layoutPlusOneHand = finder.castView(view, R.id.layoutPlusOneHand, "field 'layoutPlusOneHand'");
    view = finder.findRequiredView(source, R.id.tvWorkOperat, "field 'tvWorkOperat'");
    target.tvWorkOperat = finder.castView(view, R.id.tvWorkOperat, "field 'tvWorkOperat'");
    view = finder.findRequiredView(source, R.id.layoutLoadingData, "field 'layoutLoadingData'");
    target.layoutLoadingData = finder.castView(view, R.id.layoutLoadingData, "field 'layoutLoadingData'");
    // The id detailViewList is bound to the field listView. The quoted description names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.detailViewList, "field 'listView'");
    target.listView = finder.castView(view, R.id.detailViewList, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layoutNoProductDetail, "field 'layoutNoProductDetail'");
    target.layoutNoProductDetail = finder.castView(view, R.id.layoutNoProductDetail, "field 'layoutNoProductDetail'");
  }

  /**
   * Only the field references are dropped, and the views themselves are untouched, so after this
   * call the target must not use these fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.llBackLayout = null;
    target.llRightLayout = null;
    target.layoutCollection = null;
    target.ivCollection = null;
    target.tvCollection = null;
    target.layoutPrivateBuy = null;
    target.layoutPlusOneHand = null;
    target.tvWorkOperat = null;
    target.layoutLoadingData = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.layoutNoProductDetail = null;
  }
}
