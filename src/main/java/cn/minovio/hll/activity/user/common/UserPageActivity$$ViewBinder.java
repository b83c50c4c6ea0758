/*
 * Copies view references from a layout source into the user page activity's fields and later
 * clears them. bind looks up each of twenty ids with findRequiredView, then castView converts the
 * result to the field's declared type, so a missing id or a view of the wrong class fails during
 * binding rather than at first use. unbind sets the same twenty fields to null. This means bind
 * must run before the fields are read, and after unbind they must not be used until bind runs
 * again.
 */
package cn.minovio.hll.activity.user.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

/**
 * The type bound T lets each assignment reach the activity's fields directly, so those fields
 * cannot be private. A subclass of the activity can reuse this binder.
 */
public class UserPageActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.common.UserPageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, such as the activity itself or a view. The quoted
   * descriptions only feed the error message that names the field when a lookup or cast fails. A
   * single local view is reused for every pair, and each lookup is consumed by the cast right
   * after it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.iv_v, "field 'ivV'");
    target.ivV = finder.castView(view, R.id.iv_v, "field 'ivV'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.certificate, "field 'certificate'");
    target.certificate = finder.castView(view, R.id.certificate, "field 'certificate'");
    view = finder.findRequiredView(source, R.id.brief, "field 'brief'");
    target.brief = finder.castView(view, R.id.brief, "field 'brief'");
    view = finder.findRequiredView(source, R.id.identity, "field 'identity'");
    target.identity = finder.castView(view, R.id.identity, "field 'identity'");
    view = finder.findRequiredView(source, R.id.interest, "field 'interest'");
    target.interest = finder.castView(view, R.id.interest, "field 'interest'");
    view = finder.findRequiredView(source, R.id.fans_num, "field 'fansNum'");
    target.fansNum = finder.castView(view, R.id.fans_num, "field 'fansNum'");
    view = finder.findRequiredView(source, R.id.prestige_num, "field 'prestigeNum'");
    target.prestigeNum = finder.castView(view, R.id.prestige_num, "field 'prestigeNum'");
    view = finder.findRequiredView(source, R.id.honesty_num, "field 'honestyNum'");
    target.honestyNum = finder.castView(view, R.id.honesty_num, "field 'honestyNum'");
    view = finder.findRequiredView(source, R.id.tvUserLevel, "field 'tvUserLevel'");
    target.tvUserLevel = finder.castView(view, R.id.tvUserLevel, "field 'tvUserLevel'");
    view = finder.findRequiredView(source, R.id.chat, "field 'chat'");
    target.chat = finder.castView(view, R.id.chat, "field 'chat'");
    view = finder.findRequiredView(source, R.id.follow, "field 'follow'");
    target.follow = finder.castView(view, R.id.follow, "field 'follow'");
    view = finder.findRequiredView(source, R.id.num_view, "field 'numView'");
    target.numView = finder.castView(view, R.id.num_view, "field 'numView'");
    view = finder.findRequiredView(source, R.id.btn_profile, "field 'btnProfile'");
    target.btnProfile = finder.castView(view, R.id.btn_profile, "field 'btnProfile'");
    view = finder.findRequiredView(source, R.id.layoutMyIdentity, "field 'layoutMyIdentity'");
    target.layoutMyIdentity = finder.castView(view, R.id.layoutMyIdentity, "field 'layoutMyIdentity'");
    view = finder.findRequiredView(source, R.id.layoutMyInterest, "field 'layoutMyInterest'");
    target.layoutMyInterest = finder.castView(view, R.id.layoutMyInterest, "field 'layoutMyInterest'");
    view = finder.findRequiredView(source, R.id.ivAuthType, "field 'ivAuthType'");
    target.ivAuthType = finder.castView(view, R.id.ivAuthType, "field 'ivAuthType'");
    // The id and the field name differ in spelling here (tv_NoListMsg feeds tvNoListMsg). The
    // description carries the Java name, so errors point at the field, while the id must match the
    // layout exactly.
    view = finder.findRequiredView(source, R.id.tv_NoListMsg, "field 'tvNoListMsg'");
    target.tvNoListMsg = finder.castView(view, R.id.tv_NoListMsg, "field 'tvNoListMsg'");
    view = finder.findRequiredView(source, R.id.iv_ListMsgUp, "field 'ivListMsgUp'");
    target.ivListMsgUp = finder.castView(view, R.id.iv_ListMsgUp, "field 'ivListMsgUp'");
  }

  /**
   * Releases each view reference set in bind, in the same order, so the activity does not keep the
   * old view hierarchy reachable after unbinding. Any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.ivV = null;
    target.username = null;
    target.certificate = null;
    target.brief = null;
    target.identity = null;
    target.interest = null;
    target.fansNum = null;
    target.prestigeNum = null;
    target.honestyNum = null;
    target.tvUserLevel = null;
    target.chat = null;
    target.follow = null;
    target.numView = null;
    target.btnProfile = null;
    target.layoutMyIdentity = null;
    target.layoutMyInterest = null;
    target.ivAuthType = null;
    target.tvNoListMsg = null;
    target.ivListMsgUp = null;
  }
}
