/*
 * Looks up each view the author-name screen uses by its resource id, casts it to the declared
 * widget type and stores it in the matching field of the target activity; unbind clears those same
 * five fields to null. With ButterKnife's required lookup, a missing id makes bind fail with the
 * quoted field name rather than leaving a null field.
 */
package cn.minovio.hll.activity.publish.works;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class PublishWorksAuthorActivity$$ViewBinder<T extends PublishWorksAuthorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description that appears in the error if the id is absent from
    // the inflated layout or the view has a different type.
    view = (View) finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = (LinearLayout) finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = (View) finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = (View) finder.findRequiredView(source, R.id.tvRightText, "field 'tvRightText'");
    target.tvRightText = (TextView) finder.castView(view, R.id.tvRightText, "field 'tvRightText'");
    view = (View) finder.findRequiredView(source, R.id.ll_rightLayout, "field 'llRightLayout'");
    target.llRightLayout = (LinearLayout) finder.castView(view, R.id.ll_rightLayout, "field 'llRightLayout'");
    view = (View) finder.findRequiredView(source, R.id.etWorksAuthor, "field 'etWorksAuthor'");
    target.etWorksAuthor = (EditText) finder.castView(view, R.id.etWorksAuthor, "field 'etWorksAuthor'");
  }

  @Override
  public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.tvRightText = null;
    target.llRightLayout = null;
    target.etWorksAuthor = null;
  }
}
