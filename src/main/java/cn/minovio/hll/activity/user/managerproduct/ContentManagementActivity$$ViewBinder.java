/*
 * Binds the back button, the title and the three entry rows of the content management screen to a
 * ContentManagementActivity's fields, and clears them on unbind.
 */
package cn.minovio.hll.activity.user.managerproduct;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ContentManagementActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.managerproduct.ContentManagementActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView makes each of the five ids mandatory in the layout and reports the quoted
     * field name if one is absent. castView converts each found view to the declared type of its
     * field, so a view of the wrong class fails here as well.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_backLayout,
                "field 'llBackLayout'");
        target.llBackLayout = finder.castView(view, R.id.ll_backLayout,
                "field 'llBackLayout'");
        view = (View) finder.findRequiredView(source, R.id.title_center,
                "field 'titleCenter'");
        target.titleCenter = finder.castView(view, R.id.title_center,
                "field 'titleCenter'");
        view = (View) finder.findRequiredView(source,
                R.id.layoutWorksWarehouse, "field 'layoutWorksWarehouse'");
        target.layoutWorksWarehouse = finder.castView(view,
                R.id.layoutWorksWarehouse, "field 'layoutWorksWarehouse'");
        view = (View) finder.findRequiredView(source, R.id.layoutDraftPosts,
                "field 'layoutDraftPosts'");
        target.layoutDraftPosts = finder.castView(view, R.id.layoutDraftPosts,
                "field 'layoutDraftPosts'");
        view = (View) finder.findRequiredView(source, R.id.layoutAuction,
                "field 'layoutAuction'");
        target.layoutAuction = finder.castView(view, R.id.layoutAuction,
                "field 'layoutAuction'");
    }

    /**
     * Nulls all five fields set in bind, so the activity keeps no references to the views.
     */
    @Override
    public void unbind(T target) {
        target.llBackLayout = null;
        target.titleCenter = null;
        target.layoutWorksWarehouse = null;
        target.layoutDraftPosts = null;
        target.layoutAuction = null;
    }
}
