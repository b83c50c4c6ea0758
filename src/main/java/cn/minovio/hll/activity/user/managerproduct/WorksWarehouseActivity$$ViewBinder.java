/*
 * Binds the back layout, the centre title and the guide layout of the works screen to the target
 * activity's fields. Each one is found by its resource id and cast to the field's type. unbind
 * sets those fields back to null.
 */
package cn.minovio.hll.activity.user.managerproduct;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class WorksWarehouseActivity$$ViewBinder<T extends WorksWarehouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.layoutGuide, "field 'layoutGuide'");
    target.layoutGuide = finder.castView(view, R.id.layoutGuide, "field 'layoutGuide'");
  }

  /**
   * Sets all three bound fields to null, dropping the target's references to the views.
   */
  @Override public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.layoutGuide = null;
  }
}
