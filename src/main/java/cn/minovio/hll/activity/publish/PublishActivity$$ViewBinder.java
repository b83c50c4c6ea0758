/*
 * Binds PublishActivity's three option rows and its question-and-answer entry from the layout, and
 * unbind clears all four fields.
 */
package cn.minovio.hll.activity.publish;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.posts, "field 'posts'");
    target.posts = finder.castView(view, R.id.posts, "field 'posts'");
    view = finder.findRequiredView(source, R.id.product, "field 'product'");
    target.product = finder.castView(view, R.id.product, "field 'product'");
    view = finder.findRequiredView(source, R.id.auction, "field 'auction'");
    target.auction = finder.castView(view, R.id.auction, "field 'auction'");
    view = finder.findRequiredView(source, R.id.publish_qa, "field 'qa'");
    // There is no castView here because qa is declared as a plain View, so the found view is
    // stored directly; the description names the field qa while the id is publish_qa.
    target.qa = view;
  }

  @Override
  public void unbind(T target) {
    target.posts = null;
    target.product = null;
    target.auction = null;
    target.qa = null;
  }
}
