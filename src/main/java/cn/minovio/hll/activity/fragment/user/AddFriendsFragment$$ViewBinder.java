/*
 * Copies eight view references out of an inflated layout into the fragment's fields, then clears
 * them again. bind looks up each id with findRequiredView, passing a description string used when
 * the view is missing, and castView converts the view to the field's declared type. unbind sets
 * the same eight fields back to null. AddFriendsFragment calls both, through ButterKnife.bind in
 * onCreateView and ButterKnife.unbind in onDestroyView.
 */
package cn.minovio.hll.activity.fragment.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class AddFriendsFragment$$ViewBinder<T extends cn.minovio.hll.activity.fragment.user.AddFriendsFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the inflated root view. Each lookup stands alone, so their order does not matter,
     * but every id must exist in that layout or the required lookup fails.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
        target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
        target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
        view = finder.findRequiredView(source, R.id.my_huluhao, "field 'myHuluhao'");
        target.myHuluhao = finder.castView(view, R.id.my_huluhao, "field 'myHuluhao'");
        view = finder.findRequiredView(source, R.id.my_code, "field 'myCode'");
        target.myCode = finder.castView(view, R.id.my_code, "field 'myCode'");
        view = finder.findRequiredView(source, R.id.scan, "field 'scan'");
        target.scan = finder.castView(view, R.id.scan, "field 'scan'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        // The id qr_code_view fills the field codeView, so the field name and the id differ; the
        // description string names the field.
        view = finder.findRequiredView(source, R.id.qr_code_view, "field 'codeView'");
        target.codeView = finder.castView(view, R.id.qr_code_view, "field 'codeView'");
    }

    /**
     * Must clear the same fields that bind sets; a field set in bind but left out here would keep
     * pointing at a view after the view is destroyed.
     */
    @Override public void unbind(T target) {
        target.editSearch = null;
        target.listview = null;
        target.swiperefreshlayout = null;
        target.myHuluhao = null;
        target.myCode = null;
        target.scan = null;
        target.emptyView = null;
        target.codeView = null;
    }
}
