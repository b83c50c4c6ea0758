/*
 * Copies the views of the SMS-code screen into the activity's fields, and clears them again. bind
 * looks up each of the twelve ids in the source through the Finder, casts each view to the field's
 * declared widget type and assigns it. unbind sets the same twelve fields to null. bind must run
 * before the activity touches any of these fields, and after unbind they all read null.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.widget.SmsCodeButton;

public class NewSmsCodeActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.newuserlogin.NewSmsCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines is a lookup and then a cast. The quoted text names the field, so a
    // missing view or a wrong type is reported against that field. Because the lookup is required,
    // a layout that lacks any of these ids makes bind fail instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack'");
    target.layoutBack = (LinearLayout) finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    view = finder.findRequiredView(source, R.id.tvsmscodeMsg, "field 'tvsmscodeMsg'");
    target.tvsmscodeMsg = (TextView) finder.castView(view, R.id.tvsmscodeMsg, "field 'tvsmscodeMsg'");
    view = finder.findRequiredView(source, R.id.tvSendPhoneNO, "field 'tvSendPhoneNO'");
    target.tvSendPhoneNO = (TextView) finder.castView(view, R.id.tvSendPhoneNO, "field 'tvSendPhoneNO'");
    view = finder.findRequiredView(source, R.id.tv_pass1, "field 'tvPass1'");
    target.tvPass1 = (TextView) finder.castView(view, R.id.tv_pass1, "field 'tvPass1'");
    view = finder.findRequiredView(source, R.id.tv_pass2, "field 'tvPass2'");
    target.tvPass2 = (TextView) finder.castView(view, R.id.tv_pass2, "field 'tvPass2'");
    view = finder.findRequiredView(source, R.id.tv_pass3, "field 'tvPass3'");
    target.tvPass3 = (TextView) finder.castView(view, R.id.tv_pass3, "field 'tvPass3'");
    view = finder.findRequiredView(source, R.id.tv_pass4, "field 'tvPass4'");
    target.tvPass4 = (TextView) finder.castView(view, R.id.tv_pass4, "field 'tvPass4'");
    view = finder.findRequiredView(source, R.id.tv_pass5, "field 'tvPass5'");
    target.tvPass5 = (TextView) finder.castView(view, R.id.tv_pass5, "field 'tvPass5'");
    view = finder.findRequiredView(source, R.id.tv_pass6, "field 'tvPass6'");
    target.tvPass6 = (TextView) finder.castView(view, R.id.tv_pass6, "field 'tvPass6'");
    view = finder.findRequiredView(source, R.id.layoutSmsCode, "field 'layoutSmsCode'");
    target.layoutSmsCode = (LinearLayout) finder.castView(view, R.id.layoutSmsCode, "field 'layoutSmsCode'");
    view = finder.findRequiredView(source, R.id.tvGetSmsCode, "field 'tvGetSmsCode'");
    target.tvGetSmsCode = (SmsCodeButton) finder.castView(view, R.id.tvGetSmsCode, "field 'tvGetSmsCode'");
    // Here the layout id gv_keybord is bound to the field gridView, so the id and the field name
    // differ. The activity later fills this grid with its keypad adapter.
    view = finder.findRequiredView(source, R.id.gv_keybord, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gv_keybord, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the references to the views. Any code that reads these fields after
    // this point sees null.
    target.layoutBack = null;
    target.tvsmscodeMsg = null;
    target.tvSendPhoneNO = null;
    target.tvPass1 = null;
    target.tvPass2 = null;
    target.tvPass3 = null;
    target.tvPass4 = null;
    target.tvPass5 = null;
    target.tvPass6 = null;
    target.layoutSmsCode = null;
    target.tvGetSmsCode = null;
    target.gridView = null;
  }
}
