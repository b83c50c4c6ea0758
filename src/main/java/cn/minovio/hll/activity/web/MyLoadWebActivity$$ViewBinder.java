/*
 * Looks up the five views the web page screen uses in the given source and stores each one, cast
 * to its field type, on the activity. unbind sets the same five fields back to null so the
 * activity stops holding them.
 */
package cn.minovio.hll.activity.web;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class MyLoadWebActivity$$ViewBinder<T extends MyLoadWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails on a missing id rather than returning null, and the quoted field
        // name goes into its error message. Each layout used with this activity therefore needs
        // all five ids.
        view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
        target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
        view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
        target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
        view = finder.findRequiredView(source, R.id.tvRightMenu, "field 'tvRightMenu'");
        target.tvRightMenu = finder.castView(view, R.id.tvRightMenu, "field 'tvRightMenu'");
        view = finder.findRequiredView(source, R.id.layoutRightMenu, "field 'layoutRightMenu'");
        target.layoutRightMenu = finder.castView(view, R.id.layoutRightMenu, "field 'layoutRightMenu'");
        view = finder.findRequiredView(source, R.id.ivMenuShare, "field 'ivMenuShare'");
        target.ivMenuShare = finder.castView(view, R.id.ivMenuShare, "field 'ivMenuShare'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind filled; keep the two lists in step when a view is
        // added or removed.
        target.llBackLayout = null;
        target.titleCenter = null;
        target.tvRightMenu = null;
        target.layoutRightMenu = null;
        target.ivMenuShare = null;
    }
}
