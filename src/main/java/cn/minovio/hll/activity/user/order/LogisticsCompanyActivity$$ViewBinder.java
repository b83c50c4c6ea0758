/*
 * Binds the back layout, the title, the company list and the letter side bar of
 * LogisticsCompanyActivity's layout into its fields with ButterKnife. bind finds each required id
 * in source and casts it to the field's type. unbind nulls all four fields.
 */
package cn.minovio.hll.activity.user.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.widget.sortlistview.SideBarWL;

public class LogisticsCompanyActivity$$ViewBinder<T extends LogisticsCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.lvLogisticsCompany, "field 'lvLogisticsCompany'");
    target.lvLogisticsCompany = finder.castView(view, R.id.lvLogisticsCompany, "field 'lvLogisticsCompany'");
    // The id sidrbar must resolve to a SideBarWL, because castView casts to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
  }

  /**
   * Clears every field set in bind, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.lvLogisticsCompany = null;
    target.sidrbar = null;
  }
}
