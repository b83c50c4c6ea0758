/*
 * Binds the fragment's list, pull-to-refresh layout and empty-list message to views looked up by
 * id in the given source, and clears the same three fields on unbind. Each field is found as a
 * required view and then cast to its declared type.
 */
package cn.minovio.hll.activity.fragment.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used only in the error ButterKnife raises when the required
        // view is absent from the layout.
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
        target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
        view = finder.findRequiredView(source, R.id.tv_NoListMsg, "field 'tvNoListMsg'");
        target.tvNoListMsg = finder.castView(view, R.id.tv_NoListMsg, "field 'tvNoListMsg'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the destroyed view hierarchy be released, and OrderListFragment
        // relies on these nulls to ignore late callbacks.
        target.listview = null;
        target.swiperefreshlayout = null;
        target.tvNoListMsg = null;
    }
}
