/*
 * Shows a paged list of either the users a person follows (type 3) or that person's fans (type 4),
 * with a search box in a list header. onViewCreated reads the type and visited user id from the
 * arguments, adds the header, shows the invite row only on the logged-in user's own fans list,
 * hands the list to the paging base and loads through initData. getData sends the trimmed keyword,
 * visited user id and type to API.followList and passes the list matching the type to the paging
 * base. A keyboard search restarts at page 1.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.PagingListFragment;
import cn.minovio.hll.activity.user.common.ShareInviteAttentionActivity;
import cn.minovio.hll.adapter.UserFansOrAttentionAdapter;
import cn.minovio.hll.entity.ResultFollowList;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.NetWorkUtils;
import cn.minovio.hll.widget.CustomToast;

import java.util.List;

public class UserFansOrAttentionFragment extends PagingListFragment
        implements View.OnClickListener {

    @Bind(R.id.listview)
    ListView listview;
    private View mView, layoutNoNet;
    private UserFansOrAttentionAdapter adapter;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * Read from the "type" argument; only 3 and 4 produce list data.
     */
    private int type;
    private EditText editSearch;
    private View headerView;
    /**
     * Kept from onCreateView so the header can be inflated in onViewCreated.
     */
    private LayoutInflater inflater;

    private String visit_user_id = "";
    //粉丝和关注列表 3：关注 4：粉丝
    /**
     * 邀请添加分享见面
     */
    private LinearLayout layoutAddConstacts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_userfansorattention, null);
        this.inflater = inflater;
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with arguments holding "type" and "VISIT_USER_ID"; null
        // arguments fail here.
        type = getArguments().getInt("type");

        layoutNoNet = mView.findViewById(R.id.layoutNoNet);
        layoutNoNet.setOnClickListener(this);

        adapter = new UserFansOrAttentionAdapter(getActivity());
        headerView = inflater.inflate(R.layout.layout_userfansheader,null);
        editSearch = (EditText) headerView.findViewById(R.id.edit_search);
        layoutAddConstacts = (LinearLayout) headerView.findViewById(R.id.layoutAddConstacts);


        listview.addHeaderView(headerView);
        visit_user_id = getArguments().getString("VISIT_USER_ID");
        switch (type) {
            case 3:
                layoutAddConstacts.setVisibility(View.GONE);

                break;
            case 4:
                // The invite row appears only when a user is logged in and their id equals the
                // visited id, i.e. on one's own fans list.
                if (User.getUser() != null && User.getUser().user_id.equals(visit_user_id)) {
                    layoutAddConstacts.setVisibility(View.VISIBLE);
                } else {
                    layoutAddConstacts.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    page = 1;
                    handled = true;
                    showLoading();
                    getData(page);
                }
                return handled;
            }
        });
        initPagingList(listview, adapter, swiperefreshlayout, 0);
        layoutAddConstacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                User user = User.getUser();
                // Without a logged-in user, a toast is shown and navigation still proceeds with an
                // empty bundle.
                if (user!=null)
                bundle.putParcelable("ShareUser",user);
                else CustomToast.showText("请先登录");
                IntentUtil.go2Activity(getActivity(), ShareInviteAttentionActivity.class,bundle, true);
            }
        });
        initData();
    }

    String keyword = null;

    /**
     * @param page 页数，下标从1开始
     */
    @Override
    protected void getData(final int page) {
        // The keyword is read from the box on every load, so later pages keep the current filter;
        // a blank box sends null.
        String keyword = editSearch.getText().toString().trim();
        API.followList(page, PAGESIZE,  TextUtils.isEmpty(keyword)?null:keyword, visit_user_id, type, new CallBack<ResultFollowList>() {
            @Override
            public void prepare(String url) {
                onStartGetData(page);
            }

            @Override
            public void success(ResultFollowList result) {
                // Type picks which response list feeds the base; any other type makes no
                // onSuccessGetData call.
                switch (type) {
                    case 3:
                        List<User> users = result.getRESPONSE_INFO().getFollow_list();
                        onSuccessGetData(users);
                        break;
                    case 4:
                        onSuccessGetData(result.getRESPONSE_INFO().getFans_list());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                // Also hides the loading indicator that a keyboard search shows.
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


    /**
     * Loads only when connected; otherwise the no-network layout is shown, and tapping it calls
     * this again.
     */
    protected void initData() {
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            layoutNoNet.setVisibility(View.GONE);
            getData(page);
        } else {
            layoutNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the no-network layout is registered with this listener, and a tap retries the load.
        switch (v.getId()) {
            case R.id.layoutNoNet:
                initData();
                break;
        }
    }
}
