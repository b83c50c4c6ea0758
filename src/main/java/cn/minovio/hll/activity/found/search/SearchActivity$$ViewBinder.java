/*
 * Binds the views of a search screen's layout onto fields of a SearchActivity and clears them
 * again. bind looks up each view by resource id in the given source, casts most of them to the
 * field's declared type, and stores each on the target. unbind sets every field that bind fills
 * back to null. The two methods share no state of their own; the target's fields are the only
 * thing they touch, so bind has to run before any of those fields are read.
 */
package cn.minovio.hll.activity.found.search;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.widget.FlowRadioGroup;

/**
 * The type parameter lets one binder serve SearchActivity or any subclass of it, since every field
 * is reached through target.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run one field at a time in a fixed order. If an id is absent from source,
   * ButterKnife's findRequiredView fails with an error that names the field given as the third
   * argument, so every view listed here must exist in the layout. castView reports the same field
   * name when the found view does not match the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines overwrites it before the next field
    // is set.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.search_key, "field 'searchKey'");
    target.searchKey = finder.castView(view, R.id.search_key, "field 'searchKey'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.hot_search, "field 'hotSearch'");
    target.hotSearch = finder.castView(view, R.id.hot_search, "field 'hotSearch'");
    view = finder.findRequiredView(source, R.id.search_group, "field 'searchGroup'");
    target.searchGroup = finder.castView(view, R.id.search_group, "field 'searchGroup'");
    view = finder.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.contentTextView, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.search_history_lv, "field 'searchHistoryLv'");
    target.searchHistoryLv = finder.castView(view, R.id.search_history_lv, "field 'searchHistoryLv'");
    view = finder.findRequiredView(source, R.id.clear_history_btn, "field 'clearHistoryBtn'");
    target.clearHistoryBtn = finder.castView(view, R.id.clear_history_btn, "field 'clearHistoryBtn'");
    view = finder.findRequiredView(source, R.id.search_history_ll, "field 'searchHistoryLl'");
    target.searchHistoryLl = finder.castView(view, R.id.search_history_ll, "field 'searchHistoryLl'");
    view = finder.findRequiredView(source, R.id.search_word_layout, "field 'searchWordLayout'");
    target.searchWordLayout = finder.castView(view, R.id.search_word_layout, "field 'searchWordLayout'");
    view = finder.findRequiredView(source, R.id.tvWorks, "field 'tvWorks'");
    target.tvWorks = finder.castView(view, R.id.tvWorks, "field 'tvWorks'");
    // viewWorks, viewPosts, viewUsers and layoutNoNet are stored as the found View without
    // castView, so their fields take a plain View and no type check is made for them.
    view = finder.findRequiredView(source, R.id.viewWorks, "field 'viewWorks'");
    target.viewWorks = view;
    view = finder.findRequiredView(source, R.id.LayoutWorks, "field 'LayoutWorks'");
    target.LayoutWorks = finder.castView(view, R.id.LayoutWorks, "field 'LayoutWorks'");
    view = finder.findRequiredView(source, R.id.tvPosts, "field 'tvPosts'");
    target.tvPosts = finder.castView(view, R.id.tvPosts, "field 'tvPosts'");
    view = finder.findRequiredView(source, R.id.viewPosts, "field 'viewPosts'");
    target.viewPosts = view;
    view = finder.findRequiredView(source, R.id.LayoutPosts, "field 'LayoutPosts'");
    target.LayoutPosts = finder.castView(view, R.id.LayoutPosts, "field 'LayoutPosts'");
    view = finder.findRequiredView(source, R.id.tvUsers, "field 'tvUsers'");
    target.tvUsers = finder.castView(view, R.id.tvUsers, "field 'tvUsers'");
    view = finder.findRequiredView(source, R.id.viewUsers, "field 'viewUsers'");
    target.viewUsers = view;
    view = finder.findRequiredView(source, R.id.LayoutUsers, "field 'LayoutUsers'");
    target.LayoutUsers = finder.castView(view, R.id.LayoutUsers, "field 'LayoutUsers'");
    view = finder.findRequiredView(source, R.id.pagerListData, "field 'pagerListData'");
    target.pagerListData = finder.castView(view, R.id.pagerListData, "field 'pagerListData'");
    view = finder.findRequiredView(source, R.id.layoutSearchList, "field 'layoutSearchList'");
    target.layoutSearchList = finder.castView(view, R.id.layoutSearchList, "field 'layoutSearchList'");
    view = finder.findRequiredView(source, R.id.layoutNoNet, "field 'layoutNoNet'");
    target.layoutNoNet = view;
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.searchKey = null;
    target.cancel = null;
    target.hotSearch = null;
    target.searchGroup = null;
    target.contentTextView = null;
    target.searchHistoryLv = null;
    target.clearHistoryBtn = null;
    target.searchHistoryLl = null;
    target.searchWordLayout = null;
    target.tvWorks = null;
    target.viewWorks = null;
    target.LayoutWorks = null;
    target.tvPosts = null;
    target.viewPosts = null;
    target.LayoutPosts = null;
    target.tvUsers = null;
    target.viewUsers = null;
    target.LayoutUsers = null;
    target.pagerListData = null;
    target.layoutSearchList = null;
    target.layoutNoNet = null;
  }
}
