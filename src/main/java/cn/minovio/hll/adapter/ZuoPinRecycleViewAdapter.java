/*
 * Binds Product items into grid cards for a user's works page, each card sized to half the screen
 * width less a margin. When the item at position 0 has index_type -1, it becomes a square tile
 * showing the collection count. Every other item shows its first image scaled to its aspect ratio,
 * its name, and one status area picked from index_type and type_id: a vote button, a price or a
 * sale label. The more-menu button is shown only on holders created while the logged-in user's id
 * equals the page's user_id. Vote taps pass a login check, post the vote, then raise the local
 * count and rebind the row.
 */
package cn.minovio.hll.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Items are Product objects; the base class hands each bound item to onBindViewHolder with its
 * position, and this class forwards both to the holder.
 */
public class ZuoPinRecycleViewAdapter extends BaseRecyclerAdapter<ZuoPinRecycleViewAdapter.MyHolder, Product> {
    private Context mContext;
    private List<Integer> mHeights;
    private Type type;
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_default_imglonding);
    private Handler mHandler;
    private User currentUser = null;
    private User user;// 登录用户
    /**
     * Cell width. For example, a 1080 px screen gives (1080 - 96) / 2 = 492 px; it sets both the
     * image width and the collections tile's side.
     */
    private int widthImg = 0;
    /**
     * Adapter-wide rather than per holder, so it holds whichever product was bound last in any
     * holder, not the product of a given row.
     */
    Product mProduct;
    private View collectItem, deleteItem, editItem, cancelAttention, report, talk;
    private TextView attentionStatus, tvCollect;
    private ImageView attentionIcon, ivCollect;
    private PopupWindow morePopup;
    private int sharePosition;

    private MorePopuWindowManager morePopuWindowManager;
    /**
     * Id of the user whose works are listed; each holder compares it with the logged-in user's id
     * to decide whether the more-menu shows.
     */
    String user_id;

    public ZuoPinRecycleViewAdapter(Context context, Type type, Handler mhander, String userid) {
        this.mContext = context;
        this.type = type;
        this.user_id = userid;
        mHeights = new ArrayList<>();
        mHandler = mhander;
        // Read once here, so the more-menu visibility follows the login state when the adapter was
        // built, not when a row is bound.
        user = User.getUser();
        widthImg = (DeviceUtils.screenWidth(context) - 96) / 2;
        // One manager is shared by all rows; each more-menu tap passes it that row's product,
        // position and the tapped view.
        morePopuWindowManager = new MorePopuWindowManager(context, mhander, 1);
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public MyHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the view itself while the parent still
        // supplies the layout params.
        View layout = layoutInflater.inflate(R.layout.fragment_user_zuopin_item, parent, false);
        return new MyHolder(layout);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position, final Product product) {
        holder.bindData(product, position);
    }


    class MyHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        LinearLayout layoutItem, ll_shouqing;
        RelativeLayout layoutMoreMenu;
        ImageView ivImgs, iv_gourd, more;
        TextView tv_Name, btnVote, tvPrice;
        /**
         * mPosition and mBound record the last work item bound to this holder; the
         * collections-tile branch of bindData leaves them unchanged.
         */
        int mPosition;
        Product mBound;
        RelativeLayout rl_price_and_more;//价格和更多
        LinearLayout llCollections;
        TextView tvWorksCount;

        public MyHolder(View itemView) {
            super(itemView);
            layoutItem = (LinearLayout) itemView.findViewById(R.id.ll__layoutitem);
            ll_shouqing = (LinearLayout) itemView.findViewById(R.id.ll_shouqing);
            rl_price_and_more = (RelativeLayout) itemView.findViewById(R.id.rl_price_and_more);
            ivImgs = (ImageView) itemView.findViewById(R.id.iv_zuopin_item);
            more = (ImageView) itemView.findViewById(R.id.iv_zuopinMore);
            iv_gourd = (ImageView) itemView.findViewById(R.id.iv_gourd);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tv_Name = (TextView) itemView.findViewById(R.id.tv_type);
            btnVote = (TextView) itemView.findViewById(R.id.tv_vote);
            layoutMoreMenu = findView(R.id.layoutMoreMenu);
            // Decided once when the holder is created, not on each bind; with no logged-in user
            // the menu stays hidden.
            if (user != null && user.getUser_id().equals(user_id)) {
                layoutMoreMenu.setVisibility(View.VISIBLE);
            } else {
                layoutMoreMenu.setVisibility(View.GONE);
            }//更多信息显示或隐藏
            //作品集合
            llCollections = findView(R.id.llCollections);
            tvWorksCount = findView(R.id.tvWorksCount);
        }

        /**
         * 投票
         */
        public void requestVotes(final int position) {
            // The product bound to this holder is used when the position matches, so the vote
            // goes to the item that was shown when it was clicked.
            final Product data = position == mPosition && mBound != null ? mBound : getItemData(position);
            // The request posts the fixed aid together with the product's id.
            HttpEntity httpEntity = new HttpEntity();
            httpEntity.who = mContext;
            httpEntity.params = new HashMap<>();
            httpEntity.params.put("aid", "69");
            httpEntity.params.put("product_id", data.getProduct_id());
            httpEntity.httpListener = new HttpEntity.HttpListener() {
                @Override
                public void onSuccess(String responseInfo) {
                    LogUtil.e("投票返回结果：" + responseInfo);
                    if (!TextUtils.isEmpty(responseInfo)) {
                        // Success is judged only by the body containing the text product_id; any
                        // other non-empty body shows the failure toast.
                        if (responseInfo.contains("product_id")) {
                            CustomToast.showText("投票成功");
                            data.vote_button = 0;
                            // The stored votes_num is raised by the one vote just cast. votes_num
                            // must be a numeric string, or parseInt throws here.
                            Integer voteNum = Integer.parseInt(data.getVotes_num()) + 1;
                            data.setVotes_num(voteNum + "");
                            // While the request ran, this holder may have been rebound to another
                            // product; the button is updated directly only when it still shows the
                            // voted product.
                            if (data == mBound) {
                                showVotes(true, voteNum + "");
                            }
                            // The rebind shows the raised votes_num with vote_button 0, so the
                            // button stays in its disabled "voted" state.
                            notifyItemChanged(position);
                        } else {
                            CustomToast.showText("投票失败");
                        }
                    } else {
                        // An empty or null body is treated as no data from the server, and the
                        // stored vote state is left as it was.
                        CustomToast.showText(mContext.getString(R.string.text_serviceNoDataResponse));
                    }
                }

                @Override
                public void onFailure(String errorInfo, String responseInfo) {
                    LogUtil.e("投票返回结果：" + responseInfo);
                    // On failure only the error text is shown; vote_button and votes_num are not
                    // changed.
                    CustomToast.showText(errorInfo);
                }
            };
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/activity/do_vote", null);
        }

        /**
         * With voted true, the count goes into the voted format string on the followed background
         * and clicks stop; with false, it goes into the vote format on the red button and clicks
         * are allowed.
         */
        private void showVotes(boolean voted, String votes) {
            if (voted) {
                btnVote.setText(String.format(mContext.getString(R.string.text_collegeEvents_voted_v212), votes));
                btnVote.setBackgroundResource(R.drawable.shape_followed_bg);
                btnVote.setClickable(false);
            } else {
                btnVote.setText(String.format(mContext.getString(R.string.text_collegeEvents_votes_v212), votes));
                btnVote.setBackgroundResource(R.drawable.btn_red_select);
                btnVote.setClickable(true);
            }
        }

        @TargetApi(23)
        public void bindData(final Product product, final int position) {
            if (product == null) return;
            // Only position 0 can become the collections tile, and only when index_type is -1; a
            // -1 item at any other position goes through the work branch.
            if (position == 0 && product.getIndex_type() == -1) {
                //藏品
                llCollections.setVisibility(View.VISIBLE);
                layoutItem.setVisibility(View.GONE);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llCollections.getLayoutParams();
                // Both sides are set to widthImg, so the tile is square and matches a card's
                // width.
                linearParams.width = widthImg;
                linearParams.height = widthImg;
                llCollections.setLayoutParams(linearParams);
                tvWorksCount.setText(product.getProduct_num() + "个作品集");
            } else {
                //作品
                llCollections.setVisibility(View.GONE);
                layoutItem.setVisibility(View.VISIBLE);
                // Recorded here so requestVotes can tell whether the position it was given still
                // maps to this holder's product.
                mPosition = position;
                mProduct = product;
                mBound = product;
                if (product.getImage_urls() != null && product.getImage_urls().size() > 0) {
                    // Only the first image is used, both to size the view and as the picture to
                    // load.
                    Image image = product.getImage_urls().get(0);
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ivImgs.getLayoutParams();
                    linearParams.width = widthImg;
                    // The height keeps the first image's aspect ratio at the fixed width. For
                    // example, a 492 px cell with an 800x1200 image gives 738 px. An image width
                    // of 0 gives a square.
                    linearParams.height = image.getWidth() > 0 ? widthImg * image.getHeight() / image.getWidth() : widthImg;
                    ivImgs.setLayoutParams(linearParams);

                    //宽度固定
                    ImageLoadManager.getInstance().imageLoadByGlide(mContext, product.getImage_urls().get(0).getLarge_image(), ivImgs, widthImg, linearParams.height);
                }

                tv_Name.setText(product.getProduct_name());

                // Checks run in this order, so index_type 4 wins: an item with index_type 4 and
                // type_id 7 shows the vote area, not the sold label.
                if (product.getIndex_type() == 4) {
                    iv_gourd.setVisibility(View.VISIBLE);
                    rl_price_and_more.setVisibility(View.GONE);
                    if (product.getIs_votes() == 1) {
                        btnVote.setVisibility(View.VISIBLE);
                        // vote_button 1 means the user can still vote and 0 means the vote is
                        // cast; in both cases votes_num is shown.
                        if (product.getVote_button() == 1) {
                            showVotes(false, product.getVotes_num());
                        } else if (product.getVote_button() == 0) {
                            showVotes(true, product.getVotes_num());
                        }
                        btnVote.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The vote request runs only when the login check returns true.
                                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                                    requestVotes(position);
                                }
                            }
                        });
                    } else {
                        btnVote.setVisibility(View.GONE);
                    }
                } else if (product.getIndex_type() == 5 || product.getType_id() == 4) {
                    iv_gourd.setVisibility(View.GONE);
                    rl_price_and_more.setVisibility(View.VISIBLE);
                    btnVote.setVisibility(View.GONE);
                    tvPrice.setText("非卖品");
                } else {
                    if (product.getType_id() == 6) {
                        iv_gourd.setVisibility(View.GONE);
                        rl_price_and_more.setVisibility(View.VISIBLE);
                        btnVote.setVisibility(View.GONE);
                        tvPrice.setText("私洽出售");
                    } else if (product.getType_id() == 7) {
                        iv_gourd.setVisibility(View.GONE);
                        rl_price_and_more.setVisibility(View.VISIBLE);
                        btnVote.setVisibility(View.GONE);
                        tvPrice.setText("已售");
                    } else {
                        iv_gourd.setVisibility(View.GONE);
                        btnVote.setVisibility(View.GONE);
                        rl_price_and_more.setVisibility(View.VISIBLE);
                        // A price of 0 shows the same private-sale label as type_id 6; any other
                        // price is shown after the yuan sign.
                        if (product.getPrice() == 0) {
                            tvPrice.setText("私洽出售");
                        } else
                            tvPrice.setText("¥ " + product.getPrice());
                    }
                }

                // ll_shouqing is shown only when product_num is 0, whichever status branch ran
                // above.
                if (product.getProduct_num() == 0) {
                    ll_shouqing.setVisibility(View.VISIBLE);
                } else {
                    ll_shouqing.setVisibility(View.GONE);
                }

                // The listener is replaced on every bind so it carries this row's product and
                // position to the menu manager.
                layoutMoreMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        morePopuWindowManager.initMoreMenu(product, position, v);
                    }
                });
            }
        }
    }


    /**
     * Passed to the constructor and kept in the type field.
     */
    public enum Type {
        ATTENTION, OTHER;
    }
}
