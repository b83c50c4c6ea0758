/*
 * Binds the region-picker screen's four view fields from its inflated layout and later clears
 * them. bind finds each required view by its resource id and casts it into the matching field on
 * the target. unbind nulls the same four fields so the target stops holding its views.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.widget.sortlistview.SideBar;

public class CheckCountryRegionActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.newuserlogin.CheckCountryRegionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a missing id is reported against that
    // field when the view is absent.
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.lvLists, "field 'lvLists'");
    target.lvLists = finder.castView(view, R.id.lvLists, "field 'lvLists'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
  }

  @Override
  public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.lvLists = null;
    target.sidrbar = null;
  }
}
