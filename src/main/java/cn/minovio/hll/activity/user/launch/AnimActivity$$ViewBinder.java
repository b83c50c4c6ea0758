/*
 * Fills AnimActivity's root layout field from layoutRoot when bound, failing if the id is absent,
 * and nulls it on unbind.
 */
package cn.minovio.hll.activity.user.launch;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class AnimActivity$$ViewBinder<T extends AnimActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layoutRoot, "field 'layoutRoot'");
  }

  @Override public void unbind(T target) {
    target.layoutRoot = null;
  }
}
