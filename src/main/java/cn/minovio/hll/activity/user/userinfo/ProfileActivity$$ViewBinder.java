/*
 * Connects ProfileActivity's view fields to the views in its inflated layout, and later releases
 * them. bind looks up each layout id in the source, casts the found view to the field's type and
 * stores it on the target, working through the ids in one fixed order. unbind sets the same fields
 * back to null. The Finder decides how source is searched, so the same code works whatever kind of
 * holder is passed. Every field here is required: a missing id or a view of the wrong class stops
 * binding with an exception.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

/**
 * Generic over ProfileActivity and its subclasses, so one binder fills the fields for any of them.
 * Because it assigns the fields directly, they must be visible from this package and cannot be
 * private.
 */
public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout has been set on the source. Called earlier, no view is found and the
   * first lookup, for the back layout, throws.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for every lookup; only the cast result is kept on the target.
    View view;
    // The quoted string only feeds the error message, so a layout without R.id.ll_backLayout
    // produces an error that names 'llBackLayout'.
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    // The found view is handed to the field with its declared type; if the view's class does not
    // match, this assignment fails with an exception.
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.layoutUserInfo, "field 'layoutUserInfo'");
    target.layoutUserInfo = finder.castView(view, R.id.layoutUserInfo, "field 'layoutUserInfo'");
    view = finder.findRequiredView(source, R.id.changeBg, "field 'changeBg'");
    target.changeBg = finder.castView(view, R.id.changeBg, "field 'changeBg'");
    view = finder.findRequiredView(source, R.id.layoutChangeBg, "field 'layoutChangeBg'");
    target.layoutChangeBg = finder.castView(view, R.id.layoutChangeBg, "field 'layoutChangeBg'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.layoutUserName, "field 'layoutUserName'");
    target.layoutUserName = finder.castView(view, R.id.layoutUserName, "field 'layoutUserName'");
    view = finder.findRequiredView(source, R.id.tvUserBrief, "field 'tvUserBrief'");
    target.tvUserBrief = finder.castView(view, R.id.tvUserBrief, "field 'tvUserBrief'");
    view = finder.findRequiredView(source, R.id.layoutUserBrief, "field 'layoutUserBrief'");
    target.layoutUserBrief = finder.castView(view, R.id.layoutUserBrief, "field 'layoutUserBrief'");
    view = finder.findRequiredView(source, R.id.tvUserSex, "field 'tvUserSex'");
    target.tvUserSex = finder.castView(view, R.id.tvUserSex, "field 'tvUserSex'");
    view = finder.findRequiredView(source, R.id.layoutUserSex, "field 'layoutUserSex'");
    target.layoutUserSex = finder.castView(view, R.id.layoutUserSex, "field 'layoutUserSex'");
    view = finder.findRequiredView(source, R.id.tvUserArea, "field 'tvUserArea'");
    target.tvUserArea = finder.castView(view, R.id.tvUserArea, "field 'tvUserArea'");
    view = finder.findRequiredView(source, R.id.layoutUserArea, "field 'layoutUserArea'");
    target.layoutUserArea = finder.castView(view, R.id.layoutUserArea, "field 'layoutUserArea'");
    view = finder.findRequiredView(source, R.id.tvUserPhone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tvUserPhone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.layoutUserPhone, "field 'layoutUserPhone'");
    target.layoutUserPhone = finder.castView(view, R.id.layoutUserPhone, "field 'layoutUserPhone'");
    view = finder.findRequiredView(source, R.id.tvUserAddress, "field 'tvUserAddress'");
    target.tvUserAddress = finder.castView(view, R.id.tvUserAddress, "field 'tvUserAddress'");
    view = finder.findRequiredView(source, R.id.layoutUserAddress, "field 'layoutUserAddress'");
    target.layoutUserAddress = finder.castView(view, R.id.layoutUserAddress, "field 'layoutUserAddress'");
    view = finder.findRequiredView(source, R.id.layoutUpdateIdentity, "field 'layoutUpdateIdentity'");
    target.layoutUpdateIdentity = finder.castView(view, R.id.layoutUpdateIdentity, "field 'layoutUpdateIdentity'");
    view = finder.findRequiredView(source, R.id.layoutUpdateInterset, "field 'layoutUpdateInterset'");
    target.layoutUpdateInterset = finder.castView(view, R.id.layoutUpdateInterset, "field 'layoutUpdateInterset'");
    view = finder.findRequiredView(source, R.id.layoutUpdateAuth, "field 'layoutUpdateAuth'");
    target.layoutUpdateAuth = finder.castView(view, R.id.layoutUpdateAuth, "field 'layoutUpdateAuth'");
    // The id, not the field name, decides which view is found: snake_case ids such as edit_head
    // and iv_v land in the camelCase fields editHead and ivV.
    view = finder.findRequiredView(source, R.id.edit_head, "field 'editHead'");
    target.editHead = finder.castView(view, R.id.edit_head, "field 'editHead'");
    view = finder.findRequiredView(source, R.id.iv_v, "field 'ivV'");
    target.ivV = finder.castView(view, R.id.iv_v, "field 'ivV'");
    view = finder.findRequiredView(source, R.id.ivChangeBg, "field 'ivChangeBg'");
    target.ivChangeBg = finder.castView(view, R.id.ivChangeBg, "field 'ivChangeBg'");
    view = finder.findRequiredView(source, R.id.ivAuth, "field 'ivAuth'");
    target.ivAuth = finder.castView(view, R.id.ivAuth, "field 'ivAuth'");
    view = finder.findRequiredView(source, R.id.tvAuth, "field 'tvAuth'");
    target.tvAuth = finder.castView(view, R.id.tvAuth, "field 'tvAuth'");
    view = finder.findRequiredView(source, R.id.tvUserAuth, "field 'tvUserAuth'");
    target.tvUserAuth = finder.castView(view, R.id.tvUserAuth, "field 'tvUserAuth'");
    view = finder.findRequiredView(source, R.id.layoutUserAuth, "field 'layoutUserAuth'");
    target.layoutUserAuth = finder.castView(view, R.id.layoutUserAuth, "field 'layoutUserAuth'");
    view = finder.findRequiredView(source, R.id.layoutUserIdentity, "field 'layoutUserIdentity'");
    target.layoutUserIdentity = finder.castView(view, R.id.layoutUserIdentity, "field 'layoutUserIdentity'");
    view = finder.findRequiredView(source, R.id.layoutUserInterset, "field 'layoutUserInterset'");
    target.layoutUserInterset = finder.castView(view, R.id.layoutUserInterset, "field 'layoutUserInterset'");
  }

  /**
   * Drops every reference that bind set, in the same order, so the activity stops holding its
   * views. Any listener or callback that reads these fields after unbind gets null and must check
   * before use.
   */
  @Override public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.layoutUserInfo = null;
    target.changeBg = null;
    target.layoutChangeBg = null;
    target.tvUserName = null;
    target.layoutUserName = null;
    target.tvUserBrief = null;
    target.layoutUserBrief = null;
    target.tvUserSex = null;
    target.layoutUserSex = null;
    target.tvUserArea = null;
    target.layoutUserArea = null;
    target.tvUserPhone = null;
    target.layoutUserPhone = null;
    target.tvUserAddress = null;
    target.layoutUserAddress = null;
    target.layoutUpdateIdentity = null;
    target.layoutUpdateInterset = null;
    target.layoutUpdateAuth = null;
    target.editHead = null;
    target.ivV = null;
    target.ivChangeBg = null;
    target.ivAuth = null;
    target.tvAuth = null;
    target.tvUserAuth = null;
    target.layoutUserAuth = null;
    target.layoutUserIdentity = null;
    target.layoutUserInterset = null;
  }
}
