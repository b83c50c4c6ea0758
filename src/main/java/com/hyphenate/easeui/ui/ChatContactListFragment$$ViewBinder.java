/*
 * Binds ChatContactListFragment's search box, list and refresh layout to views found by id within
 * the inflated view. bind fails with the field description if any id is absent and casts each view
 * to its field's type; unbind nulls all three fields, and the fragment calls it from
 * onDestroyView.
 */
package com.hyphenate.easeui.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ChatContactListFragment$$ViewBinder<T extends ChatContactListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
  }

  @Override public void unbind(T target) {
    target.editSearch = null;
    target.listview = null;
    target.swiperefreshlayout = null;
  }
}
