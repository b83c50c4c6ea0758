/*
 * Fills New3SplashActivity's image view, welcome layout and go button fields from their ids when
 * bound, casting each to its field type and failing with the field name if one is missing. unbind
 * nulls all three fields.
 */
package cn.minovio.hll.activity.user.launch;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class New3SplashActivity$$ViewBinder<T extends New3SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.largeImageView, "field 'largeImageView'");
    target.largeImageView = finder.castView(view, R.id.largeImageView, "field 'largeImageView'");
    view = finder.findRequiredView(source, R.id.layoutWelcome, "field 'layoutWelcome'");
    target.layoutWelcome = finder.castView(view, R.id.layoutWelcome, "field 'layoutWelcome'");
    view = finder.findRequiredView(source, R.id.tvGo, "field 'tvGo'");
    target.tvGo = finder.castView(view, R.id.tvGo, "field 'tvGo'");
  }

  @Override public void unbind(T target) {
    target.largeImageView = null;
    target.layoutWelcome = null;
    target.tvGo = null;
  }
}
