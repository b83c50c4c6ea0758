/*
 * Shows the current user's works in a two-column staggered grid, paged through
 * BaseRecyclerActivity hooks. getBaseUrl and getParams_2 describe each request. onRefreshSuccess
 * replaces the list and reads the user's draft count into the title. onLoadMoreSuccess appends
 * later pages. The adapter gets this activity as its count and guide listener, and also gets the
 * handler, which sets a row's collect flag when a collect or cancel result arrives. A receiver for
 * the "update" action is registered in onCreate and removed in onDestroy; on that broadcast it
 * calls resetData again.
 */
package cn.minovio.hll.activity.user.managerproduct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.works.PublishWorksActivity;
import cn.minovio.hll.adapter.WorksWarehouseAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.SpacesItemDecoration;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品仓库
 */
public class WorksWarehouseActivity extends BaseRecyclerActivity implements WorksWarehouseAdapter.NotificationShowCountListener{
	@Bind(R.id.ll_backLayout)
	LinearLayout llBackLayout;
	@Bind(R.id.title_center)
	TextView titleCenter;
	@Bind(R.id.layoutGuide)
	LinearLayout layoutGuide;

	private WorksWarehouseAdapter worksWarehouseAdapter;
	private User user = User.getUser();
	private User user_data = null;

	/**
	 * Last total shown in the title: set from the server's product draft count on refresh, and
	 * lowered by one, never below zero, when deleteOrAdderSuccess receives a count of zero or
	 * less.
	 */
	private int allCount = 0;
	/**
	 * Receives collect results from the adapter, which is given this handler at construction;
	 * msg.what picks the result and msg.arg1 the row.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MorePopuWindowManager.COLLECT_SUCCESS:
					// arg1 is the adapter position; the setter assumes an item exists there.
					Product product = worksWarehouseAdapter.getItemData(msg.arg1);
					product.setIs_collect(1);
					worksWarehouseAdapter.notifyDataSetChanged();
					break;
				// Mirrors the collect case, setting the flag to 0 and redrawing.
				case MorePopuWindowManager.COLLECT_CANCEL_SUCCESS:
					Product product1 = worksWarehouseAdapter.getItemData(msg.arg1);
					product1.setIs_collect(0);
					worksWarehouseAdapter.notifyDataSetChanged();

					break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workswarehouse_main);
		ButterKnife.bind(this);
		titleCenter.setText("仓库");
		// This activity is passed both as the context and as the listener for count and guide
		// callbacks.
		worksWarehouseAdapter = new WorksWarehouseAdapter(this,0,this,handler);
		// The receiver is registered before the first load and stays registered until onDestroy
		// unregisters it.
		mReceiver = new MyBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter("update");
		registerReceiver(mReceiver,intentFilter);
		recyclerView = (WrapRecyclerView) findView(R.id.listData);
		// Two columns laid out vertically; the same manager is handed to initRecyclerView.
		StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(staggeredGridLayoutManager);
		recyclerView.addItemDecoration(new SpacesItemDecoration(16));
		initRecyclerView(worksWarehouseAdapter,staggeredGridLayoutManager);
		llBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		worksWarehouseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position, long data) {
				Product product = worksWarehouseAdapter.getItemData(position);
				if (product != null){
					Bundle bundle = new Bundle();
					bundle.putString("productId",product.getProduct_id());
					// fromType 2 goes to the publish screen along with the product id.
					bundle.putInt("fromType",2);
					IntentUtil.go2Activity(WorksWarehouseActivity.this,PublishWorksActivity.class,bundle,true);
				}
			}
		});
		// Called last, after the adapter, layout manager and listeners exist; the broadcast
		// receiver calls the same method.
		resetData();
	}

	/**
	 * A positive count is shown as given. Zero or less drops allCount by one unless it is already
	 * 0. For example, allCount 3 and a call with 0 gives a title of the warehouse label plus 2;
	 * with allCount 0 the title shows 0.
	 */
	public void deleteOrAdderSuccess(int count){
		if (count > 0){
			titleCenter.setText("仓库 "+count);
		}else {
			if (allCount > 0){
				allCount -= 1;
			}
			titleCenter.setText("仓库 "+allCount);
		}
	}

	@Override
	public void notificationCount(int count) {

	}

	/**
	 * Shows the guide layout or removes it from layout, as the adapter reports.
	 */
	@Override
	public void notificationShowGuide(boolean isShow) {
		if (isShow){
			layoutGuide.setVisibility(View.VISIBLE);
		}else {
			layoutGuide.setVisibility(View.GONE);
		}

	}

	@Override
	protected String getBaseUrl() {
		return "https://www.shop.example/api/user/goods";
	}

	/**
	 * pageNo and pageSize are inherited fields read when the request is built; the user id comes
	 * from the user captured at construction.
	 */
	@Override
	protected Map<String, String> getParams_2() {
		Map<String, String > params = new HashMap<>();
		params.put("visit_user_id", user.getUser_id());
		params.put("show_userdata", "1");
		params.put("publish_type", "0");
		params.put("page", ""+pageNo);
		params.put("pagesize", ""+pageSize);
		return params;
	}

	@Override
	protected void onRefreshSuccess(String response) {
		LogUtil.d("response" + response);
		// Called before parsing, so the loading indicator clears even if the JSON is malformed.
		hiddenLoading();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("user_data") && !jsonObject.isNull("user_data")){
				user_data =  JSON.parseObject(jsonObject.getString("user_data"), User.class);
				if (user_data != null){
					// With a count of 0, deleteOrAdderSuccess takes its else branch, and because
					// allCount is 0 it stays 0 and the title shows 0.
					allCount = user_data.getProduct_draft_num();
					deleteOrAdderSuccess(allCount);
				}

			}
			// A JSON null list arrives as the text "null" from getString, so it is handled like a
			// missing key.
			if (jsonObject.has("goods_list") && !jsonObject.getString("goods_list").equals("null")) {
				List<Product> lists = ReceJson.getInstance().receProductLists(jsonObject.getString("goods_list"));
				// 第一页为空时也清掉列表里原有的作品
				worksWarehouseAdapter.refresh(lists);
				// A null list counts as 0 items when checking whether more pages remain.
				checkData(lists == null?0:lists.size());
			} else {
				noMoreToLoad();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRefreshFailure(String mToast, String desc) {
		CustomToast.showText(mToast);
	}

	@Override
	protected void onLoadMoreSuccess(String response) {
		LogUtil.d("response" + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Only a non-empty page is appended. Unlike the refresh path, a parse error here also
			// stops further loading.
			if (jsonObject.has("goods_list") && !jsonObject.getString("goods_list").equals("null")) {
				List<Product> lists = ReceJson.getInstance().receProductLists(jsonObject.getString("goods_list"));
				if (lists != null && lists.size() > 0){
					LogUtil.d("刷新数据的第一页 ： "+lists.size());
					worksWarehouseAdapter.append(lists);
				}
				checkData(lists == null?0:lists.size());
			} else {
				noMoreToLoad();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			noMoreToLoad();
		}
	}

	@Override
	protected void onLoadMoreFailure(String mToast, String desc) {
		// A failed page only shows the server's message; items already loaded stay.
		CustomToast.showText(mToast);
	}

	MyBroadCastReceiver mReceiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/**
	 * Reacts only to the "update" action, calling resetData on this activity.
	 */
	public class MyBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("update")){
				Log.i("TAG", "发不完作品发送的广播  在作品仓库页面收到了---------------");
				resetData();
			}
		}
	}

}
