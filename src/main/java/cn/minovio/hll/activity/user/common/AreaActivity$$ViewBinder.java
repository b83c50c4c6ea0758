/*
 * Binds AreaActivity's title text view and list view from the inflated layout by id, casting each
 * to its field's type; unbind clears both references so the activity's views can be released.
 */
package cn.minovio.hll.activity.user.common;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class AreaActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.common.AreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'title'");
    target.title = finder.castView(view, R.id.title_center, "field 'title'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  /**
   * Clears exactly the two fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
  }
}
