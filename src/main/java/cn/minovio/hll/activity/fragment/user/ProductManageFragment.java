/*
 * Shows the signed-in user's own products or auctions for one listing mode in a pull-to-refresh
 * grid, and lets the host screen batch-delete or batch-move the selected items. The constructor
 * stores the auction flag and mode in the arguments, and onCreateView reads them back.
 * onViewCreated builds the adapter and hands it to the paging base, which loads pages through
 * getData. Each page response also updates the tab counters on the host ProductManageActivity and
 * switches between the grid and an empty-state panel. A tap toggles selection, opens an auction
 * detail, or acts according to the mode.
 */
package cn.minovio.hll.activity.fragment.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.AuctionDetailActivity;
import cn.minovio.hll.activity.fragment.PagingListFragment;
import cn.minovio.hll.activity.publish.PublishProductActivity;
import cn.minovio.hll.activity.user.ProductManageActivity;
import cn.minovio.hll.adapter.BaseSelectableAdapter;
import cn.minovio.hll.adapter.GoodsListAdapter;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultGoodsList;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.dialog.DialogManager;

import java.util.List;

public class ProductManageFragment extends PagingListFragment implements View.OnClickListener{

    /**
     * mode chooses which list the server returns, the empty-state text and what a tap does;
     * isAuction switches between auction and ordinary product listings.
     */
    private int mode;
    /**
     * Read once when the instance is created; getData sends this user's id with every page
     * request.
     */
    private User user = User.getUser();
    public boolean isAuction;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.tv_NoListMsg)
    TextView tvNoListMsg;
    @Bind(R.id.ivImgMsg)
    ImageView ivImgMsg;
    @Bind(R.id.layoutNoData)
    LinearLayout layoutNoData;

    /**
     * Created in onViewCreated, so the public methods below that use it must not run before then.
     */
    private GoodsListAdapter adapter;

    /**
     * The system recreates this fragment from saved state with this constructor; isAuction and
     * mode then come back from the arguments.
     */
    public ProductManageFragment(){
    }

    /**
     * Both values are also copied into the arguments bundle, and onCreateView reads them from
     * there, so these field assignments are overwritten with the same values.
     */
    public ProductManageFragment(boolean isAuction, int mode){
        this.mode = mode;
        this.isAuction = isAuction;
        Bundle args = new Bundle();
        args.putBoolean("isAuction", isAuction);
        args.putInt("mode", mode);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments must be non-null here, so any instance needs its arguments set before its
        // view is created.
        isAuction = getArguments().getBoolean("isAuction");
        mode = getArguments().getInt("mode");
        View view = inflater.inflate(R.layout.fragment_product_manage, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Spacing dimensions are read in pixels; both values feed the grid padding set below.
        spaceDefault = getResources().getDimensionPixelSize(R.dimen.Spacing_4dp);
        spaceFooter = getResources().getDimensionPixelSize(R.dimen.Spacing_20dp);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // mode 2 is the batch-selection mode
                if(adapter.getMode() == BaseSelectableAdapter.MODE_SELECT){
                    // In selection mode the tap goes to the adapter by position, and nothing is
                    // opened.
                    adapter.clickItem(position);
                }else{
                    final Product product = adapter.getItem(position);
                    // Outside selection mode, auction items open the auction detail screen with
                    // the product id, whatever the mode.
                    if(isAuction){
                        Intent intent = new Intent(getActivity(), AuctionDetailActivity.class);
                        intent.putExtra("id", product.getProduct_id());
                        startActivity(intent);
                    }else{
                        switch (mode){
                            case 0: // edit
                                // Mode 0 records a behaviour entry and shows a confirmation
                                // dialog. Its listener closes the dialog and opens
                                // PublishProductActivity with the product id and the auction flag.
                                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点大图", "商品管理-仓库");
                                DialogManager.getInstence().updateGoodsDialog(getActivity(), "重新编辑商品，之前的议价将会失效", "继续编辑", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("product_id", product.getProduct_id());
                                        bundle.putBoolean("isAuction", isAuction);
                                        IntentUtil.go2Activity(getActivity(), PublishProductActivity.class, bundle, true);
                                    }
                                });
                                break;
                            case 1:
                                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点大图", "商品管理-展示中");
                                // Mode 1 records a behaviour entry and opens the work detail from
                                // the product's index type and id.
                                DispatchUriOpen.getInstance().goWorkDetailActivity(getActivity(), product.getIndex_type(), product.product_id, 0);
                                break;
                            // Modes 2 and 3, and any value without a case, do nothing on a tap.
                            case 2:
                                break;
                            case 3:
                                break;
                        }
                    }
                }
            }
        });
        // The adapter is built only now, after the tap listener above is set; that listener reads
        // it only when a click happens.
        adapter = new GoodsListAdapter(getActivity(), isAuction, mode);
        gridview.setPadding(spaceDefault, spaceDefault, spaceDefault, spaceDefault);
        initPagingList(gridview, adapter, swiperefreshlayout, true);
        // The empty-state panel stays up until getData receives a page that has items.
        showNoListData(true);
    }

    /**
     * Requires onViewCreated to have run, because the adapter is null before that.
     */
    public void setOnSelectListener(BaseSelectableAdapter.OnSelectListener onSelectListener){
        adapter.setOnSelectListener(onSelectListener);
    }

    public void  resetData() {
        // page is the paging base's counter; setting it to 1 and fetching restarts the list from
        // the first page.
        page = 1;
        getData(page);
    }
    public void setMode(int mode){
        // Changes only the adapter's mode, for example to BaseSelectableAdapter.MODE_SELECT, which
        // changes what a grid tap does; the fragment's own mode field stays as it was.
        adapter.setMode(mode);
    }
    public void deleteSelect(){
        // Builds a comma-separated id string from the current selection; for example, ids 11 and
        // 12 build "11,12," and the cut below leaves "11,12".
        List<Product> list = adapter.getSelectList();
        String ids = "";
        for(Product p : list){
            ids += p.getProduct_id() + ",";
        }
        // Cutting the trailing comma needs at least one selected product, since an empty string
        // has no last character to remove.
        ids = ids.substring(0, ids.length()-1);
        API.deleteGoods(ids, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultBase resultBase) {
                operatingRefashListData();
            }

            @Override
            public void failure(int code, String description) {
                // The failure can arrive after the fragment has left its activity, so the toast is
                // shown only while one is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void end() {

            }
        });
    }

    public void moveSelect(int type, final cn.minovio.hll.util.CallBack callBack){
        List<Product> list = adapter.getSelectList();
        String ids = "";
        for(Product p : list){
            ids += p.getProduct_id() + ",";
        }
        ids = ids.substring(0, ids.length()-1);
        // type is passed to the server as given. The caller's callback runs only on success, after
        // the reload has been started.
        API.moveGoods(ids, type, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultBase resultBase) {
                operatingRefashListData();
                callBack.call();
            }

            @Override
            public void failure(int code, String description) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void end() {

            }
        });
    }

    private void operatingRefashListData() {
        // A list of one item is emptied locally first, so that product leaves the grid at once
        // instead of staying until page 1 returns.
        if (adapter.getCount() == 1) {
            adapter.remove(0);
            adapter.notifyDataSetChanged();
        }
        resetData();
    }
    /**
     * 是否显示无数据列表
     * */
    private void showNoListData(boolean noData){
        // Auction lists pick their text by mode 6, mode 3 or a fallback, and product lists by mode
        // 1 or a fallback. For example, isAuction false with mode 0 shows
        // text_listNoSaveGoodsDataMsg with icon_goods.
        if(noData){
            LogUtil.d("不显示批量");
            swiperefreshlayout.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            if(isAuction){
                if(mode==6){
                    tvNoListMsg.setText(getActivity().getString(R.string.text_listNoAuctionningDataMsg));
                }else if(mode==3){
                    tvNoListMsg.setText(getActivity().getString(R.string.text_listNoLiupaiAuctionDataMsg));
                }else{
                    tvNoListMsg.setText(getActivity().getString(R.string.text_listNoLiupaiAuctionedDataMsg));
                }
                ivImgMsg.setImageResource(R.drawable.icon_auction);
            }else{
                ivImgMsg.setImageResource(R.drawable.icon_goods);
                if(mode==1){
                    tvNoListMsg.setText(getActivity().getString(R.string.text_listNoPushGoodsDataMsg));
                }else{
                    tvNoListMsg.setText(getActivity().getString(R.string.text_listNoSaveGoodsDataMsg));
                }
            }
        }else{
            swiperefreshlayout.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mode == 3 && adapter != null && adapter.getCount() > 0) {
        }
    }

    @Override
    protected void getData(final int page) {
        // Sends the page, the page size, the mode, the user id and the auction flag; resetData
        // calls this with page 1.
        API.myProducts(page, PAGESIZE, mode, user.getUser_id(), isAuction, new CallBack<ResultGoodsList>() {
            @Override
            public void prepare(String url) {
                onStartGetData(page);
            }

            @Override
            public void success(ResultGoodsList result) {
                // A page that arrives after the user left the screen has no views to fill.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                // Counters change only when the response carries user data, and the cast requires
                // the host activity to be a ProductManageActivity.
                if(result.getRESPONSE_INFO().getUser_data() != null){
                    ProductManageActivity activity = (ProductManageActivity)getActivity();
                    // Auction listings fill three tab labels with the shown, failed and dealt
                    // counts; product listings fill two, with the shown and draft counts.
                    if(isAuction){
                        activity.show.setText("拍卖中("+result.getRESPONSE_INFO().getUser_data().getAuction_show_num() + ")");
                        activity.lib.setText("流拍(" +result.getRESPONSE_INFO().getUser_data().getAuction_failure_num() + ")");
                        activity.deal.setText("结拍(" +result.getRESPONSE_INFO().getUser_data().getAuction_deal_num() + ")");
                    }else{
                        activity.show.setText("展示中("+result.getRESPONSE_INFO().getUser_data().getProduct_show_num() + ")");
                        activity.lib.setText("仓库(" +result.getRESPONSE_INFO().getUser_data().getProduct_draft_num() + ")");
                    }
                }
                if (isAuction) {
                    // The list goes to the paging base even when it is null or empty.
                    onSuccessGetData(result.getRESPONSE_INFO().getAuction_list());

                    if (result.getRESPONSE_INFO().getAuction_list() != null && result.getRESPONSE_INFO().getAuction_list().size() > 0) {
                        showNoListData(false);
                    }else{
                        // An empty later page leaves the grid as it is, since earlier pages are
                        // already on screen; only an empty first page brings back the empty-state
                        // panel.
                        if (page == 1) {
                            showNoListData(true);
                        }
                    }
                }else{
                    onSuccessGetData(result.getRESPONSE_INFO().getGoods_list());
                    if (result.getRESPONSE_INFO().getGoods_list() != null && result.getRESPONSE_INFO().getGoods_list().size() > 0) {
                        showNoListData(false);
                    }else{
                        if (page == 1) {
                            showNoListData(true);
                        }
                    }
                }
            }

            @Override
            public void failure(int code, String description) {
                // A failure only shows the message; the list and the empty-state panel keep their
                // current state.
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                // end finishes the paging load and hides the loading indicator; success and
                // failure do neither.
                onEndGetData();
                hiddenLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so callbacks that arrive later must check for a
        // missing view, as success does with getView.
        ButterKnife.unbind(this);
    }

    /**
     * 判断是否显示没有更多数据
     */
    private void isShowNoMoreData(List datas){
        if (page >= 1 && datas != null && datas.size() > 0 && datas.size() == PAGESIZE) {
        }
    }
}
