/*
 * Copies the views of the home screen's layout into the matching fields of a HomeFragment, and
 * later clears them again. bind is reached from ButterKnife.bind(this, mView) in
 * HomeFragment.onCreateView, before initHome reads any of these fields. unbind is reached from
 * ButterKnife.unbind in onDestroyView. Every one of the sixteen ids is required, so a layout that
 * lacks one fails inside bind rather than leaving a null field behind.
 */
package cn.minovio.hll.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

/**
 * The bound on T lets bind and unbind assign HomeFragment's package-private fields directly.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView looks the view up in source and castView converts it to the
   * field's declared type. The quoted text names the field, so a failed lookup or cast can say
   * which one broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutLogin, "field 'layoutLogin'");
    target.layoutLogin = finder.castView(view, R.id.layoutLogin, "field 'layoutLogin'");
    view = finder.findRequiredView(source, R.id.layoutCloseNoLogin, "field 'layoutCloseNoLogin'");
    target.layoutCloseNoLogin = finder.castView(view, R.id.layoutCloseNoLogin, "field 'layoutCloseNoLogin'");
    view = finder.findRequiredView(source, R.id.layoutNoLogin, "field 'layoutNoLogin'");
    target.layoutNoLogin = finder.castView(view, R.id.layoutNoLogin, "field 'layoutNoLogin'");
    view = finder.findRequiredView(source, R.id.layoutPublish, "field 'layoutPublish'");
    target.layoutPublish = finder.castView(view, R.id.layoutPublish, "field 'layoutPublish'");
    view = finder.findRequiredView(source, R.id.tvHot, "field 'tvHot'");
    target.tvHot = finder.castView(view, R.id.tvHot, "field 'tvHot'");
    view = finder.findRequiredView(source, R.id.viewLineHot, "field 'viewLineHot'");
    // viewLineHot, viewLineAttention, viewLineArtist and layoutNoNet are declared as plain View,
    // so the found view is stored without a cast.
    target.viewLineHot = view;
    view = finder.findRequiredView(source, R.id.layoutHot, "field 'layoutHot'");
    target.layoutHot = finder.castView(view, R.id.layoutHot, "field 'layoutHot'");
    view = finder.findRequiredView(source, R.id.tvAttention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tvAttention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.viewLineAttention, "field 'viewLineAttention'");
    target.viewLineAttention = view;
    view = finder.findRequiredView(source, R.id.layoutAttention, "field 'layoutAttention'");
    target.layoutAttention = finder.castView(view, R.id.layoutAttention, "field 'layoutAttention'");
    view = finder.findRequiredView(source, R.id.tvArtist, "field 'tvArtist'");
    target.tvArtist = finder.castView(view, R.id.tvArtist, "field 'tvArtist'");
    view = finder.findRequiredView(source, R.id.viewLineArtist, "field 'viewLineArtist'");
    target.viewLineArtist = view;
    view = finder.findRequiredView(source, R.id.layoutArtist, "field 'layoutArtist'");
    target.layoutArtist = finder.castView(view, R.id.layoutArtist, "field 'layoutArtist'");
    view = finder.findRequiredView(source, R.id.vpHomePage, "field 'vpHomePage'");
    target.vpHomePage = finder.castView(view, R.id.vpHomePage, "field 'vpHomePage'");
    view = finder.findRequiredView(source, R.id.layoutNoNet, "field 'layoutNoNet'");
    target.layoutNoNet = view;
    view = finder.findRequiredView(source, R.id.layoutSearchs, "field 'layoutSearchs'");
    target.layoutSearchs = finder.castView(view, R.id.layoutSearchs, "field 'layoutSearchs'");
  }

  /**
   * Sets the same sixteen fields back to null, so the fragment holds no reference to a destroyed
   * view hierarchy; any later read of them in HomeFragment, for example from its broadcast
   * receiver, would then fail.
   */
  @Override public void unbind(T target) {
    target.layoutLogin = null;
    target.layoutCloseNoLogin = null;
    target.layoutNoLogin = null;
    target.layoutPublish = null;
    target.tvHot = null;
    target.viewLineHot = null;
    target.layoutHot = null;
    target.tvAttention = null;
    target.viewLineAttention = null;
    target.layoutAttention = null;
    target.tvArtist = null;
    target.viewLineArtist = null;
    target.layoutArtist = null;
    target.vpHomePage = null;
    target.layoutNoNet = null;
    target.layoutSearchs = null;
  }
}
