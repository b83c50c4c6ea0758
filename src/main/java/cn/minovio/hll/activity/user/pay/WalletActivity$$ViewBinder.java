/*
 * Wires the view fields of WalletActivity to views in the layout and clears them again. bind looks
 * up each view by resource id in source through the Finder, casts it to the field's type and
 * stores it on target. unbind sets the same eleven fields back to null. bind must run before any
 * of these fields is read, and the string passed with each lookup names the field in the error
 * ButterKnife raises when that view is absent or of the wrong type.
 */
package cn.minovio.hll.activity.user.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for each lookup-and-cast pair. findRequiredView fails instead of
   * returning null, so every field is set to a non-null view once bind returns normally.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_image, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.title_left_image, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.yue, "field 'yue'");
    target.yue = finder.castView(view, R.id.yue, "field 'yue'");
    view = finder.findRequiredView(source, R.id.layoutRecharge, "field 'layoutRecharge'");
    target.layoutRecharge = finder.castView(view, R.id.layoutRecharge, "field 'layoutRecharge'");
    view = finder.findRequiredView(source, R.id.layoutWithdraw, "field 'layoutWithdraw'");
    target.layoutWithdraw = finder.castView(view, R.id.layoutWithdraw, "field 'layoutWithdraw'");
    view = finder.findRequiredView(source, R.id.layoutHulu, "field 'layoutHulu'");
    target.layoutHulu = finder.castView(view, R.id.layoutHulu, "field 'layoutHulu'");
    view = finder.findRequiredView(source, R.id.layoutAccount, "field 'layoutAccount'");
    target.layoutAccount = finder.castView(view, R.id.layoutAccount, "field 'layoutAccount'");
    view = finder.findRequiredView(source, R.id.layoutDetail, "field 'layoutDetail'");
    target.layoutDetail = finder.castView(view, R.id.layoutDetail, "field 'layoutDetail'");
    view = finder.findRequiredView(source, R.id.layoutModify, "field 'layoutModify'");
    target.layoutModify = finder.castView(view, R.id.layoutModify, "field 'layoutModify'");
    view = finder.findRequiredView(source, R.id.layoutForget, "field 'layoutForget'");
    target.layoutForget = finder.castView(view, R.id.layoutForget, "field 'layoutForget'");
    view = finder.findRequiredView(source, R.id.tvForgetLable, "field 'tvForgetLable'");
    target.tvForgetLable = finder.castView(view, R.id.tvForgetLable, "field 'tvForgetLable'");
  }

  /**
   * Drops the references so the activity no longer holds its views; any field read after this call
   * is null.
   */
  @Override public void unbind(T target) {
    target.titleLeftImage = null;
    target.titleCenter = null;
    target.yue = null;
    target.layoutRecharge = null;
    target.layoutWithdraw = null;
    target.layoutHulu = null;
    target.layoutAccount = null;
    target.layoutDetail = null;
    target.layoutModify = null;
    target.layoutForget = null;
    target.tvForgetLable = null;
  }
}
