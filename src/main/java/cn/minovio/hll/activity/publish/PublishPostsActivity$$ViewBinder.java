/*
 * Binds the views of PublishPostsActivity's layout to its fields by id, and releases them again.
 * bind looks up each id in source with findRequiredView, which fails with the quoted field
 * description in its message when the view is absent, then casts the view to the declared type of
 * the target field. unbind nulls the same seventeen fields, so the two methods have to list the
 * same fields.
 */
package cn.minovio.hll.activity.publish;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class PublishPostsActivity$$ViewBinder<T extends PublishPostsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target's fields must be reachable from this package, because they are assigned directly.
   * The first missing id stops binding, and any fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_align, "field 'checkAlign'");
    target.checkAlign = finder.castView(view, R.id.check_align, "field 'checkAlign'");
    view = finder.findRequiredView(source, R.id.check_bold, "field 'checkBold'");
    target.checkBold = finder.castView(view, R.id.check_bold, "field 'checkBold'");
    view = finder.findRequiredView(source, R.id.check_quote, "field 'checkQuote'");
    target.checkQuote = finder.castView(view, R.id.check_quote, "field 'checkQuote'");
    view = finder.findRequiredView(source, R.id.check_batch, "field 'checkBatch'");
    target.checkBatch = finder.castView(view, R.id.check_batch, "field 'checkBatch'");
    // This lookup uses the platform list id rather than an app id, so the layout has to declare
    // the drag-sort list with the framework's list id.
    view = finder.findRequiredView(source, android.R.id.list, "field 'dragSortListView'");
    target.dragSortListView = finder.castView(view, android.R.id.list, "field 'dragSortListView'");
    view = finder.findRequiredView(source, R.id.insert_pic, "field 'insertPic'");
    target.insertPic = finder.castView(view, R.id.insert_pic, "field 'insertPic'");
    view = finder.findRequiredView(source, R.id.hide_insert, "field 'hideInsert'");
    target.hideInsert = finder.castView(view, R.id.hide_insert, "field 'hideInsert'");
    view = finder.findRequiredView(source, R.id.insert_view, "field 'insertView'");
    target.insertView = finder.castView(view, R.id.insert_view, "field 'insertView'");
    view = finder.findRequiredView(source, R.id.check_all, "field 'checkAll'");
    target.checkAll = finder.castView(view, R.id.check_all, "field 'checkAll'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.center, "field 'center'");
    target.center = finder.castView(view, R.id.center, "field 'center'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.ivDelete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.textAlign_view, "field 'textAlignView'");
    target.textAlignView = finder.castView(view, R.id.textAlign_view, "field 'textAlignView'");
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
    view = finder.findRequiredView(source, R.id.layoutGuide, "field 'layoutGuide'");
    target.layoutGuide = finder.castView(view, R.id.layoutGuide, "field 'layoutGuide'");
  }

  /**
   * Clearing every bound field drops the activity's references to its views. A field added to bind
   * but left out here would keep its view reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.checkAlign = null;
    target.checkBold = null;
    target.checkQuote = null;
    target.checkBatch = null;
    target.dragSortListView = null;
    target.insertPic = null;
    target.hideInsert = null;
    target.insertView = null;
    target.checkAll = null;
    target.left = null;
    target.center = null;
    target.right = null;
    target.ivDelete = null;
    target.delete = null;
    target.textAlignView = null;
    target.preview = null;
    target.layoutGuide = null;
  }
}
