/*
 * Finds the back layout and centre title of a PhoneContactsActivity in the given source and casts
 * them into its fields. Lookup fails, naming the field, if either view is absent.
 */
package cn.minovio.hll.activity.user.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class PhoneContactsActivity$$ViewBinder<T extends PhoneContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
  }

  /**
   * Clearing both fields releases the views after the activity is done with them.
   */
  @Override public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
  }
}
