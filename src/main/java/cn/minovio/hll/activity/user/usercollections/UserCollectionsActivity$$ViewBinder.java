/*
 * Wires the activity's six view fields to views found by id in the given source, and clears them
 * again on unbind. bind looks up each required view and casts it to the field's declared type, so
 * a layout missing any of these ids fails at bind time with a message naming the field. unbind
 * nulls the same six fields so the activity stops referencing those views.
 */
package cn.minovio.hll.activity.user.usercollections;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class UserCollectionsActivity$$ViewBinder<T extends UserCollectionsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is handled the same way: find the required view by id, then cast it to the field's
   * type and store it on target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.ll_rightLayout, "field 'llRightLayout'");
    target.llRightLayout = finder.castView(view, R.id.ll_rightLayout, "field 'llRightLayout'");
    view = finder.findRequiredView(source, R.id.layoutCreateCollect, "field 'layoutCreateCollect'");
    target.layoutCreateCollect = finder.castView(view, R.id.layoutCreateCollect, "field 'layoutCreateCollect'");
    view = finder.findRequiredView(source, R.id.tvRightText, "field 'tvRightText'");
    target.tvRightText = finder.castView(view, R.id.tvRightText, "field 'tvRightText'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Must match bind field for field; any field bound above but not cleared here keeps its view
   * referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.llRightLayout = null;
    target.layoutCreateCollect = null;
    target.tvRightText = null;
    target.refresh = null;
  }
}
