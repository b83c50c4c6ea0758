/*
 * Connects SplashActivity's six @Bind fields, from the countdown text to the root layout, to views
 * in its layout. ButterKnife.bind(this) in onCreate runs bind, which finds each id in source,
 * casts it to the field's type and assigns it on target. unbind sets the same fields back to null.
 */
package cn.minovio.hll.activity.user.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, if the id is not in source, and castView fails on
    // a view of the wrong type, so every field is non-null after bind returns.
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tvAPPDetail, "field 'tvAPPDetail'");
    target.tvAPPDetail = finder.castView(view, R.id.tvAPPDetail, "field 'tvAPPDetail'");
    view = finder.findRequiredView(source, R.id.ivAppLaunch, "field 'ivAppLaunch'");
    target.ivAppLaunch = finder.castView(view, R.id.ivAppLaunch, "field 'ivAppLaunch'");
    view = finder.findRequiredView(source, R.id.layoutTime, "field 'layoutTime'");
    target.layoutTime = finder.castView(view, R.id.layoutTime, "field 'layoutTime'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  /**
   * Clears exactly the fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.ivLogo = null;
    target.tvAPPDetail = null;
    target.ivAppLaunch = null;
    target.layoutTime = null;
    target.rootView = null;
  }
}
