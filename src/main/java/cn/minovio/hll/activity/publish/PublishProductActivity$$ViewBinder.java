/*
 * Binds six views of PublishProductActivity's layout to its fields by id, and releases them again.
 * bind fails through findRequiredView when an id is missing and casts each view to its field's
 * type. unbind nulls the same fields.
 */
package cn.minovio.hll.activity.publish;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class PublishProductActivity$$ViewBinder<T extends PublishProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.subject, "field 'subject'");
    target.subject = finder.castView(view, R.id.subject, "field 'subject'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
  }

  /**
   * Must null exactly the fields that bind assigns, or a view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.submit = null;
    target.subject = null;
    target.content = null;
    target.gridView = null;
    target.title = null;
    target.logo = null;
  }
}
