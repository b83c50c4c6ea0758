/*
 * Connects the back area, the title text and the guide overlay of FoundTitleDispatchActivity to
 * its fields: bind finds each id in the source and casts it to the field's widget type, failing on
 * a missing or mismatched view. unbind sets the fields back to null.
 */
package cn.minovio.hll.activity.found.titletype;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class FoundTitleDispatchActivity$$ViewBinder<T extends FoundTitleDispatchActivity> implements ButterKnife.ViewBinder<T> {
    public FoundTitleDispatchActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.ll_backLayout, "field \'llBackLayout\'");
        target.llBackLayout = (LinearLayout)finder.castView(view, R.id.ll_backLayout, "field \'llBackLayout\'");
        view = (View)finder.findRequiredView(source, R.id.title_center, "field \'titleCenter\'");
        target.titleCenter = (TextView)finder.castView(view, R.id.title_center, "field \'titleCenter\'");
        view = (View)finder.findRequiredView(source, R.id.layoutGuide, "field \'layoutGuide\'");
        target.layoutGuide = (LinearLayout)finder.castView(view, R.id.layoutGuide, "field \'layoutGuide\'");
    }

    /**
     * The fields stay null until bind runs again, so they must not be used in between.
     */
    public void unbind(T target) {
        target.llBackLayout = null;
        target.titleCenter = null;
        target.layoutGuide = null;
    }
}
