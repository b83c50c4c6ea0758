/*
 * Binds AddressAddActivity's seven views by id (the centre and right-hand title texts, the left
 * title image, the name, phone and address inputs, and the delete button) and nulls each field
 * again on unbind.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class AddressAddActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.userinfo.AddressAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses the required form, so a layout lacking any of these ids, or holding a view of
   * another type, fails at bind time with the quoted field name in the message instead of leaving
   * a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
    view = finder.findRequiredView(source, R.id.editName, "field 'editName'");
    target.editName = finder.castView(view, R.id.editName, "field 'editName'");
    view = finder.findRequiredView(source, R.id.editPhone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.editPhone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.editDetail, "field 'editDetail'");
    target.editDetail = finder.castView(view, R.id.editDetail, "field 'editDetail'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_left_image, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.title_left_image, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = finder.castView(view, R.id.del, "field 'del'");
  }

  /**
   * Dropping the references lets the target release its views; these fields are null after this
   * call.
   */
  @Override public void unbind(T target) {
    target.titleRightText = null;
    target.editName = null;
    target.editPhone = null;
    target.editDetail = null;
    target.titleCenter = null;
    target.titleLeftImage = null;
    target.del = null;
  }
}
