/*
 * Shows a searchable, paged list of the current user's followed users or fans, chosen by the type
 * argument. onViewCreated sets up the adapter and search hint for that type, then hands the list,
 * adapter and refresh layout to the PagingListFragment base, which calls getData for each page.
 * getData queries followList with the search keyword and reports back to the base through the
 * onStartGetData, onSuccessGetData and onEndGetData hooks.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.PagingListFragment;
import cn.minovio.hll.activity.user.common.ContactActivity;
import cn.minovio.hll.adapter.FollowListAdapter;
import cn.minovio.hll.entity.ResultFollowList;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.widget.CustomToast;

public class ChatContactListFragment extends PagingListFragment implements View.OnClickListener {
    private FollowListAdapter adapter;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private User user = User.getUser();

    /**
     * 3 = 关注用户，4 = 粉丝用户
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires a "type" argument; any value other than follow or fans leaves the default hint
        // and an adapter that is not in follow mode.
        type = getArguments().getInt("type");
        adapter = new FollowListAdapter(getActivity());
        switch (type) {
            case ContactActivity.TYPE_FOLLOW:
                // Only the follow list puts the adapter into follow mode.
                adapter.setIs_follow(true);
                editSearch.setHint("搜索关注");
                break;
            case ContactActivity.TYPE_FANS:
                editSearch.setHint("搜索粉丝");
                break;
        }
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search restarts paging at page 0 with the current keyword; other editor
                // actions return false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    page = 0;
                    showLoading();
                    getData(page);
                    return true;
                }
                return false;
            }
        });

        initPagingList(listview, adapter, swiperefreshlayout);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void getData(final int page) {
        // A blank or whitespace-only keyword is sent as null: for example "  " trims to empty, so
        // no keyword is sent. Pages hold 20 items.
        String keyword = editSearch.getText().toString().trim();
        API.followList(page, 20, TextUtils.isEmpty(keyword) ? null : keyword, User.getUser().getUser_id(), type, new CallBack<ResultFollowList>() {
            @Override
            public void prepare(String url) {
                onStartGetData(page);
            }

            @Override
            public void success(ResultFollowList result) {
                // Which response list is read depends on type; for any other type, no data is
                // passed to the base.
                switch (type) {
                    case ContactActivity.TYPE_FOLLOW:
                        onSuccessGetData(result.getRESPONSE_INFO().getFollow_list());
                        break;
                    case ContactActivity.TYPE_FANS:
                        onSuccessGetData(result.getRESPONSE_INFO().getFans_list());
                        break;
                }
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                // Closes the request for the base and hides the loading indicator that a search
                // shows.
                onEndGetData();
                hiddenLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
