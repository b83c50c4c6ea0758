/*
 * Binds ContactListActivity's search box, list view, swipe-refresh layout and title text from the
 * layout by id, casting each view to its field's type; any missing id makes the required lookup
 * fail with the quoted field description.
 */
package cn.minovio.hll.activity.user.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ContactListActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.common.ContactListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    // The title comes from the same title_center id that the other screens' binders use for their
    // titles.
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
  }

  /**
   * Clears every field that bind assigned, so the views can be released after the activity is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.editSearch = null;
    target.listview = null;
    target.swiperefreshlayout = null;
    target.titleCenter = null;
  }
}
