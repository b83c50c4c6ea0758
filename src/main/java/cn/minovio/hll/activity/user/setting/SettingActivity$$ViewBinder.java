/*
 * Connects the eleven view fields of SettingActivity to their layout ids and releases them again.
 * bind resolves each id in source with findRequiredView, which fails with the quoted field
 * description if the view is missing. castView then converts the view to the field's declared
 * type, such as RelativeLayout or TextView. unbind nulls every field that bind set.
 */
package cn.minovio.hll.activity.user.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class SettingActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each pair of lines handles one field on its own, so their order does not change the result;
    // the first missing or mistyped view stops binding with an error.
    view = finder.findRequiredView(source, R.id.title_left_image, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.title_left_image, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.change_password, "field 'changePassword'");
    target.changePassword = finder.castView(view, R.id.change_password, "field 'changePassword'");
    view = finder.findRequiredView(source, R.id.clean, "field 'clean'");
    target.clean = finder.castView(view, R.id.clean, "field 'clean'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
    view = finder.findRequiredView(source, R.id.login_out, "field 'loginOut'");
    target.loginOut = finder.castView(view, R.id.login_out, "field 'loginOut'");
    view = finder.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText'");
    target.titleLeftText = finder.castView(view, R.id.title_left_text, "field 'titleLeftText'");
    view = finder.findRequiredView(source, R.id.cache_size, "field 'cacheSize'");
    target.cacheSize = finder.castView(view, R.id.cache_size, "field 'cacheSize'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity must not touch these fields, since each one stays null until bind
    // runs again.
    target.titleLeftImage = null;
    target.titleCenter = null;
    target.changePassword = null;
    target.clean = null;
    target.about = null;
    target.feedback = null;
    target.call = null;
    target.loginOut = null;
    target.titleLeftText = null;
    target.cacheSize = null;
    target.phone = null;
  }
}
