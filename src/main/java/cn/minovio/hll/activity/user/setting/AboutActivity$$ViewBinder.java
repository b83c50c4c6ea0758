/*
 * Binds the About screen's back image, title, version text and five row layouts to the activity's
 * fields by resource id, and nulls them on unbind.
 */
package cn.minovio.hll.activity.user.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class AboutActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.setting.AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are fetched in sequence and cast to the declared field types. A missing view or a type
   * mismatch stops binding with an error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_image, "field 'titleLeftImage'");
    target.titleLeftImage = (ImageView) finder.castView(view, R.id.title_left_image, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = (RelativeLayout) finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (RelativeLayout) finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.service_agreement, "field 'serviceAgreement'");
    target.serviceAgreement = (RelativeLayout) finder.castView(view, R.id.service_agreement, "field 'serviceAgreement'");
    view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
    target.explain = (RelativeLayout) finder.castView(view, R.id.explain, "field 'explain'");
    view = finder.findRequiredView(source, R.id.welcome, "field 'welcome'");
    target.welcome = (RelativeLayout) finder.castView(view, R.id.welcome, "field 'welcome'");
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = (TextView) finder.castView(view, R.id.version, "field 'version'");
  }

  /**
   * Clears every bound field so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleLeftImage = null;
    target.titleCenter = null;
    target.share = null;
    target.comment = null;
    target.serviceAgreement = null;
    target.explain = null;
    target.welcome = null;
    target.version = null;
  }
}
