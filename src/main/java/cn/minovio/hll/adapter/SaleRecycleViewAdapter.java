/*
 * Binds a user's auction items into a RecyclerView, one Product per card: a width-fitted image,
 * name, start price and increment. Each card's state is chosen by comparing the server time with
 * start_time and end_time. The card shows a countdown to the start, a countdown to the end, or the
 * final price once the auction has ended. The more-menu is visible only when the signed-in user's
 * id equals the user_id given to the adapter, and tapping it hands the product and position to
 * MorePopuWindowManager. Image sizes derive from widthImg, fixed once in the constructor from the
 * screen width.
 */
package cn.minovio.hll.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.widget.TimeTextView;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SaleRecycleViewAdapter extends BaseRecyclerAdapter<SaleRecycleViewAdapter.MyHolder, Product> {
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_default_imglonding);

    private Context mContext;
    private Handler mHandler;
    private int widthImg = 0;
    private TimerThread timerThread;
    private boolean timeCount = true;
    private MorePopuWindowManager morePopuWindowManager;
    private String user_id;
    private User user;

    public SaleRecycleViewAdapter(Context context, Handler handler, String user_id) {

        this.mContext = context;
        this.mHandler = handler;
        this.user_id = user_id;
        // The signed-in user is read once here, so holders compare against the user at
        // construction time.
        user = User.getUser();
        // The handler and the value 1 go to the popup manager; every more-menu tap in bindData
        // goes through this one instance.
        morePopuWindowManager = new MorePopuWindowManager(context, handler, 1);
        // Half the screen width after 96 px of spacing: a 1080 px screen gives (1080 - 96) / 2 =
        // 492 px.
        widthImg = (DeviceUtils.screenWidth(context) - 96) / 2;
    }

    @Override
    public MyHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.fragment_user_sale_item, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int position, Product product) {
        myHolder.bindData(product, position);
        myHolder.layoutItem.getLayoutParams();
    }

    class MyHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        private LinearLayout layouttime;
        private LinearLayout layoutItem;
        private LinearLayout layoutStatus;
        private TimeTextView tvTime;
        private ImageView ivSale;
        private ImageView iv_saleMore;
        private TextView tvSalePrice;
        private TextView tvPriceStart;
        private TextView tvPriceAdd;
        private TextView tvProductName;
        private TextView tvStatus;
        private TextView tvWillStart;
        private TextView tvTimeType;
        RelativeLayout layoutMoreMenu;

        public MyHolder(View itemView) {
            super(itemView);

            layouttime = (LinearLayout) itemView.findViewById(R.id.ll_time);
            layoutItem = (LinearLayout) itemView.findViewById(R.id.ll_layoutitems);
            layoutStatus = (LinearLayout) itemView.findViewById(R.id.ll_status);
            tvTime = (TimeTextView) itemView.findViewById(R.id.tv_time);
            ivSale = (ImageView) itemView.findViewById(R.id.iv_sale);
            iv_saleMore = (ImageView) itemView.findViewById(R.id.iv_saleMore);
            tvSalePrice = (TextView) itemView.findViewById(R.id.tv_salePrice);
            tvPriceStart = (TextView) itemView.findViewById(R.id.tv_price_start);
            tvPriceAdd = (TextView) itemView.findViewById(R.id.tv_price_add);
            tvProductName = (TextView) itemView.findViewById(R.id.tv_productName);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_saleFinish);
            tvWillStart = (TextView) itemView.findViewById(R.id.tv_will_satrt);
            tvTimeType = (TextView) itemView.findViewById(R.id.tv_time_type);

            // findView is the base holder's lookup. Visibility is decided once per holder, so
            // every row that holder later binds shares it; this holds because user and user_id are
            // the same for all rows.
            layoutMoreMenu = (RelativeLayout) findView(R.id.layoutMoreMenu);
            if (user != null && user.getUser_id().equals(user_id)) {
                layoutMoreMenu.setVisibility(View.VISIBLE);
            } else {
                layoutMoreMenu.setVisibility(View.GONE);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        public void bindData(final Product product, final int position) {

            if (product != null) {
                if (product.getImage_urls() != null && product.getImage_urls().size() > 0) {
                    Image image = product.getImage_urls().get(0);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivSale.getLayoutParams();
                    lp.width = widthImg;
                    // Keeps the image's aspect ratio at the fixed width. For example, 492 px wide
                    // with a 600x800 source gives 492 * 800 / 600 = 656 px. A source width of 0
                    // gives a square.
                    lp.height = image.getWidth() > 0 ? (widthImg * image.getHeight() / image.getWidth()) : widthImg;
                    ivSale.setLayoutParams(lp);
                    // The large image is loaded with the computed width and height, matching the
                    // layout params set just above.
                    ImageLoadManager.getInstance().imageLoadByGlide(mContext, product.getImage_urls().get(0).getLarge_image(), ivSale, widthImg, lp.height);
                }
                tvProductName.setText(product.getProduct_name());
                tvPriceStart.setText("¥" + product.getPrice());
                tvPriceAdd.setText("" + product.getIncrease_range());
                // States by server time. For example, with start 1000 and end 2000: at 999 the
                // card counts down to the start, at 1000 and at 1999 it counts down to the end,
                // and at 2000 it is ended.
                if (product.now_server_time < product.start_time) {
                    //未开始
                    tvWillStart.setVisibility(View.VISIBLE);
                    layouttime.setVisibility(View.VISIBLE);
                    tvWillStart.setBackgroundResource(R.color.mantis);
                    tvWillStart.setText(R.string.begin_sell);
                    tvTimeType.setText(R.string.begin_time);
                    // The difference is scaled by 1000 before setTimes, so the server times are in
                    // seconds; 60 s left gives 60000.
                    long countTime = product.start_time - product.now_server_time;
                    tvTime.setTimes(countTime * 1000);
                    // run is called only when the view is not already running, so rebinding a card
                    // only updates its remaining time.
                    if (!tvTime.isRun()) {
                        tvTime.run();
                    }
                    layoutStatus.setVisibility(View.GONE);
                    tvSalePrice.setVisibility(View.GONE);
                } else if (product.now_server_time < product.end_time) {
                    //竞拍中
                    tvWillStart.setVisibility(View.VISIBLE);
                    layouttime.setVisibility(View.VISIBLE);
                    // The not-started branch sets its own background and texts, so a recycled row
                    // does not keep the "竞拍中" look.
                    tvWillStart.setBackgroundColor(Color.parseColor("#ef4444"));

                    layoutStatus.setVisibility(View.GONE);
                    tvSalePrice.setVisibility(View.GONE);
                    long countTime = product.end_time - product.now_server_time;
                    tvTime.setTimes(countTime * 1000);
                    tvWillStart.setText("竞拍中");
                    tvTimeType.setText("距结拍");
                    if (!tvTime.isRun()) {
                        tvTime.run();
                    }
                } else {
                    //已结拍
                    layouttime.setVisibility(View.GONE);
                    tvWillStart.setVisibility(View.GONE);
                    layoutStatus.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(product.bid_max_price)) {
                        tvSalePrice.setVisibility(View.GONE);
                    } else {
                        tvSalePrice.setVisibility(View.VISIBLE);
                        tvSalePrice.setText(mContext.getString(R.string.goods_detail_price, product.bid_max_price) + "成交");
                    }
                }
            }
            // Set on every bind so the popup always gets this row's current product and position.
            layoutMoreMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    morePopuWindowManager.initMoreMenu(product, position, v);
                }
            });
        }
    }

    /**
     * Counts time down by one per second until it reaches 0, then clears the adapter-wide
     * timeCount flag, which also ends the loop of any other TimerThread. An interrupt is printed
     * and the loop goes on, so only timeCount turning false or reaching zero ends the thread.
     */
    class TimerThread extends Thread {
        long time;

        TimerThread(long times) {
            this.time = times;
        }

        @Override
        public void run() {
            while (timeCount) {
                try {
                    if (time > 0) {
                        time -= 1;
                        Thread.sleep(1000);
                    } else {
                        timeCount = false;
                        return;
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
