/*
 * Fills the activity's four view fields from its layout and clears them again. bind looks up each
 * id as a required view and casts it to the field's type. unbind sets every field back to null, so
 * the views are not held after the target is finished.
 */
package cn.minovio.hll.activity.user.usercollections;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class SelectUserCollectionsActivity$$ViewBinder<T extends SelectUserCollectionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast carries the field name as its description, so a missing or mistyped
    // view names the failing field in the error.
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.layoutCreateCollect, "field 'layoutCreateCollect'");
    target.layoutCreateCollect = finder.castView(view, R.id.layoutCreateCollect, "field 'layoutCreateCollect'");
  }

  @Override
  public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.refresh = null;
    target.layoutCreateCollect = null;
  }
}
