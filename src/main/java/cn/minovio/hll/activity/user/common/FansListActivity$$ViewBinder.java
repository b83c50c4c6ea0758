/*
 * Fills the list, refresh-layout and title fields of FansListActivity with required lookups by
 * resource id, and sets the same three fields to null on unbind.
 */
package cn.minovio.hll.activity.user.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class FansListActivity$$ViewBinder<T extends FansListActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
		// A view whose type differs from the field's type fails in castView, with the error
		// labelled by the quoted field name.
		target.listview = finder.castView(view, R.id.listview, "field 'listview'");
		view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
		target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout,
				"field 'swiperefreshlayout'");
		view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
		target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
	}

	@Override
	public void unbind(T target) {
		target.listview = null;
		target.swiperefreshlayout = null;
		target.titleCenter = null;
	}
}
