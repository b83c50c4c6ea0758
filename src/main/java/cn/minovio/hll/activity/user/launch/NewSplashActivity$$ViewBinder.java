/*
 * Connects NewSplashActivity's @Bind fields to views in its layout. bind looks each id up in
 * source, casts the view to the field's type and stores it on target; unbind clears the same five
 * fields.
 */
package cn.minovio.hll.activity.user.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class NewSplashActivity$$ViewBinder<T extends NewSplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // and castView does the same for a view of another type, so a bad layout fails at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.layoutWelcome, "field 'layoutWelcome'");
    target.layoutWelcome = finder.castView(view, R.id.layoutWelcome, "field 'layoutWelcome'");
    view = finder.findRequiredView(source, R.id.tvGo, "field 'tvGo'");
    target.tvGo = finder.castView(view, R.id.tvGo, "field 'tvGo'");
    view = finder.findRequiredView(source, R.id.imgAnim1, "field 'imgAnim1'");
    target.imgAnim1 = finder.castView(view, R.id.imgAnim1, "field 'imgAnim1'");
    view = finder.findRequiredView(source, R.id.imgAnim2, "field 'imgAnim2'");
    target.imgAnim2 = finder.castView(view, R.id.imgAnim2, "field 'imgAnim2'");
    view = finder.findRequiredView(source, R.id.imgAnim3, "field 'imgAnim3'");
    target.imgAnim3 = finder.castView(view, R.id.imgAnim3, "field 'imgAnim3'");
  }

  /**
   * Nulls every field bind set, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.layoutWelcome = null;
    target.tvGo = null;
    target.imgAnim1 = null;
    target.imgAnim2 = null;
    target.imgAnim3 = null;
  }
}
