/*
 * Binds AuctionDetailActivity's title bar views through ButterKnife: bind looks up
 * titlebar_preview, casting it to RelativeLayout, and titlebar, and unbind clears both fields.
 */
package cn.minovio.hll.activity.detail;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class AuctionDetailActivity$$ViewBinder<T extends AuctionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name
    // identifies it in the error.
    view = finder.findRequiredView(source, R.id.titlebar_preview, "field 'titlebarPreview'");
    target.titlebarPreview = (RelativeLayout) finder.castView(view, R.id.titlebar_preview, "field 'titlebarPreview'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = view;
  }

  @Override
  public void unbind(T target) {
    target.titlebarPreview = null;
    target.titlebar = null;
  }
}
