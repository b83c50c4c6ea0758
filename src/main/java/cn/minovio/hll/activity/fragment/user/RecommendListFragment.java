/*
 * Shows a paged list of recommended users. The shared paging base calls getData with a page
 * number. getData requests that page from the recommendation API and reports back through
 * onStartGetData, onSuccessGetData and onEndGetData. Unlike the product grid, this list has no
 * empty-state panel.
 */
package cn.minovio.hll.activity.fragment.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.PagingListFragment;
import cn.minovio.hll.adapter.RecommendListAdapter;
import cn.minovio.hll.entity.RecommendModel;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

public class RecommendListFragment extends PagingListFragment{
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    @Bind(R.id.listview)
    ListView listview;

    private User user = User.getUser();

    private RecommendListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before initPagingList receives it along with the list and the
        // refresh layout. This call uses the three-argument form, without the extra flag the
        // product grid passes.
        adapter = new RecommendListAdapter(getActivity());
        initPagingList(listview, adapter, swiperefreshlayout);
    }

    @Override
    protected void getData(final int page) {
        API.getRecommendLists(page, PAGESIZE, new CallBack<RecommendModel>() {
            @Override
            public void prepare(String url) {
                // prepare passes the requested page number to onStartGetData.
                onStartGetData(page);
            }

            @Override
            public void success(RecommendModel result) {
                // The log line calls size() on the returned list, so the response must carry a
                // non-null hot user list, or success throws before the data reaches the adapter.
                LogUtil.d("推荐返回数据："+result.getRESPONSE_INFO().getHot_user_list().size());
                onSuccessGetData(result.getRESPONSE_INFO().getHot_user_list());
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                // end finishes the paging load and hides the loading indicator, so success and
                // failure need not do either.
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
