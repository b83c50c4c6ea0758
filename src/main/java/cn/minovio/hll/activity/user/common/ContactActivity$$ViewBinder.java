/*
 * Binds ContactActivity's title text, view pager, radio group and back image from the layout by
 * id, casting each found view to the field's declared type; each lookup is required and fails with
 * the quoted field description when the id is absent.
 */
package cn.minovio.hll.activity.user.common;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ContactActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.common.ContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'title'");
    target.title = finder.castView(view, R.id.title_center, "field 'title'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.title_left_image, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.title_left_image, "field 'titleLeftImage'");
  }

  /**
   * Releases all four view references set in bind so the finished activity no longer holds its
   * views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.pager = null;
    target.radioGroup = null;
    target.titleLeftImage = null;
  }
}
