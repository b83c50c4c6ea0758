/*
 * Wires the nine views of the collection list screen into the activity's fields. bind looks up
 * each id in the source, casts the view to the field's type and stores it. unbind clears the same
 * nine fields so the activity stops holding those views.
 */
package cn.minovio.hll.activity.user.usercollections;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

/**
 * The type parameter lets the binder fill any subclass of the activity, since it only writes the
 * inherited package-visible fields.
 */
public class CollectionListActivity$$ViewBinder<T extends CollectionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so each
    // of these views must exist in the inflated layout; castView then converts the view to the
    // declared field type.
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.tvRightText, "field 'tvRightText'");
    target.tvRightText = finder.castView(view, R.id.tvRightText, "field 'tvRightText'");
    view = finder.findRequiredView(source, R.id.ll_rightLayout, "field 'llRightLayout'");
    target.llRightLayout = finder.castView(view, R.id.ll_rightLayout, "field 'llRightLayout'");
    view = finder.findRequiredView(source, R.id.layoutGuide, "field 'layoutGuide'");
    target.layoutGuide = finder.castView(view, R.id.layoutGuide, "field 'layoutGuide'");
    view = finder.findRequiredView(source, R.id.tvMove, "field 'tvMove'");
    target.tvMove = finder.castView(view, R.id.tvMove, "field 'tvMove'");
    view = finder.findRequiredView(source, R.id.layoutMove, "field 'layoutMove'");
    target.layoutMove = finder.castView(view, R.id.layoutMove, "field 'layoutMove'");
    view = finder.findRequiredView(source, R.id.layoutDatas, "field 'layoutDatas'");
    target.layoutDatas = finder.castView(view, R.id.layoutDatas, "field 'layoutDatas'");
    view = finder.findRequiredView(source, R.id.tvNoListData, "field 'tvNoListData'");
    target.tvNoListData = finder.castView(view, R.id.tvNoListData, "field 'tvNoListData'");
  }

  /**
   * Nulls the fields in the same order bind set them; any later access to a view through the
   * target sees null.
   */
  @Override public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.tvRightText = null;
    target.llRightLayout = null;
    target.layoutGuide = null;
    target.tvMove = null;
    target.layoutMove = null;
    target.layoutDatas = null;
    target.tvNoListData = null;
  }
}
