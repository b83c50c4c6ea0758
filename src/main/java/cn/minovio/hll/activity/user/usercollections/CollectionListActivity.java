/*
 * Shows the products of one of a user's collection groups, or that user's ungrouped works, in a
 * two-column staggered grid, and lets the owner pick items to move elsewhere. onCreate reads the
 * group, user id and unfinished flag from the intent, builds the list, registers a broadcast
 * receiver and calls requestData, whose callback fills the adapter or shows the empty view. The
 * isUpdate flag is shared by the title button, item clicks and the adapter: while it is set,
 * clicks toggle each item's operate type instead of opening its detail page. mHandler receives
 * status messages from the adapter and keeps item data and the move button in step.
 */
package cn.minovio.hll.activity.user.usercollections;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.CollectionListAdapter;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.CollectionsModel;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.SpacesItemDecoration;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 某个分组收藏列表
 * */
public class CollectionListActivity extends BaseRecyclerActivity
{
    @Bind(R.id.ll_backLayout)LinearLayout llBackLayout;
    @Bind(R.id.title_center)TextView titleCenter;
    @Bind(R.id.tvRightText)TextView tvRightText;
    @Bind(R.id.ll_rightLayout)LinearLayout llRightLayout;
    @Bind(R.id.layoutGuide)LinearLayout layoutGuide;
    @Bind(R.id.tvMove)TextView tvMove;
    @Bind(R.id.layoutMove)LinearLayout layoutMove;
    @Bind(R.id.layoutDatas)LinearLayout layoutDatas;
    @Bind(R.id.tvNoListData)TextView tvNoListData;
    /**
     * Registered at the end of onCreate and released in onDestroy.
     */
    private MyBorderReceiver receiver;
    private String userId;
    private CollectionListAdapter adapter;
    /**
     * Read once when the activity is constructed, so a login change while the screen is open is
     * not seen here.
     */
    private User user=User.getUser();
    CollectionsModel collectionsModel;
    private Map<String, String> params = new HashMap<>();
    /**
     * requestData overwrites this before each request, choosing between the ungrouped-works and
     * group endpoints.
     */
    private String requestUrl = "https://www.app.example/api/user/user_summary_list";
    /**
     * True only when the signed-in user's id matches the UserId extra; it enables the move button
     * and is handed to the adapter.
     */
    private boolean isMyself = false;
    /**
     * Move edit mode; toggled by the title's right button and mirrored into the adapter with
     * setUpdate.
     */
    private boolean isUpdate=false;
    /**
     * When true, the ungrouped-works endpoint is used and the group model plays no part in the
     * URL.
     */
    private boolean isUnfinished=false;
    public static final String ACTION_REFRESH="cn.minovio.hll.activity.user.usercollections.ACTION_REFRESH";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectionlists);
        //注入组件
        ButterKnife.bind(this);
        //获取上个页面传递过来的参数
        collectionsModel = getIntent().getParcelableExtra("CollectionsModel");
        userId = getIntent().getStringExtra("UserId");
        isUnfinished=getIntent().getBooleanExtra("IsUnfinished",false);
        if (collectionsModel!=null) {
            titleCenter.setText(collectionsModel.getName());
        }
        recyclerView=(WrapRecyclerView)findView(R.id.listCollections);
        swipeRefreshLayout=(SwipeRefreshLayout)findView(R.id.refresh);
        // Pull-to-refresh is turned off, so reloading goes through requestData, for example via
        // the ACTION_REFRESH broadcast.
        swipeRefreshLayout.setEnabled(false);//禁止刷新
        //判断是否是自己
        if(user!=null&&user.getUser_id().equals(userId)){
            llRightLayout.setVisibility(View.VISIBLE);
            tvRightText.setTextColor(getResources().getColor(R.color.black));
            tvRightText.setText("移动");
            isMyself=true;
        }else{
            llRightLayout.setVisibility(View.GONE);
        }
        llBackLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置间距
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        SpacesItemDecoration decoration = new SpacesItemDecoration(20);
        recyclerView.addItemDecoration(decoration);
        //设置适配器,将参数传递进去
        adapter=new CollectionListAdapter(this,isMyself,mHandler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position, long id) {
                Product product_ = adapter.getItemData(position);
                if (product_ != null) {
                    // In edit mode a click flips oprateType between 0 and 1: 0 becomes 1
                    // (selected), and a second click returns it to 0. Message 11 then recolours
                    // the move label.
                    if(isUpdate){
                        if(product_.getOprateType()==0){
                            adapter.getItemData(position).setOprateType(1);
                        }else{
                            adapter.getItemData(position).setOprateType(0);
                        }
                        adapter.notifyDataSetChanged();
                        mHandler.sendEmptyMessage(11);
                    }else{
                        // Topics open by share_id; every other index type opens by product_id.
                        DispatchUriOpen.getInstance().dispathOpenToDetail(CollectionListActivity.this,product_.index_type,(product_.index_type==Product.TYPE_TOPIC?product_.share_id:product_.product_id));
                    }
                }
            }
        });
        llRightLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Leaving edit mode does not reset any item's oprateType, so earlier selections
                // remain when edit mode is entered again.
                if(!isUpdate){
                    isUpdate=true;
                    tvRightText.setText("取消");
                    layoutMove.setVisibility(View.VISIBLE);
                }else{
                    isUpdate=false;
                    tvRightText.setText("移动");
                    layoutMove.setVisibility(View.GONE);
                }
                adapter.setUpdate(isUpdate);
                adapter.notifyDataSetChanged();
            }
        });
        layoutMove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Builds the selected ids as a comma list with a trailing comma, so ids 5 and 9
                // give "5,9,". An empty string means nothing is selected, and then no screen is
                // opened.
                String moveIds="";
                if(adapter.getDataList()!=null&&adapter.getDataList().size()>0){
                    for(Product p:adapter.getDataList()){
                        if(p.getOprateType().intValue()==1){
                            moveIds+=p.getProduct_id()+",";
                        }
                    }
                }
                if(!TextUtils.isEmpty(moveIds)){
                    Bundle bundle = new Bundle();
                    bundle.putString("UserId", user.user_id);
                    bundle.putInt("FromType",1);
                    bundle.putString("MoveIds",moveIds);
                    // collectionsModel must be non-null here, since getId is called on it to pass
                    // the current group's id.
                    bundle.putInt("CollectionId",collectionsModel.getId());
                    IntentUtil.go2Activity(CollectionListActivity.this, SelectUserCollectionsActivity.class, bundle, false);
                }
            }
        });
        receiver=new MyBorderReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("cn.minovio.hll.activity.home.SHOW_GUIDE");
        intentFilter.addAction(ACTION_REFRESH);
        // Listens for the guide toggle and for ACTION_REFRESH, which reruns requestData.
        this.registerReceiver(receiver,intentFilter);
        // The first load starts only after the adapter and its listeners are set, so the success
        // callback has an adapter to fill.
        requestData();
    }
    /**
     * Swaps the list container and the empty-state text, so exactly one of the two is visible
     * afterwards.
     */
    private void noDataShowUI(boolean hasData){
        if(hasData) {
            layoutDatas.setVisibility(View.VISIBLE);
            tvNoListData.setVisibility(View.GONE);
        }else{
            layoutDatas.setVisibility(View.GONE);
            tvNoListData.setVisibility(View.VISIBLE);
        }
    }
    private void requestData(){
        showLoading();
        // With IsUnfinished false and a group id of 3, the URL ends in "&worksetid=3"; with it
        // true, only the user id is sent.
        if(isUnfinished){
         requestUrl="https://www.app.example/api/user/get_unorganizedworklist?user_id="+userId;
        }else{
            requestUrl="https://www.app.example/api/user/get_workset?user_id="+userId+"&worksetid="+collectionsModel.getId();
        }
        HttpEntity httpEntity=new HttpEntity();
        httpEntity.who=this;
        httpEntity.httpListener=new HttpEntity.HttpListener()
        {
            @Override
            public void onSuccess(String response_) {
                hiddenLoading();
                // An empty response body and a parsed list with no items both show the empty-state
                // view. Only a non-empty list replaces the adapter data, through refresh.
                if (!TextUtils.isEmpty(response_)) {
                    List<Product> productsList_=ReceJson.getInstance().receProductLists(response_);
                    if(productsList_!=null&&productsList_.size()>0){
                        noDataShowUI(true);
                        adapter.refresh(productsList_);
                    }else{
                        noDataShowUI(false);
                    }
                }else{
                    noDataShowUI(false);
                }
            }
            @Override
            public void onFailure(String response_Tip, String errorNo_) {
                hiddenLoading();
                CustomToast.showText(response_Tip);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.GET_METHOD, httpEntity, requestUrl, null);
    }
    @Override
    protected String getBaseUrl() {
        return "https://www.app.example/api/user/user_summary_list";
    }
    @Override
    protected Map<String, String> getParams_2() {
        return params;
    }
    @Override
    protected void onRefreshSuccess(String response) {

    }
    @Override
    protected void onRefreshFailure(String response_Tip, String errorNo) {
        CustomToast.showText(response_Tip);
    }
    @Override
    protected void onLoadMoreSuccess(String response) {

    }
    @Override
    protected void onLoadMoreFailure(String response_Tip, String errorNo) {
        CustomToast.showText(response_Tip);
    }
    /**
     * This handler receives results from the adapter. arg1 is an adapter position, and case
     * HANDLER_FOUND_ATTENTION carries a Product in obj. Every case ends with notifyDataSetChanged.
     */
    private android.os.Handler mHandler = new android.os.Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.getItemData(msg.arg1).getIndex_type();
            switch (msg.what) {
                // Message 11 comes from item clicks in edit mode. It uses color_507daf when at
                // least one item is selected and the textgray colour resource otherwise.
                case 11:
                    if(isItemChecked()){
                        tvMove.setTextColor(getResources().getColor(R.color.color_507daf));
                    }else{
                        tvMove.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
                    }
                    break;
                // Follow results update the author of the item at arg1: success sets is_follow to
                // 1 and cancel sets it to 0.
                case MorePopuWindowManager.ATTENTION_SUCCESS:
                    //关注成功
                    adapter.getItemData(msg.arg1).user.setIs_follow(1);
                    break;
                case MorePopuWindowManager.ATTENTION_CANCEL_SUCCESS:
                    //取消关注
                    adapter.getItemData(msg.arg1).user.setIs_follow(0);
                    break;
                case MorePopuWindowManager.COLLECT_SUCCESS:
                    LogUtil.d("收藏成功---" + msg.arg1);
                    adapter.getItemData(msg.arg1).setIs_collect(1);
                    break;
                case MorePopuWindowManager.COLLECT_CANCEL_SUCCESS:
                    LogUtil.d("取消收藏---" + msg.arg1);
                    adapter.getItemData(msg.arg1).setIs_collect(0);
                    break;
                // Broadcasts "update" and the move-success action, then removes the item at arg1
                // from the data list and animates its removal; the full redraw after the switch
                // still runs.
                case MorePopuWindowManager.DELETE_SUCCESS:
                    //移动成功,从列表中移除
                    sendBroadcast(new Intent("update"));
                    sendBroadcast(new Intent("cn.minovio.hll.android.action.COLLECTION_MOVE_SUCCESS"));
                    adapter.getDataList().remove(msg.arg1);
                    adapter.notifyItemRemoved(msg.arg1);
                    break;
                // Marks as followed every item whose author id equals the author id of the product
                // in obj. For example, authors A, B, A with obj by A update items 0 and 2. Items
                // without a user or with an empty id are skipped.
                case ConstantUtil.HANDLER_FOUND_ATTENTION:
                    //同一用户的作品都标记为已关注
                    Product product_=(Product)msg.obj;
                    if(product_!=null){
                        for(int i=0;i<adapter.getDataList().size();i++){
                            if(adapter.getDataList().get(i).getUser()!=null&&!TextUtils.isEmpty(adapter.getDataList().get(i).getUser().user_id)
                                    &&product_.getUser()!=null&&!TextUtils.isEmpty(product_.getUser().getUser_id())
                                    &&adapter.getDataList().get(i).getUser().user_id.equals(product_.getUser().getUser_id())){
                                    adapter.getDataList().get(i).getUser().setIs_follow(1);
                            }
                        }
                    }
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Returns true as soon as one item has oprateType 1, and false for a null or empty list.
     */
    private boolean isItemChecked(){
        if(adapter.getDataList()!=null&&adapter.getDataList().size()>0){
            for(Product p:adapter.getDataList()){
                if(p.getOprateType().intValue()==1){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * SHOW_GUIDE flips the guide overlay between visible and gone, ACTION_REFRESH reloads the
     * list, and the move-success action closes the screen.
     */
    private class MyBorderReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals("cn.minovio.hll.activity.home.SHOW_GUIDE")){
                if(layoutGuide.getVisibility()==View.GONE){
                    layoutGuide.setVisibility(View.VISIBLE);
                }else{
                    layoutGuide.setVisibility(View.GONE);
                }
            }else if(action.equals(ACTION_REFRESH)){
                requestData();
            }else if(action.equals("cn.minovio.hll.android.action.COLLECTION_MOVE_SUCCESS")){
                finish();
            }
        }
    }
    /**
     * Matches the registration in onCreate; unregistering a receiver that is not registered
     * throws.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
