/*
 * Shows either the users that a visited user follows or that user's fans, chosen by the "type"
 * argument, with a search box that filters the list. getData is the paging hook. It calls
 * API.followList and reports progress back through onStartGetData, onSuccessGetData and
 * onEndGetData, so the base class can track pages and refresh state. Views are bound with
 * ButterKnife in onCreateView and unbound in onDestroyView, so the bound fields are only valid
 * between those two calls.
 */
package cn.minovio.hll.activity.fragment.user;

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

import java.util.List;

/**
 * 关注列表
 */
public class FollowListFragment extends PagingListFragment implements View.OnClickListener {
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private User user = User.getUser();
    /**
     * Stays empty when the type matches neither the follow case nor the fans case.
     */
    private String visit_user_id = "";
    private FollowListAdapter adapter;
    /**
     * Decides both the hint and adapter setup here and which response list is read in getData.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_follow_list, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments; getInt yields 0 if "type" is absent, which matches neither case.
        type = getArguments().getInt("type");
        adapter = new FollowListAdapter(getActivity());
        switch (type) {
            case ContactActivity.TYPE_FOLLOW:
                visit_user_id = getArguments().getString("VISIT_USER_ID");
                // Only the follow mode marks the adapter as showing followed users.
                adapter.setIs_follow(true);
                editSearch.setHint("搜索关注");
                break;
            case ContactActivity.TYPE_FANS:
                visit_user_id = getArguments().getString("VISIT_USER_ID");
                editSearch.setHint("搜索粉丝");
                break;
        }

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    // A new search starts from page 1 so results replace the list rather than
                    // extend it.
                    page = 1;
                    showLoading();
                    // The loading indicator shown here is hidden again in the callback's end().
                    getData(page);
                    return true;
                }
                return false;
            }
        });

        // Run after the search listener is wired, handing the list, adapter and refresh layout to
        // the paging base class.
        initPagingList(listview, adapter, swiperefreshlayout);
    }

    @Override
    protected void getData(final int page) {
        // Surrounding whitespace is trimmed and a blank result becomes null, so "  " sends no
        // keyword filter.
        String keyword = editSearch.getText().toString().trim();
        API.followList(page, PAGESIZE, TextUtils.isEmpty(keyword) ? null : keyword, visit_user_id, type, new CallBack<ResultFollowList>() {
            @Override
            public void prepare(String url) {
                onStartGetData(page);
            }

            @Override
            public void success(ResultFollowList result) {
                switch (type) {
                    case ContactActivity.TYPE_FOLLOW:
                        List<User> users = result.getRESPONSE_INFO().getFollow_list();
                        // Every user in a follow list is marked as followed before the list
                        // reaches the adapter.
                        for (int i = 0; i < users.size(); i++) {
                            users.get(i).setIs_follow(1);
                        }
                        onSuccessGetData(users);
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

            // Ends the paging cycle started in prepare, then hides any loading indicator from a
            // search.
            @Override
            public void end() {
                onEndGetData();
                hiddenLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the bound views so they are not used once the view is
        // gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {

    }
}
