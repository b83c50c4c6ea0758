/*
 * Binds CardListActivity's search box, list, title image, title text and refresh layout from its
 * layout, each id required and cast to its field's type, and unbind clears those five fields
 * again.
 */
package cn.minovio.hll.activity.publish;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class CardListActivity$$ViewBinder<T extends CardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    // The resource id is listview in lower case while the field is listView; the quoted
    // description names the field.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_left_image, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.title_left_image, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
  }

  /**
   * Nulls exactly the fields assigned in bind, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.editSearch = null;
    target.listView = null;
    target.titleLeftImage = null;
    target.titleCenter = null;
    target.swiperefreshlayout = null;
  }
}
