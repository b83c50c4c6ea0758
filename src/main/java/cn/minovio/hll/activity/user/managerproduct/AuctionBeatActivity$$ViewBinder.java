/*
 * Finds the back button, the centred title and the guide layout of the auction screen by id and
 * assigns them to an AuctionBeatActivity's fields. unbind clears them again.
 */
package cn.minovio.hll.activity.user.managerproduct;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class AuctionBeatActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.managerproduct.AuctionBeatActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * A missing id makes findRequiredView fail with the quoted field name. castView then casts
     * each view to the field's declared type.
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
        view = (View) finder
                .findRequiredView(source, R.id.layoutGuide, "field 'layoutGuide'");
        target.layoutGuide = finder.castView(view, R.id.layoutGuide,
                "field 'layoutGuide'");
    }

    /**
     * Nulls the three fields set in bind, dropping the activity's references to the views.
     */
    @Override
    public void unbind(T target) {
        target.llBackLayout = null;
        target.titleCenter = null;
        target.layoutGuide = null;
    }
}
