/*
 * Connects the seven view fields of UserGrowthLevelActivity to their layout views, and later
 * clears them. bind looks up each id in source through the finder and casts the view to the
 * field's widget type, so the layout must already be inflated. unbind sets the same seven fields
 * back to null.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class UserGrowthLevelActivity$$ViewBinder<T extends UserGrowthLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name is what
    // that failure reports; castView likewise names the field when the view has another type.
    view = (View) finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = (ImageView) finder.castView(view, R.id.bg, "field 'bg'");
    view = (View) finder.findRequiredView(source, R.id.ivLevel, "field 'ivLevel'");
    target.ivLevel = (ImageView) finder.castView(view, R.id.ivLevel, "field 'ivLevel'");
    view = (View) finder.findRequiredView(source, R.id.tvGrowthLevel, "field 'tvGrowthLevel'");
    target.tvGrowthLevel = (TextView) finder.castView(view, R.id.tvGrowthLevel, "field 'tvGrowthLevel'");
    view = (View) finder.findRequiredView(source, R.id.tvLevelProgress, "field 'tvLevelProgress'");
    target.tvLevelProgress = (TextView) finder.castView(view, R.id.tvLevelProgress, "field 'tvLevelProgress'");
    view = (View) finder.findRequiredView(source, R.id.levelProgress, "field 'levelProgress'");
    target.levelProgress = (ProgressBar) finder.castView(view, R.id.levelProgress, "field 'levelProgress'");
    view = (View) finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = (View) finder.findRequiredView(source, R.id.tvLevelMsg, "field 'tvLevelMsg'");
    target.tvLevelMsg = (TextView) finder.castView(view, R.id.tvLevelMsg, "field 'tvLevelMsg'");
  }

  @Override public void unbind(T target) {
    // Releases every reference set in bind, one line per field, so a field added to bind needs a
    // matching line here.
    target.bg = null;
    target.ivLevel = null;
    target.tvGrowthLevel = null;
    target.tvLevelProgress = null;
    target.levelProgress = null;
    target.titleCenter = null;
    target.tvLevelMsg = null;
  }
}
