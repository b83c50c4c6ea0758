/*
 * Binds TopicDetailActivity's titlebarPreview, titlebar and layoutNoNet fields by view id, and
 * unbind sets all three back to null. findRequiredView throws when the layout lacks one of these
 * ids.
 */
package cn.minovio.hll.activity.detail;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_preview, "field 'titlebarPreview'");
    target.titlebarPreview = finder.castView(view, R.id.titlebar_preview, "field 'titlebarPreview'");
    // titlebar and layoutNoNet are stored as plain Views; only titlebarPreview goes through
    // castView.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = view;
    view = finder.findRequiredView(source, R.id.layoutNoNet, "field 'layoutNoNet'");
    target.layoutNoNet = view;
  }

  @Override
  public void unbind(T target) {
    target.titlebarPreview = null;
    target.titlebar = null;
    target.layoutNoNet = null;
  }
}
