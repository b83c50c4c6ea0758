/*
 * Binds AddressActivity's title text view and list view from its layout by id, and clears both
 * references again on unbind.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class AddressActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.userinfo.AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent; castView does
    // likewise when the view's type does not match.
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.listview = null;
  }
}
