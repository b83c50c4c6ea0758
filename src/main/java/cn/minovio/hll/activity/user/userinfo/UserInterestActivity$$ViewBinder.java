/*
 * Connects the title bar's left image, its center and right texts, and the grid of
 * UserInterestActivity to their layout views. Binding fails with the quoted field name if any id
 * is missing or has the wrong type. unbind nulls those four fields.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class UserInterestActivity$$ViewBinder<T extends UserInterestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_left_image, "field 'titleLeftImage'");
    target.titleLeftImage = (ImageView) finder.castView(view, R.id.title_left_image, "field 'titleLeftImage'");
    view = (View) finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = (View) finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = (TextView) finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
    view = (View) finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.grid_view, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    // Clears the same four fields that bind set, so a view added to bind also needs clearing here.
    target.titleLeftImage = null;
    target.titleCenter = null;
    target.titleRightText = null;
    target.gridView = null;
  }
}
