/*
 * Binds InterestActivity's three title-bar views, looked up by resource id in the given source,
 * and casts each to its field's declared type. A missing view fails at the finder's required
 * lookup. unbind nulls the same three fields, so the activity must not use them after unbinding.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class InterestActivity$$ViewBinder<T extends InterestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_image, "field 'titleLeftImage'");
    // castView casts to the field type, so the layout's title_left_image must be an ImageView.
    target.titleLeftImage = finder.castView(view, R.id.title_left_image, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the references to the views, which lets the view tree be
    // collected.
    target.titleLeftImage = null;
    target.titleCenter = null;
    target.titleRightText = null;
  }
}
