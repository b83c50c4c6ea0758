/*
 * Fills the nine view fields of the size screen from its layout, casting each found view to the
 * field's widget type, and clears them all again in unbind. The depth row and its input are bound
 * unconditionally, even when the activity later hides that row, so the layout must always contain
 * them.
 */
package cn.minovio.hll.activity.publish.works;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class PublishWorksSizActivity$$ViewBinder<T extends PublishWorksSizActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is missing, so every id listed
    // here has to exist in the layout passed to bind.
    view = (View) finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = (LinearLayout) finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = (View) finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = (View) finder.findRequiredView(source, R.id.tvRightText, "field 'tvRightText'");
    target.tvRightText = (TextView) finder.castView(view, R.id.tvRightText, "field 'tvRightText'");
    view = (View) finder.findRequiredView(source, R.id.ll_rightLayout, "field 'llRightLayout'");
    target.llRightLayout = (LinearLayout) finder.castView(view, R.id.ll_rightLayout, "field 'llRightLayout'");
    view = (View) finder.findRequiredView(source, R.id.etWorksWidth, "field 'etWorksWidth'");
    target.etWorksWidth = (EditText) finder.castView(view, R.id.etWorksWidth, "field 'etWorksWidth'");
    view = (View) finder.findRequiredView(source, R.id.etWorksHeight, "field 'etWorksHeight'");
    target.etWorksHeight = (EditText) finder.castView(view, R.id.etWorksHeight, "field 'etWorksHeight'");
    view = (View) finder.findRequiredView(source, R.id.etWorksLong, "field 'etWorksLong'");
    target.etWorksLong = (EditText) finder.castView(view, R.id.etWorksLong, "field 'etWorksLong'");
    view = (View) finder.findRequiredView(source, R.id.ivSolid, "field 'ivSolid'");
    target.ivSolid = (ImageView) finder.castView(view, R.id.ivSolid, "field 'ivSolid'");
    // layoutWorksLong wraps the depth input; the activity toggles its visibility by category,
    // which does not affect this binding.
    view = (View) finder.findRequiredView(source, R.id.layoutWorksLong, "field 'layoutWorksLong'");
    target.layoutWorksLong = (LinearLayout) finder.castView(view, R.id.layoutWorksLong, "field 'layoutWorksLong'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the binder's references to the views once the target is unbound;
    // the target must not touch them afterwards.
    target.llBackLayout = null;
    target.titleCenter = null;
    target.tvRightText = null;
    target.llRightLayout = null;
    target.etWorksWidth = null;
    target.etWorksHeight = null;
    target.etWorksLong = null;
    target.ivSolid = null;
    target.layoutWorksLong = null;
  }
}
