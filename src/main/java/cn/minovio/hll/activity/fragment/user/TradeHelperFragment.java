/*
 * Displays trade-help messages in a paged pull-to-refresh list. newPage stores help_type and
 * dataType on the instance, and onViewCreated builds the adapter from them. Every onResume resets
 * to page 1 and calls initData, which loads through getData only when the network is connected and
 * otherwise shows a tap-to-retry layout. getData posts the page, a fixed size of 20, help_type and
 * a msg_type derived from dataType to API.tradeHelper, and feeds the returned dynamics list to the
 * paging base.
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
import cn.minovio.hll.adapter.TradeHelperAdapter;
import cn.minovio.hll.entity.ResultTradeHelper;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.NetWorkUtils;
import cn.minovio.hll.widget.CustomToast;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的交易帮助
 */
public class TradeHelperFragment extends PagingListFragment
    implements View.OnClickListener {

    private int help_type;

    /**
     * The first argument is stored as help_type, not as a page number; both values live only in
     * fields, not in the fragment arguments.
     */
    public static TradeHelperFragment newPage(int pageIndex, int dataType) {
        TradeHelperFragment pageFragment = new TradeHelperFragment();
        pageFragment.help_type = pageIndex;
        pageFragment.dataType = dataType;
        return pageFragment;
    }

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private View mView,layoutNoNet;
    TradeHelperAdapter adapter;
    private User user = User.getUser();
    /**
     * The initializer runs at construction, before newPage assigns the field, so the value passed
     * to newPage is kept.
     */
    private int dataType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_order_list, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutNoNet = mView.findViewById(R.id.layoutNoNet);
        adapter = new TradeHelperAdapter(TradeHelperFragment.this, help_type, dataType);
        // Hands the list, adapter and refresh layout to the paging base, which drives getData.
        initPagingList(listview, adapter, swiperefreshlayout, 0);
        layoutNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current page value, which is 1 after any resume.
                initData();
            }
        });
    }

    protected void initData() {
        if(NetWorkUtils.isNetworkConnected(getActivity())){
            layoutNoNet.setVisibility(View.GONE);
            getData(page);
        } else {
            layoutNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets to the first page so each return to the fragment reloads from the top.
        page = 1;
        initData();
    }

    /**
     * @param page 页数，下标从1开始
     */
    @Override
    public void getData(final int page) {
        AjaxParams params = new AjaxParams();
        params.put("page", "" + page);
        // The page size is fixed at 20 here rather than taken from the base's PAGESIZE.
        params.put("pagesize", "20");
        params.put("help_type", ""+help_type);
        // dataType 0 sends msg_type 1; any other dataType sends 2.
        if (dataType == 0){
            params.put("msg_type", ""+1);
        }else {
            params.put("msg_type", ""+2);
        }

        API.tradeHelper(params, new CallBack<ResultTradeHelper>() {
            @Override
            public void prepare(String url) {
                onStartGetData(page);
            }

            @Override
            public void success(ResultTradeHelper resultTradeHelper) {
                onSuccessGetData(resultTradeHelper.getRESPONSE_INFO().getDynamics_list());
            }

            @Override
            public void failure(int code, String description) {
                // A failure only shows a toast; end still lets the base finish its loading state.
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                onEndGetData();
            }
        });
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }



}
