/*
 * Connects each view field of the account-and-security activity to its view in the inflated
 * layout, and clears those fields again, as the ButterKnife binder for that activity. bind fills
 * the fields and unbind nulls them.
 */
package cn.minovio.hll.activity.user.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class AccountSecurityActivity$$ViewBinder<T extends AccountSecurityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind is called on the activity. For each of the eleven fields it finds
   * the view by id in source with findRequiredView, then casts it to the field's widget type. The
   * quoted field name is passed along so that a missing or wrongly typed view is reported against
   * that field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the local view, so the order of pairs does not matter. A new bound field
    // needs its own find-and-cast pair here and a matching null in unbind.
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = (LinearLayout) finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.tvPhoneNo, "field 'tvPhoneNo'");
    target.tvPhoneNo = (TextView) finder.castView(view, R.id.tvPhoneNo, "field 'tvPhoneNo'");
    view = finder.findRequiredView(source, R.id.layoutPhoneNo, "field 'layoutPhoneNo'");
    target.layoutPhoneNo = (RelativeLayout) finder.castView(view, R.id.layoutPhoneNo, "field 'layoutPhoneNo'");
    view = finder.findRequiredView(source, R.id.layoutUpdatePwd, "field 'layoutUpdatePwd'");
    target.layoutUpdatePwd = (RelativeLayout) finder.castView(view, R.id.layoutUpdatePwd, "field 'layoutUpdatePwd'");
    view = finder.findRequiredView(source, R.id.tbWX, "field 'tbWX'");
    target.tbWX = (ToggleButton) finder.castView(view, R.id.tbWX, "field 'tbWX'");
    view = finder.findRequiredView(source, R.id.tbSina, "field 'tbSina'");
    target.tbSina = (ToggleButton) finder.castView(view, R.id.tbSina, "field 'tbSina'");
    view = finder.findRequiredView(source, R.id.tbQQ, "field 'tbQQ'");
    target.tbQQ = (ToggleButton) finder.castView(view, R.id.tbQQ, "field 'tbQQ'");
    view = finder.findRequiredView(source, R.id.layoutWX, "field 'layoutWX'");
    target.layoutWX = (RelativeLayout) finder.castView(view, R.id.layoutWX, "field 'layoutWX'");
    view = finder.findRequiredView(source, R.id.layoutWB, "field 'layoutWB'");
    target.layoutWB = (RelativeLayout) finder.castView(view, R.id.layoutWB, "field 'layoutWB'");
    view = finder.findRequiredView(source, R.id.layoutQQ, "field 'layoutQQ'");
    target.layoutQQ = (RelativeLayout) finder.castView(view, R.id.layoutQQ, "field 'layoutQQ'");
  }

  /**
   * Sets every field assigned in bind back to null, so the target no longer holds its widgets
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.tvPhoneNo = null;
    target.layoutPhoneNo = null;
    target.layoutUpdatePwd = null;
    target.tbWX = null;
    target.tbSina = null;
    target.tbQQ = null;
    target.layoutWX = null;
    target.layoutWB = null;
    target.layoutQQ = null;
  }
}
