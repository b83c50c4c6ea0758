/*
 * Lists the user's collected items page by page, through the paging base class. getData posts page
 * and pagesize, then passes the parsed products on to onSuccessGetData. Every page request ends by
 * calling onEndGetData and hiding the loading view. Swiping a row reveals a single delete item,
 * which posts an uncollect request and drops that product from the adapter once the request
 * succeeds. Tapping a row opens its detail page. Without a network connection the no-network
 * layout is shown, and tapping it retries.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.PagingListActivity;
import cn.minovio.hll.adapter.MyCollectAdapter;
import cn.minovio.hll.entity.PageModel;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.NetWorkUtils;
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

public class MyCollectActivity extends PagingListActivity {

    /**
     * 返回
     */
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    /** 标题
     * 我的收藏
     */
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.listView)
    SwipeMenuListView listView;
    /** 网络断开
     * 点击重新加载
     */
    private View layoutNoNet;

    private MyCollectAdapter myCollectAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect_main);
        ButterKnife.bind(this);
        layoutNoNet = findViewById(R.id.layoutNoNet);
        titleCenter.setText("我的收藏");

        myCollectAdapter = new MyCollectAdapter(this);
        // The list and adapter are handed to the paging base before the swipe menu and listeners
        // are added.
        initPagingList(listView, myCollectAdapter, null, false);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem;
                openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // The width is given in dp and converted to pixels, so the delete button keeps the
                // same physical size on every screen density.
                openItem.setWidth(DeviceUtils.dp2px(getApplicationContext(), 90));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                // This is the only item added, so index 0 in the click handler below is always
                // delete.
                menu.addMenuItem(openItem);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // position indexes the adapter's data source directly.
                        final Product product = (Product) myCollectAdapter.getDataSource().get(position);
                        if (product != null) {
                            userCollectProduct(product, position);
                        }
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击收藏内容", "我的收藏");
                final Product product = (Product) myCollectAdapter.getDataSource().get(position);
                if (product != null) {
                    // Topics are opened by share_id and every other type by product_id. The
                    // uncollect request uses the same rule.
                    DispatchUriOpen.getInstance().dispathOpenToDetail(MyCollectActivity.this, product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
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

        layoutNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current page value.
                initData();
            }
        });

        initData();
    }

    protected void initData() {
        // When offline, no request is sent and no loading view is shown, only the retry layout.
        if (NetWorkUtils.isNetworkConnected(this)) {
            layoutNoNet.setVisibility(View.GONE);
            getData(page);
        } else {
            layoutNoNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取收藏列表
     */
    @Override protected void getData(int page) {
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<String, String>();
        // 分页参数
        httpEntity.params.put("page", page + "");
        // Page size is fixed at 20 items.
        httpEntity.params.put("pagesize", "20");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override public void onSuccess(String response) {
                LogUtil.d("response" + response);
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    if (object.has("page") && !object.isNull("page")) {
                        PageModel pageModel = JSON.parseObject(object.getString("page"), PageModel.class);
                    }
                    // A missing collect_list, or the text "null", is treated as the end of the
                    // data.
                    if (object.has("collect_list") && !object.getString("collect_list").equals("null")) {
                        List<Product> lists = ReceJson.getInstance().receProductLists(object.getString("collect_list"));
                        LogUtil.d("lists" + (lists == null ? 0 : lists.size()));
                        onSuccessGetData(lists);
                    } else {
                        noMoreToLoad();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These calls sit outside the try block, so they also run after a JSONException.
                // They pair with the showLoading call above.
                onEndGetData();
                hiddenLoading();
            }

            @Override public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
                // Failure ends the request the same way as success, so the paging state and the
                // loading view are always released.
                onEndGetData();
                hiddenLoading();
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/collect/collect_list", null);
    }

    /**
     * 取消收藏商品
     */
    private void userCollectProduct(final Product product, final int position) {
        HttpEntity httpEntity = new HttpEntity();
        // Uses the application context rather than the activity.
        httpEntity.who = getApplicationContext();
        httpEntity.params = new HashMap<String, String>();
        // ps_id holds the topic's share_id or the product's product_id, and t_type tells the
        // server which kind of id it is.
        httpEntity.params.put("ps_id", product.index_type == Product.TYPE_TOPIC ? product.getShare_id() : product.getProduct_id());
        httpEntity.params.put("t_type", product.index_type + "");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override public void onSuccess(String response) {
                // The product itself is removed rather than the swiped position, so changes to
                // the list before the response arrives do not affect which item is removed.
                myCollectAdapter.getDataSource().remove(product);
                myCollectAdapter.notifyDataSetChanged();
            }

            @Override public void onFailure(String responseTip, String response) {
                // On failure the row stays in the list.
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(getApplicationContext(), APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/collect/del_collect", null);
    }
}
