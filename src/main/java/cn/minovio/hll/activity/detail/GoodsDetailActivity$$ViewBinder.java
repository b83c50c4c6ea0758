/*
 * Binds GoodsDetailActivity's titlebarPreview and titlebar fields to their views by id, and bind
 * must run before the target uses them; unbind sets both back to null.
 */
package cn.minovio.hll.activity.detail;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_preview, "field 'titlebarPreview'");
    target.titlebarPreview = finder.castView(view, R.id.titlebar_preview, "field 'titlebarPreview'");
    // titlebar is stored without castView, so it takes the plain View.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = view;
  }

  @Override
  public void unbind(T target) {
    target.titlebarPreview = null;
    target.titlebar = null;
  }
}
