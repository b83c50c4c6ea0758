/*
 * Binds the four views of the share-invite screen into the activity's fields and releases them
 * again. bind looks up each id in the source with findRequiredView, then castView converts it to
 * the field's declared type; unbind sets every field back to null.
 */
package cn.minovio.hll.activity.user.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ShareInviteAttentionActivity$$ViewBinder<T extends ShareInviteAttentionActivity> implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// Each lookup is required, so a layout without this id makes binding fail with the quoted
		// field description instead of leaving the field null.
		view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
		target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
		view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
		target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
		view = finder.findRequiredView(source, R.id.layoutWXFriends, "field 'layoutWXFriends'");
		target.layoutWXFriends = finder.castView(view, R.id.layoutWXFriends, "field 'layoutWXFriends'");
		view = finder.findRequiredView(source, R.id.layoutWXFriendCircle, "field 'layoutWXFriendCircle'");
		target.layoutWXFriendCircle = finder.castView(view, R.id.layoutWXFriendCircle, "field 'layoutWXFriendCircle'");
	}

	@Override public void unbind(T target) {

		// After unbind, any later use of these fields throws NullPointerException, so the activity
		// must not touch them once unbound.
		target.llBackLayout = null;
		target.titleCenter = null;
		target.layoutWXFriends = null;
		target.layoutWXFriendCircle = null;
	}
}
