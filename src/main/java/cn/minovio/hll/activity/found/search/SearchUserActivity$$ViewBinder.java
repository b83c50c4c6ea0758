/*
 * Wires the search screen's views into the fields of a SearchUserActivity: bind looks up each
 * layout id in the given source and casts it to the field's widget type, and unbind drops those
 * references again. bind must run before any of the fields are used, as SearchUserActivity does
 * right after setting its layout.
 */
package cn.minovio.hll.activity.found.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class SearchUserActivity$$ViewBinder<T extends SearchUserActivity> implements ButterKnife.ViewBinder<T> {
    public SearchUserActivity$$ViewBinder() {
    }

    /**
     * Each pair of calls first finds the view by id, failing with the quoted field description
     * when the layout lacks it, and then casts it to the declared widget type. A wrong id or
     * widget class in the layout therefore shows up here rather than later as a null field.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.back, "field \'back\'");
        target.back = (ImageView)finder.castView(view, R.id.back, "field \'back\'");
        view = (View)finder.findRequiredView(source, R.id.search_key, "field \'searchKey\'");
        target.searchKey = (EditText)finder.castView(view, R.id.search_key, "field \'searchKey\'");
        view = (View)finder.findRequiredView(source, R.id.cancel, "field \'cancel\'");
        target.cancel = (TextView)finder.castView(view, R.id.cancel, "field \'cancel\'");
        view = (View)finder.findRequiredView(source, R.id.contentTextView, "field \'contentTextView\'");
        target.contentTextView = (TextView)finder.castView(view, R.id.contentTextView, "field \'contentTextView\'");
        view = (View)finder.findRequiredView(source, R.id.search_history_lv, "field \'searchHistoryLv\'");
        target.searchHistoryLv = (RecyclerView)finder.castView(view, R.id.search_history_lv, "field \'searchHistoryLv\'");
        view = (View)finder.findRequiredView(source, R.id.clear_history_btn, "field \'clearHistoryBtn\'");
        target.clearHistoryBtn = (Button)finder.castView(view, R.id.clear_history_btn, "field \'clearHistoryBtn\'");
        view = (View)finder.findRequiredView(source, R.id.search_history_ll, "field \'searchHistoryLl\'");
        target.searchHistoryLl = (LinearLayout)finder.castView(view, R.id.search_history_ll, "field \'searchHistoryLl\'");
        view = (View)finder.findRequiredView(source, R.id.layoutSearchList, "field \'layoutSearchList\'");
        target.layoutSearchList = (LinearLayout)finder.castView(view, R.id.layoutSearchList, "field \'layoutSearchList\'");
    }

    /**
     * Sets every bound field back to null so the target stops holding the views; the fields must
     * not be touched again until bind runs.
     */
    public void unbind(T target) {
        target.back = null;
        target.searchKey = null;
        target.cancel = null;
        target.contentTextView = null;
        target.searchHistoryLv = null;
        target.clearHistoryBtn = null;
        target.searchHistoryLl = null;
        target.layoutSearchList = null;
    }
}
