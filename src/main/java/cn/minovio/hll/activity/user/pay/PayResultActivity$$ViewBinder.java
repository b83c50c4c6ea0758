/*
 * Connects PayResultActivity's seven widget fields to the views of its inflated layout and later
 * releases them. bind looks up each id in source through the finder, which fails on a missing
 * view, then casts the view to the field's type, using the quoted field name in any error. unbind
 * sets every field back to null so the activity no longer holds its views. PayResultActivity calls
 * ButterKnife.bind(this) right after setContentView, so all seven ids must exist in
 * activity_pay_result.
 */
package cn.minovio.hll.activity.user.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the cast result is stored on the target.
    View view;
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
    view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (TextView) finder.castView(view, R.id.status, "field 'status'");
    view = (View) finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.btn1 = (Button) finder.castView(view, R.id.btn1, "field 'btn1'");
    view = (View) finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.btn2 = (Button) finder.castView(view, R.id.btn2, "field 'btn2'");
    view = (View) finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.statusView = (LinearLayout) finder.castView(view, R.id.status_view, "field 'statusView'");
    view = (View) finder.findRequiredView(source, R.id.may_like, "field 'mayLike'");
    target.mayLike = (TextView) finder.castView(view, R.id.may_like, "field 'mayLike'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.icon = null;
    target.status = null;
    target.btn1 = null;
    target.btn2 = null;
    target.statusView = null;
    target.mayLike = null;
  }
}
