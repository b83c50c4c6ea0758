/*
 * Fills each view field of the gourd-money activity from the layout, and clears them again on
 * unbind. bind looks up each id in the source and casts the view to the field's declared type. It
 * uses findRequiredView, so a missing id fails at bind time with the quoted field name in the
 * message. unbind sets the same eleven fields back to null so the activity stops holding the
 * views.
 */
package cn.minovio.hll.activity.user.gourdmoney;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class UserGourdMoneyActivity$$ViewBinder<T extends UserGourdMoneyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, since each field is independent, but every field listed
   * here must also be nulled in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.tvRightText, "field 'tvRightText'");
    target.tvRightText = finder.castView(view, R.id.tvRightText, "field 'tvRightText'");
    view = finder.findRequiredView(source, R.id.tvUserAvailableCredit, "field 'tvUserAvailableCredit'");
    target.tvUserAvailableCredit = finder.castView(view, R.id.tvUserAvailableCredit, "field 'tvUserAvailableCredit'");
    view = finder.findRequiredView(source, R.id.ll_rightLayout, "field 'llRightLayout'");
    target.llRightLayout = finder.castView(view, R.id.ll_rightLayout, "field 'llRightLayout'");
    view = finder.findRequiredView(source, R.id.tvExpiredMsg, "field 'tvExpiredMsg'");
    target.tvExpiredMsg = finder.castView(view, R.id.tvExpiredMsg, "field 'tvExpiredMsg'");
    view = finder.findRequiredView(source, R.id.tv_userGourdObtain, "field 'tvUserGourdObtain'");
    target.tvUserGourdObtain = finder.castView(view, R.id.tv_userGourdObtain, "field 'tvUserGourdObtain'");
    view = finder.findRequiredView(source, R.id.tv_userGourdConsumption, "field 'tvUserGourdConsumption'");
    target.tvUserGourdConsumption = finder.castView(view, R.id.tv_userGourdConsumption, "field 'tvUserGourdConsumption'");
    // Both underline fields are declared as plain View, so the found view is assigned directly
    // with no cast.
    view = finder.findRequiredView(source, R.id.viewLineObtain, "field 'viewLineObtain'");
    target.viewLineObtain = view;
    view = finder.findRequiredView(source, R.id.viewLineConsumption, "field 'viewLineConsumption'");
    target.viewLineConsumption = view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.layoutGuide, "field 'layoutGuide'");
    target.layoutGuide = finder.castView(view, R.id.layoutGuide, "field 'layoutGuide'");
  }

  /**
   * Runs when the binding is released; any field left non-null here would keep its view alive.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.tvRightText = null;
    target.tvUserAvailableCredit = null;
    target.llRightLayout = null;
    target.tvExpiredMsg = null;
    target.tvUserGourdObtain = null;
    target.tvUserGourdConsumption = null;
    target.viewLineObtain = null;
    target.viewLineConsumption = null;
    target.pager = null;
    target.layoutGuide = null;
  }
}
