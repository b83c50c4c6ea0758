/*
 * Connects ProductManageFragment's five view fields to the views of its inflated layout, and
 * clears them again. ButterKnife.bind in the fragment's onCreateView runs bind, and
 * ButterKnife.unbind in onDestroyView runs unbind, so the fields hold views only between those two
 * calls.
 */
package cn.minovio.hll.activity.fragment.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

/**
 * Product Manage Fragment View Binder
 */

public class ProductManageFragment$$ViewBinder<T extends ProductManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source view, and the message names
    // the quoted field. castView then casts the view to the field's declared type, so each id here
    // must exist in the layout with a matching view class.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    view = finder.findRequiredView(source, R.id.tv_NoListMsg, "field 'tvNoListMsg'");
    target.tvNoListMsg = finder.castView(view, R.id.tv_NoListMsg, "field 'tvNoListMsg'");
    view = finder.findRequiredView(source, R.id.ivImgMsg, "field 'ivImgMsg'");
    target.ivImgMsg = finder.castView(view, R.id.ivImgMsg, "field 'ivImgMsg'");
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
    // itself stays alive.
    target.gridview = null;
    target.swiperefreshlayout = null;
    target.tvNoListMsg = null;
    target.ivImgMsg = null;
    target.layoutNoData = null;
  }
}
