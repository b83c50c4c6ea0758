/*
 * Binds nine views of ExpressActivity's layout into its fields with ButterKnife, and clears them
 * again. bind looks each id up in source through the finder; findRequiredView fails with an error
 * that names the field if the id is absent. castView then casts the view to the field's declared
 * type, so TextView and EditText fields each get the right type. unbind sets the same nine fields
 * back to null.
 */
package cn.minovio.hll.activity.user.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ExpressActivity$$ViewBinder<T extends ExpressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The view order follows the field order. Only the third argument, the field name, is used in
   * error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.tvLogisticsDelivery, "field 'tvLogisticsDelivery'");
    target.tvLogisticsDelivery = finder.castView(view, R.id.tvLogisticsDelivery, "field 'tvLogisticsDelivery'");
    view = finder.findRequiredView(source, R.id.tvSelfDelivery, "field 'tvSelfDelivery'");
    target.tvSelfDelivery = finder.castView(view, R.id.tvSelfDelivery, "field 'tvSelfDelivery'");
    view = finder.findRequiredView(source, R.id.tvLogisticsCpmpany, "field 'tvLogisticsCpmpany'");
    target.tvLogisticsCpmpany = finder.castView(view, R.id.tvLogisticsCpmpany, "field 'tvLogisticsCpmpany'");
    view = finder.findRequiredView(source, R.id.tvLogisticsNo, "field 'tvLogisticsNo'");
    target.tvLogisticsNo = finder.castView(view, R.id.tvLogisticsNo, "field 'tvLogisticsNo'");
    view = finder.findRequiredView(source, R.id.tvLogisticsSubmit, "field 'tvLogisticsSubmit'");
    target.tvLogisticsSubmit = finder.castView(view, R.id.tvLogisticsSubmit, "field 'tvLogisticsSubmit'");
    view = finder.findRequiredView(source, R.id.shouhuoren, "field 'shouhuoren'");
    target.shouhuoren = finder.castView(view, R.id.shouhuoren, "field 'shouhuoren'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    // The layout id is address while the field is tvAddress. The message names the field so that
    // an error points at the Java member.
    view = finder.findRequiredView(source, R.id.address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.address, "field 'tvAddress'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references once it is unbound.
   * Any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.tvLogisticsDelivery = null;
    target.tvSelfDelivery = null;
    target.tvLogisticsCpmpany = null;
    target.tvLogisticsNo = null;
    target.tvLogisticsSubmit = null;
    target.shouhuoren = null;
    target.phone = null;
    target.tvAddress = null;
  }
}
