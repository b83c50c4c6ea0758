/*
 * Connects the fragment's annotated view fields to the views in its inflated layout, and clears
 * those fields again. bind looks up each view by resource id and casts it to the field's type.
 * unbind nulls the same five fields, so the fragment keeps no view references after its view is
 * gone.
 */
package cn.minovio.hll.activity.fragment.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class PhoneContactFragment$$ViewBinder<T extends PhoneContactFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without any one of these ids fails at this point. The
   * quoted description names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    view = finder.findRequiredView(source, R.id.layoutData, "field 'layoutData'");
    target.layoutData = finder.castView(view, R.id.layoutData, "field 'layoutData'");
    view = finder.findRequiredView(source, R.id.tvReadContacts, "field 'tvReadContacts'");
    target.tvReadContacts = finder.castView(view, R.id.tvReadContacts, "field 'tvReadContacts'");
  }

  /**
   * Must null exactly the fields that bind set. ButterKnife.unbind in the fragment's onDestroyView
   * leads here.
   */
  @Override public void unbind(T target) {
    target.editSearch = null;
    target.listview = null;
    target.swiperefreshlayout = null;
    target.layoutData = null;
    target.tvReadContacts = null;
  }
}
