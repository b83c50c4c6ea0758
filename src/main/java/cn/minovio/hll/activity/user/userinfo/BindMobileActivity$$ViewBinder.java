/*
 * Binds BindMobileActivity's title text view by id, failing at bind time with the quoted field
 * name if it is missing or of another type, and clears it on unbind.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class BindMobileActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.userinfo.BindMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
  }

  @Override public void unbind(T target) {
    target.titleCenter = null;
  }
}
