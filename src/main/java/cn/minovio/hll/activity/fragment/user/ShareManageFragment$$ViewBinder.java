/*
 * Binds the five views of the share-management layout into the fragment's fields and clears them
 * again. bind looks up each required id through the finder and casts it to the field's type.
 * unbind nulls the same five fields, so each bind is paired with a later unbind.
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

public class ShareManageFragment$$ViewBinder<T extends cn.minovio.hll.activity.fragment.user.ShareManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent, and the quoted text names the field
    // in that error; the same pattern repeats for each field below.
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
    // Dropping the references after the view is destroyed keeps the fragment from holding a dead
    // view hierarchy.
    target.gridview = null;
    target.swiperefreshlayout = null;
    target.tvNoListMsg = null;
    target.ivImgMsg = null;
    target.layoutNoData = null;
  }
}
