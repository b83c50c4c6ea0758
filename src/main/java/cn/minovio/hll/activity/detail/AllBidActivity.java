/*
 * Shows an auction's product header and its paged bid list for the product id from the intent,
 * with buttons to bid, raise the bid and share. The base recycler activity requests each page from
 * the auction list endpoint. A refresh fills both the adapter and the header ViewHolder, which
 * also stores the product that the bid, raise and share actions later read. The header switches
 * among not-started, running and finished states using server time and runs a countdown. Bidding
 * and raising pass a login check first, and a successful raise reloads everything through
 * resetData.
 */
package cn.minovio.hll.activity.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.userinfo.BindMobileActivity;
import cn.minovio.hll.adapter.AllBidAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.BidList;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.widget.TimeTextView;
import cn.minovio.hll.widget.dialog.ExchangeDialog;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AllBidActivity extends BaseRecyclerActivity implements View.OnClickListener{

    /**
     * Product id from the intent, sent as product_id with every page request.
     */
    private String id;
    private User user;
    private View left;
    private ImageView right;
    private AllBidAdapter adapter;
    private ViewHolder viewHolder;
    /**
     * Set by ViewHolder.setView on each successful refresh and null until then; putMoney, addMoney
     * and sharing all read it.
     */
    private Product product;
    /**
     * Holds the bid and raise buttons; hidden when the viewer owns the product or the auction has
     * ended.
     */
    private View buttonLayout;
    private ShareUtil shareUtil;
    private Map<String, String> params = new HashMap<>();
    /**
     * Both bid buttons run their action only when dispatchLoginInterception returns true for this
     * activity.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.auction_detail_put_money:
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(AllBidActivity.this)) {
                        putMoney();
                    }
                    break;
                case R.id.auction_detail_add_money:
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(AllBidActivity.this)) {
                        addMoney();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_bid);
        id = getIntent().getStringExtra("id");
        user = User.getUser();
        // Created once per activity and used by the share button in onClick.
        shareUtil = new ShareUtil(this);

        initView();
        initListener();
        resetData();
    }

    private void initView() {
        TextView title = (TextView) findView(R.id.title_center);
        left = findView(R.id.title_left_image);
        right = (ImageView) findView(R.id.title_right_image);
        recyclerView = (WrapRecyclerView) findView(R.id.bid_list);
        buttonLayout = findView(R.id.bid_button);
        right.setImageResource(R.drawable.tool_share);
        title.setText(R.string.all_bid);

        int dividerColor = getResources().getColor(R.color.line);
        int dividerHeight = (int) getResources().getDimension(R.dimen.line_size);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, dividerColor, dividerHeight));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        adapter = new AllBidAdapter();
        initRecyclerView(adapter, layoutManager);

        // The header is inflated against the list with attachToRoot false so it takes the list's
        // layout params, then added as a header view above the bid rows.
        View view = getLayoutInflater().inflate(R.layout.layout_all_bid_title, recyclerView, false);
        viewHolder = new ViewHolder(view);
        recyclerView.addHeaderView(view);
    }

    private void initListener() {
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.market.example/api/auction/auctionlist";
    }

    @Override
    protected String getResponseField() {
        return "auction_list";
    }

    @Override
    protected Map<String, String> getParams_2() {
        // Only page and product_id are sent; no page size or user token is included.
        params.clear();
        params.put("page", "" + pageNo);
        params.put("product_id", id);
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        BidList bidList = JSON.parseObject(response, BidList.class);
        // bid_list may be null; the adapter receives it as is, while checkData receives 0 in that
        // case.
        adapter.refresh(bidList.bid_list);
        checkData(bidList.bid_list == null ? 0 : bidList.bid_list.size());
        // product_info must be present: setView and the owner check below both read from it.
        viewHolder.setView(bidList.product_info);
        // Hides the bid buttons when the logged-in user is the seller; with no user logged in the
        // buttons stay visible.
        if (user != null && TextUtils.equals(user.user_id, bidList.product_info.user.user_id)) {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        // A failed refresh is reported to checkData as an empty result and the header is left
        // unchanged.
        checkData(0);
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        BidList bidList = JSON.parseObject(response, BidList.class);
        adapter.append(bidList.bid_list);
        checkData(bidList.bid_list == null ? 0 : bidList.bid_list.size());
    }

    /**
     * A failed load-more leaves the list and header as they are.
     */
    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.title_right_image:
                // Shares the product from the last successful refresh, after the login check
                // passes.
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(this)) {
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.product = product;
                    shareEntity.type = ShareEntity.Type.auction;
                    shareUtil.showShareDialog(shareEntity);
                }
                break;
        }
    }

    /**
     * Binds the list header views; their contents are filled by setView on each refresh.
     */
    private class ViewHolder {
        ImageView icon,mailing;
        TextView title,price,tip,startPrice,addPrice;
        TimeTextView time;
        View startView,noStartView,putMoney,addMoney;

        ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.auction_detail_icon);
            mailing = (ImageView) view.findViewById(R.id.auction_detail_mailing);
            title = (TextView) view.findViewById(R.id.auction_detail_title);
            price = (TextView) view.findViewById(R.id.auction_detail_price);
            tip = (TextView) view.findViewById(R.id.auction_detail_tip);
            startView = view.findViewById(R.id.auction_detail_start);
            noStartView = view.findViewById(R.id.auction_detail_no_start);
            startPrice = (TextView) view.findViewById(R.id.auction_detail_start_price);
            addPrice = (TextView) view.findViewById(R.id.auction_detail_add_price);
            time = (TimeTextView) view.findViewById(R.id.auction_detail_time);
            // These two buttons are found through the activity's findViewById, not the header
            // view, so they come from the activity's own layout.
            putMoney = findViewById(R.id.auction_detail_put_money);
            addMoney = findViewById(R.id.auction_detail_add_money);

            putMoney.setOnClickListener(listener);
            addMoney.setOnClickListener(listener);
        }

        void setView(Product product) {
            AllBidActivity.this.product = product;
            title.setText(product.product_name);
            startPrice.setText(getString(R.string.goods_detail_price, "" + product.price));
            addPrice.setText(getString(R.string.goods_detail_price, "" + product.increase_range));

            // Server-supplied times in seconds decide the state; each countdown converts the
            // remaining gap to milliseconds.
            if (product.now_server_time < product.start_time) { // 没开始
                tip.setText(R.string.begin_time);
                startView.setVisibility(View.GONE);
                noStartView.setVisibility(View.VISIBLE);
                // Example: start_time 1000 and now_server_time 940 give a count of 60 * 1000 =
                // 60000 ms.
                long count = (product.start_time - product.now_server_time) * 1000L;
                time.setTimes(count);
                // Repeated refreshes update the time, but run is called only when isRun reports
                // false.
                if (!time.isRun()) {
                    time.run();
                }
            } else if (product.now_server_time < product.end_time) { // 开始了，还没结束
                tip.setText(R.string.end_time);
                long count = (product.end_time - product.now_server_time) * 1000L;
                time.setTimes(count);
                if (!time.isRun()) {
                    time.run();
                }
            } else { // 结束了
                // With no winning bid only startView is hidden; otherwise the final price and the
                // shipping icon are shown, with fare_type 1 picking the free-shipping icon.
                if (TextUtils.isEmpty(product.bid_max_price)) {
                    startView.setVisibility(View.GONE);
                } else {
                    startView.setVisibility(View.VISIBLE);
                    noStartView.setVisibility(View.GONE);
                    price.setText(getString(R.string.goods_detail_price, product.bid_max_price));
                    if (product.fare_type == 1) { // 包邮
                        mailing.setImageResource(R.drawable.mailing_free);
                    } else {
                        mailing.setImageResource(R.drawable.mailing_no_free);
                    }
                }
                // end_time is in seconds, so it is multiplied by 1000 for Date and shown with the
                // month-day hour-minute pattern of format.
                tip.setText(getString(R.string.finish_time, format.format(new Date(product.end_time * 1000L))));

                // An ended auction takes no more bids, so the bid and raise buttons are hidden.
                buttonLayout.setVisibility(View.GONE);
            }
            // Loads only the first image URL, rounded by DataUtil.roundRectTransform and cached on
            // disk in all forms; getImage_urls must not return null.
            if (!product.getImage_urls().isEmpty()) {
                Glide.with(AllBidActivity.this)
                        .load(product.getImage_urls().get(0).extreme_image)
                        .transform(new BitmapTransformation[]{DataUtil.roundRectTransform})
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(icon);
            }
        }
    }

    /**
     * Formats the end time in the header's finished tip, using the device's default locale.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());

    private boolean timeCount = true;

    @Override
    protected void onDestroy() {
        timeCount = false;
        super.onDestroy();
    }

    /**
     * The opening bid is the highest bid so far, or the product price when there is none, plus
     * increase_range; example: price 100, bid_max_price "150" and increase_range 10 give 160.
     * bid_max_price must be an integer string for Integer.valueOf to parse, and no reference to
     * the dialog is kept here.
     */
    private void putMoney() {
        ExchangeDialog.ExchangeMethod method = new ExchangeDialog.ExchangeMethod();
        int price = product.price;
        if (!TextUtils.isEmpty(product.bid_max_price)) {
            price = Integer.valueOf(product.bid_max_price);
        }
        method.price = "" + (product.increase_range + price);
        method.type = 1;
        method.productId = product.product_id;
        new ExchangeDialog(this, method);
    }

    private void addMoney() {
        // The user is read again here instead of using the field set in onCreate, so a login made
        // through the login check is seen; without a bound mobile number the user is sent to
        // BindMobileActivity instead of bidding.
        user = User.getUser();
        if (TextUtils.isEmpty(user.getMobile())) {
            IntentUtil.go2Activity(this, BindMobileActivity.class, null, true);
        } else {
            int price = product.price;
            if (!TextUtils.isEmpty(product.bid_max_price)) {
                price = Integer.valueOf(product.bid_max_price);
            }
            // Same rule as putMoney; example: price 100, no bids and increase_range 5 give a
            // confirm message of ¥105. next is final so the dialog's listener can capture it.
            final int next = product.increase_range + price;
            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle("加价")
                    .setMessage("您的出价将是¥" + next)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addMoney(next);
                        }
                    }).setNegativeButton(R.string.cancel, null)
                    .create();
            dialog.show();
        }
    }

    /**
     * Sends the confirmed amount for this product; on success resetData reloads the header and bid
     * list so the new highest bid shows, and on failure the server's description is shown in a
     * toast.
     */
    private void addMoney(int next) {
        API.offer(product.product_id, next, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultBase resultBase) {
                resetData();
            }

            @Override
            public void failure(int code, String description) {
                Toast.makeText(AllBidActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {

            }
        });
    }
}
