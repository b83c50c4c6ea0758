/*
 * Assigns the pager, title, delete text, title bar, image counter and rotate-control layout of
 * ImageViewActivity from required lookups by resource id. On unbind it sets all six fields to
 * null. The binding order follows the fields, and any id missing from the layout makes bind fail.
 */
package cn.minovio.hll.activity.user.common;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
		target.pager = finder.castView(view, R.id.pager, "field 'pager'");
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		// The field named delete is bound to the view with id title_right_text, so the field name
		// and the id differ. Renaming either one means changing the @Bind annotation in the
		// activity.
		view = finder.findRequiredView(source, R.id.title_right_text, "field 'delete'");
		target.delete = finder.castView(view, R.id.title_right_text, "field 'delete'");
		view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
		// The title bar is bound as a whole so the activity can hide or show it depending on
		// whether it is in edit mode.
		target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
		view = finder.findRequiredView(source, R.id.tvImgDirectory, "field 'tvImgDirectory'");
		target.tvImgDirectory = finder.castView(view, R.id.tvImgDirectory,
				"field 'tvImgDirectory'");
		view = finder.findRequiredView(source, R.id.layoutChange, "field 'layoutChange'");
		target.layoutChange = finder.castView(view, R.id.layoutChange, "field 'layoutChange'");
	}

	@Override
	public void unbind(T target) {
		target.pager = null;
		target.title = null;
		target.delete = null;
		target.titlebar = null;
		target.tvImgDirectory = null;
		target.layoutChange = null;
	}
}
