/*
 * Fills the feedback screen's five view fields and clears them again. bind looks up each id in
 * source, casts the view to the type of the matching field and stores it on target. unbind nulls
 * those fields in the same order.
 */
package cn.minovio.hll.activity.user.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class UserFeedBackActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.setting.UserFeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing id makes binding fail with a message naming the field,
    // and no later field is assigned.
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.tvRightText, "field 'tvRightText'");
    target.tvRightText = finder.castView(view, R.id.tvRightText, "field 'tvRightText'");
    view = finder.findRequiredView(source, R.id.ll_rightLayout, "field 'llRightLayout'");
    target.llRightLayout = finder.castView(view, R.id.ll_rightLayout, "field 'llRightLayout'");
    // The view behind this id must be an EditText, because it is cast to the field's EditText
    // type.
    view = finder.findRequiredView(source, R.id.etFeedContent, "field 'etFeedContent'");
    target.etFeedContent = finder.castView(view, R.id.etFeedContent, "field 'etFeedContent'");
  }

  @Override
  public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.tvRightText = null;
    target.llRightLayout = null;
    target.etFeedContent = null;
  }
}
