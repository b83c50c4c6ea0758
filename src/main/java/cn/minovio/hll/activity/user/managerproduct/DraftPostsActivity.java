/*
 * Shows the current user's draft posts as a paged list in which each row can be swiped to reveal
 * one delete item. getData overrides the paging base class: it posts the page number, a fixed page
 * size of 20 and the user's id, then passes the parsed share_list rows to onSuccessGetData, or
 * calls noMoreToLoad when there are none. Responses that carry user_data put the server's draft
 * count in the title. A swipe delete posts the row's share_id. On success it removes that row and
 * sends the new count through the handler, which rewrites the title. Tapping a row opens
 * PublishPostsActivity with that draft's share id.
 */
package cn.minovio.hll.activity.user.managerproduct;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.PublishPostsActivity;
import cn.minovio.hll.activity.user.common.PagingListActivity;
import cn.minovio.hll.adapter.DraftPostsAdapter;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.swipemenulistview.SwipeMenu;
import cn.minovio.hll.widget.swipemenulistview.SwipeMenuCreator;
import cn.minovio.hll.widget.swipemenulistview.SwipeMenuItem;
import cn.minovio.hll.widget.swipemenulistview.SwipeMenuListView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class  DraftPostsActivity extends PagingListActivity {
	@Bind(R.id.listView)
	SwipeMenuListView listView;
	@Bind(R.id.ll_backLayout)
	LinearLayout llBackLayout;
	@Bind(R.id.title_center)
	TextView titleCenter;

	private DraftPostsAdapter draftPostsAdapter;
	/**
	 * Read once when the activity is constructed; its user id is sent with every page request.
	 */
	private User user = User.getUser();
	/**
	 * Last user record parsed from a page response; null until a response contains user_data, and
	 * the delete callback keeps its draft count in step.
	 */
	private User user_data = null;
	/**
	 * Handler() with no arguments uses the looper of the thread that builds the activity, so title
	 * updates posted from the delete callback run there; msg.obj is turned into text and appended
	 * to the title.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String count = String.valueOf(msg.obj);
			Log.i("TAG", "count:"+count);
			titleCenter.setText("草稿 "+count);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draftposts_main);
		ButterKnife.bind(this);
		titleCenter.setText("草稿");
		draftPostsAdapter = new DraftPostsAdapter(this);
		initPagingList(listView, draftPostsAdapter, null);
		listView.setDividerHeight(0);
		//Initialize the left slide menu
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				openItem.setWidth(DeviceUtils.dp2px(getApplicationContext(), 80));
				openItem.setMarginTop(DeviceUtils.dp2px(getApplicationContext(), 10));
				openItem.setTitle("删除");
				openItem.setTitleSize(15);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						// The swipe position indexes the adapter's data source directly; null rows
						// are skipped.
						Product p = (Product) draftPostsAdapter.getDataSource().get(position);
						if (p != null) {
							deleteDraftPostProduct(p, position);
						}
						break;
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击收藏内容", "我的收藏");
				Product p = (Product) draftPostsAdapter.getDataSource().get(position);
				if (p != null) {
					Bundle bundle = new Bundle();
					bundle.putString("id", p.getShare_id());
					// The draft is identified to the publish screen only by its share id, under
					// the key "id".
					IntentUtil.go2Activity(DraftPostsActivity.this, PublishPostsActivity.class,bundle,true);
				}
			}
		});
		llBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("返回", "我的收藏");
				finish();
			}
		});
	}

	@Override
	protected void getData(final int page) {
		// The loading indicator is hidden again on both the success and the failure path.
		showLoading();
		HttpEntity entity = new HttpEntity();
		entity.who = this;
		entity.params = new HashMap<>();
		// Page and page size are sent as strings; publish_type "0" is the same value the works
		// screen sends.
		entity.params.put("page", "" + page);
		entity.params.put("pagesize", "20");
		entity.params.put("visit_user_id", user.getUser_id());
		entity.params.put("show_userdata", "1");
		entity.params.put("publish_type", "0");
		entity.httpListener = new HttpEntity.HttpListener() {
			@Override
			public void onSuccess(String response) {
				LogUtil.d("response" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Both a missing key and an explicit JSON null skip the title update, leaving
					// the previous user_data in place.
					if (jsonObject.has("user_data") && !jsonObject.isNull("user_data")){
						user_data =  JSON.parseObject(jsonObject.getString("user_data"), User.class);
						if (user_data != null){
							titleCenter.setText("草稿 "+user_data.getShare_draft_num());
						}

					}
					// With org.json, getString on a JSON null returns the text "null", so this
					// test treats a null list the same as a missing one and stops further loading.
					if (jsonObject.has("share_list") && !jsonObject.getString("share_list").equals("null")) {
						List<Product> lists = ReceJson.getInstance().receProductLists(jsonObject.getString("share_list"));
						LogUtil.d("lists" + (lists == null ? 0 : lists.size()));
						onSuccessGetData(lists);
					} else {
						noMoreToLoad();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				onEndGetData();
				hiddenLoading();
			}

			@Override
			public void onFailure(String mToast, String response) {
				// On failure the server's message is shown and the paging state is closed without
				// changing the list.
				CustomToast.showText(mToast);
				onEndGetData();
				hiddenLoading();
			}
		};
		APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD,
				entity, "https://www.shop.example/api/user/share", null);
	}

	/**
	 * The row is removed only after the server confirms the delete; position is captured at swipe
	 * time and used as given.
	 */
	private void deleteDraftPostProduct(final Product product, int position){
		HttpEntity entity = new HttpEntity();
		entity.who = getApplicationContext();
		entity.params = new HashMap<>();
		entity.params.put("share_id", product.getShare_id());
		final int currentPos = position;
		entity.httpListener = new HttpEntity.HttpListener() {
			@Override
			public void onSuccess(String response) {
				draftPostsAdapter.getDataSource().remove(currentPos);
				draftPostsAdapter.notifyDataSetChanged();
				// After a delete, the count is the server total less one, or the rows loaded so far
				// when no total is known.
				int count =draftPostsAdapter.getCount();
				if (user_data != null) {
					// For example, a draft count of 5 becomes 4, and the title then reads the
					// draft label followed by 4.
					user_data.setShare_draft_num(user_data.getShare_draft_num() - 1);
					count = user_data.getShare_draft_num();
				}
				// The count is an int boxed into msg.obj; the handler turns it into text with
				// String.valueOf.
				Message msg = Message.obtain();
				msg.obj = count;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String mToast, String response) {
				CustomToast.showText(mToast);
			}
		};
		APIServiceManager.requestAPIService(getApplicationContext(), APIServiceManager.POST_METHOD,
				entity, "https://www.shop.example/api/share/del", null);
	}

	/**
	 * Runs onCreate again with no saved state, so the layout, bindings, adapter, paging setup and
	 * listeners are all built afresh.
	 */
	public void refresh(){
		onCreate(null);
	}

}
