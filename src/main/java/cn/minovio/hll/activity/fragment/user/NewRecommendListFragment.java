/*
 * Paged list of recommended artists. A header row opens the phone-contacts invite page.
 * PagingListFragment drives paging: it calls getData with a page number, and the API callbacks
 * report back through onStartGetData, onSuccessGetData and onEndGetData, each page holding
 * PAGESIZE items.
 */
package cn.minovio.hll.activity.fragment.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.PagingListFragment;
import cn.minovio.hll.activity.user.common.PhoneContactsActivity;
import cn.minovio.hll.adapter.NewRecommendListAdapter;
import cn.minovio.hll.entity.RecommendModel;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

/**
 * 推荐艺术家列表（RecommendedUsersActivity），头部可邀请通讯录好友，每页 PAGESIZE 条
 */
public class NewRecommendListFragment extends PagingListFragment {

    private SwipeRefreshLayout swiperefreshlayout;
    private ListView listview;
    private View headerView;

    private NewRecommendListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_list, container, false);
        swiperefreshlayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        listview = (ListView) view.findViewById(R.id.listview);
        // Inflated with the ListView as parent but not attached, so the header gets list layout
        // params before addHeaderView adds it.
        headerView = inflater.inflate(R.layout.layout_recommendeduser_head, listview, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout layoutAddConstacts = (LinearLayout) headerView.findViewById(R.id.layoutAddConstacts);
        layoutAddConstacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击邀请通讯录好友", "艺术创作者");
                // Opens the contacts page with no extras; the last argument is passed to
                // IntentUtil as true.
                IntentUtil.go2Activity(getActivity(), PhoneContactsActivity.class, null, true);
            }
        });
        // The header goes in before initPagingList sets the adapter.
        listview.addHeaderView(headerView);
        adapter = new NewRecommendListAdapter(getActivity());
        initPagingList(listview, adapter, swiperefreshlayout);
    }

    @Override
    protected void getData(final int page) {
        // The final page parameter lets the anonymous callback hand the same page number back to
        // the paging base class.
        API.getRecommendLists(page, PAGESIZE, new CallBack<RecommendModel>() {
            @Override
            public void prepare(String url) {
                onStartGetData(page);
            }

            @Override
            public void success(RecommendModel result) {
                // A missing RESPONSE_INFO is passed on as a null list, so the base class still
                // finishes this page. The log line counts a null list as 0.
                if (result.getRESPONSE_INFO() != null) {
                    LogUtil.d("推荐艺术家返回数据：" + (result.getRESPONSE_INFO().getHot_user_list() == null ? 0
                            : result.getRESPONSE_INFO().getHot_user_list().size()));
                    onSuccessGetData(result.getRESPONSE_INFO().getHot_user_list());
                } else {
                    onSuccessGetData(null);
                }
            }

            @Override
            public void failure(int code, String description) {
                // Failure only shows the description; paging state is closed in end.
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                // Paging state is closed before the loading indicator is hidden.
                onEndGetData();
                hiddenLoading();
            }
        });
    }
}
