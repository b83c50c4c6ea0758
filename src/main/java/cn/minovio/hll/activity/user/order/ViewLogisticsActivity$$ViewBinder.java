/*
 * Binds the seven view fields of a ViewLogisticsActivity to the views in its layout, and clears
 * them again. bind fetches each id from source through ButterKnife's finder, which fails with the
 * quoted field description when the view is absent, then casts the view to the type the field
 * declares; unbind sets the same seven fields back to null.
 */
package cn.minovio.hll.activity.user.order;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ViewLogisticsActivity$$ViewBinder<T extends ViewLogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view just long enough for its cast, so lookup and cast always
    // name the same id and field.
    View view;
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.ivProductImg, "field 'ivProductImg'");
    target.ivProductImg = finder.castView(view, R.id.ivProductImg, "field 'ivProductImg'");
    view = finder.findRequiredView(source, R.id.tvLogisticsStatus, "field 'tvLogisticsStatus'");
    target.tvLogisticsStatus = finder.castView(view, R.id.tvLogisticsStatus, "field 'tvLogisticsStatus'");
    view = finder.findRequiredView(source, R.id.tvLogisticsCompany, "field 'tvLogisticsCompany'");
    target.tvLogisticsCompany = finder.castView(view, R.id.tvLogisticsCompany, "field 'tvLogisticsCompany'");
    view = finder.findRequiredView(source, R.id.tvLogisticsNo, "field 'tvLogisticsNo'");
    target.tvLogisticsNo = finder.castView(view, R.id.tvLogisticsNo, "field 'tvLogisticsNo'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Nulls the fields in the order bind set them; after this the activity must not touch them until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.ivProductImg = null;
    target.tvLogisticsStatus = null;
    target.tvLogisticsCompany = null;
    target.tvLogisticsNo = null;
    target.listView = null;
  }
}
