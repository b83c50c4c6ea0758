/*
 * Binds the back row and centered title of the community screen into the activity's fields via
 * findRequiredView and castView; unbind sets both back to null.
 */
package cn.minovio.hll.activity.user.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class UserCommunityActivity$$ViewBinder<T extends UserCommunityActivity> implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
		target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
		view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
		target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
	}

	@Override public void unbind(T target) {

		target.llBackLayout = null;
		target.titleCenter = null;
	}
}
