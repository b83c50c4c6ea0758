package cn.minovio.hll.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.AllBidActivity;
import cn.minovio.hll.activity.fragment.user.TradeHelperFragment;
import cn.minovio.hll.activity.publish.PublishProductActivity;
import cn.minovio.hll.activity.user.order.OrderDetailActivity;
import cn.minovio.hll.activity.user.pay.PayActivity;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultTradeHelper;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.OfferDialog;
import cn.minovio.hll.widget.SquareListView;
import cn.minovio.hll.widget.dialog.ExchangeDialog;

import com.hyphenate.easeui.ui.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 功能：消息助手界面的适配器
 */

public class TradeHelperAdapter extends SimpleBaseAdapter<ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity> implements View.OnClickListener {

    /**
     * Passed in by callers and stored; nothing in this class reads it.
     */
    private int dataType = 0;

    private DisplayImageOptions options;
    TradeHelperFragment fragment;
    private Context context;

    /**
     * The fragment supplies the Context and receives getData(1) after an offer action succeeds.
     * help_type 1 shows the seller-side buttons and chats with the buyer. Any other value shows
     * the buyer-side buttons and chats with the seller.
     */
    public TradeHelperAdapter(TradeHelperFragment fragment, int help_type, int dataType) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.help_type = help_type;
        this.dataType = dataType;
        options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    }

    /**
     * 包含的item分类资源id
     */
    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.trade_help_item};
    }

    int help_type;

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        // Each row holds a nested list of trade events for one product.
        ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity entity = getItem(position);
        SquareListView listView = holder.getView(R.id.listview);
        TradeListAdapter tradeListAdapter;
        // Rows are recycled, so an existing inner adapter is reused instead of creating a new one
        // on every bind.
        if (listView.getAdapter() == null) {
            tradeListAdapter = new TradeListAdapter(context);
            listView.setAdapter(tradeListAdapter);
        } else {
            tradeListAdapter = (TradeListAdapter) listView.getAdapter();
        }
        // Clear first, or a recycled row would keep the previous product's events appended above
        // the new ones.
        tradeListAdapter.clear();
        tradeListAdapter.setDynamics(entity);
        tradeListAdapter.addData(entity.getTrade_list());

        View all = holder.getView(R.id.all);
        // "All" opens the full bid list. It only appears for type_id 2 when help_type is 1. The
        // position tag is what onClick uses to find the row.
        if (entity.type_id == 2 && help_type == 1) {
            all.setVisibility(View.VISIBLE);
            all.setTag(position);
            all.setOnClickListener(this);
        } else {
            all.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer position set in getItemView. An untagged view would fail the
        // unboxing cast.
        int position = (int) v.getTag();
        ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity dynamics = getItem(position);
        switch (v.getId()) {
            case R.id.all:
                Intent intent = new Intent(context, AllBidActivity.class);
                intent.putExtra("id", dynamics.getProduct_id());
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Shows the events of one dynamics entry, with up to three action buttons per event.
     */
    class TradeListAdapter extends SimpleBaseAdapter<ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity.TradeListEntity> implements View.OnClickListener {
        ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity dynamics;
        /**
         * onClick finds the action by matching a button's text against this array. The entries
         * must stay distinct, and buttons must only be labelled from this array, or clicks do
         * nothing or trigger the wrong action.
         */
        String[] btnTexts = new String[]
                {"和Ta聊聊", "查看订单", "回价", "接受", "拒绝", "重新拍卖", "原价购买", "去支付", "查看出价", "继续出价"};

        public TradeListAdapter(Context context) {
            super(context);
            this.context = context;
        }


        /**
         * Must be called before addData. Both the image and the click actions read this shared
         * entry.
         */
        public void setDynamics(ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity dynamics) {
            this.dynamics = dynamics;
        }

        /**
         * 包含的item分类资源id
         */
        @Override
        public int[] getItemResource() {
            return new int[]{R.layout.trade_help_child_item};
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
            final ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity.TradeListEntity entity = getItem(position);
            ImageView img = holder.getView(R.id.img);
            TextView title = holder.getView(R.id.title);
            TextView time = holder.getView(R.id.time);

            // Only the first event shows the product image. Later rows use INVISIBLE rather than
            // GONE, so their text stays aligned with the first row.
            if (position == 0) {
                String imgUri = dynamics.getImage_urls().getPic_url();
                img.setVisibility(View.VISIBLE);
                ImageLoadManager.getInstance().imageLoadByGlide(context, imgUri, img);
            } else {
                img.setVisibility(View.INVISIBLE);
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DispatchUriOpen.getInstance()
                            .goWorkDetailActivity(context, dynamics.getType_id(), dynamics.getProduct_id(), 0);
                }
            });

            LogUtil.d("【消息助手】消息文案：----" + entity.getMsg());
            title.setText("" + entity.getMsg());
            // add_time is in seconds. The 1000L keeps the multiplication in long and avoids int
            // overflow on millisecond timestamps.
            time.setText(DataUtil.formatTimeAll(entity.getAdd_time() * 1000L));

            Button button1 = holder.getView(R.id.button1);
            Button button2 = holder.getView(R.id.button2);
            Button button3 = holder.getView(R.id.button3);

            button1.setOnClickListener(this);
            button1.setTag(position);
            button2.setOnClickListener(this);
            button2.setTag(position);
            button3.setOnClickListener(this);
            button3.setTag(position);

            // All three buttons are reset because holders are recycled. Branches below only turn
            // on the ones they need.
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            // Events with dynamics_type 5 never get buttons, not even the chat fallback.
            if (entity.getDynamics_type() != 5) {
                // 按钮取决于 help_type、作品类型和动态类型
                if (help_type == 1) {
                    // For type_id 1 or 6 the seller may counter, accept or reject an offer
                    // (dynamics_type 6).
                    if (dynamics.getType_id() == 1 || dynamics.getType_id() == 6) {
                        if (entity.dynamics_type == 6) {
                            button1.setVisibility(View.VISIBLE);
                            button2.setVisibility(View.VISIBLE);
                            button3.setVisibility(View.VISIBLE);
                            button1.setText(btnTexts[2]);
                            button2.setText(btnTexts[3]);
                            button3.setText(btnTexts[4]);
                        }
                    } else {
                        if (entity.dynamics_type == 15) {
                            button3.setVisibility(View.VISIBLE);
                            button3.setText(btnTexts[0]);
                        } else if (entity.dynamics_type == 16) {
                            button3.setVisibility(View.VISIBLE);
                            button3.setText(btnTexts[5]);
                        }
                    }
                } else {
                    if (dynamics.getType_id() == 1 || dynamics.getType_id() == 6) {

                        if (entity.dynamics_type == 7) {
                            // "Buy at original price" appears only when an original price is
                            // positive. Chat is always offered.
                            if (entity.original_price > 0) {
                                button2.setVisibility(View.VISIBLE);
                                button2.setText(btnTexts[6]);
                            }
                            button3.setVisibility(View.VISIBLE);
                            button3.setText(btnTexts[0]);
                        } else if (entity.dynamics_type == 8) {
                            button2.setVisibility(View.VISIBLE);
                            button3.setVisibility(View.VISIBLE);
                            button2.setText(btnTexts[3]);
                            button3.setText(btnTexts[4]);
                        } else if (entity.dynamics_type == 10) {
                            button3.setVisibility(View.VISIBLE);
                            button3.setText(btnTexts[7]);
                        } else if (entity.dynamics_type == 19) {
                            button3.setVisibility(View.VISIBLE);
                            button3.setText(btnTexts[7]);
                        }
                    } else {
                        if (entity.dynamics_type == 13) {
                            button2.setVisibility(View.VISIBLE);
                            button3.setVisibility(View.VISIBLE);
                            button2.setText(btnTexts[8]);
                            button3.setText(btnTexts[9]);
                        } else if (entity.dynamics_type == 14) {
                            button3.setVisibility(View.VISIBLE);
                            button3.setText(btnTexts[7]);
                        } else if (entity.dynamics_type == 17) {
                            button3.setVisibility(View.VISIBLE);
                            button3.setText(btnTexts[8]);
                        } else if (entity.dynamics_type == 18) {
                            button2.setVisibility(View.VISIBLE);
                            button3.setVisibility(View.VISIBLE);
                            button2.setText(btnTexts[8]);
                            button3.setText(btnTexts[9]);
                        } else if (entity.dynamics_type == 15) {
                            button3.setVisibility(View.VISIBLE);
                            button3.setText(btnTexts[1]);
                        }
                    }
                }

                // This check runs after the help_type branches, so for type 20 it overrides their
                // labels. The order button needs an order id.
                if (entity.dynamics_type == 20) {
                    if (!TextUtils.isEmpty(entity.getOrder_id())) {
                        button2.setVisibility(View.VISIBLE);
                        button2.setText(btnTexts[1]);
                    }
                    button3.setVisibility(View.VISIBLE);
                    button3.setText(btnTexts[0]);
                }

                // If nothing claimed button3, it falls back to chat with the counterpart, but only
                // when they have a hulu_num.
                if (button3.getVisibility() == View.GONE) {
                    //聊天
                    User counterpart;
                    if (help_type == 1) {
                        counterpart = entity.getBuyer();
                    } else {
                        counterpart = entity.getSeller();
                    }
                    if (counterpart != null && !TextUtils.isEmpty(counterpart.getHulu_num())) {
                        button3.setVisibility(View.VISIBLE);
                        button3.setText(btnTexts[0]);
                    }
                }
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity.TradeListEntity entity = getItem(position);

            // The position tag is set on all three buttons. The action is chosen from the current
            // text, not the button id.
            if (v instanceof Button) {
                Button button = (Button) v;
                for (int i = 0; i < btnTexts.length; i++) {
                    if (button.getText().toString().equals(btnTexts[i])) {
                        switch (i) {
                            case 0:
                                //"和Ta聊聊"
                                Intent intent = new Intent(context, ChatActivity.class);
                                // The counterpart is the buyer for help_type 1, otherwise the
                                // seller. This matches the fallback rule in getItemView.
                                intent.putExtra("user", help_type == 1 ? entity.getBuyer() : entity.getSeller());
                                context.startActivity(intent);

                                break;
                            case 1:
                                //"查看订单"
                                Bundle bundle = new Bundle();
                                bundle.putString("order_id", entity.getOrder_id());
                                bundle.putInt("buy_type", help_type);
                                IntentUtil.go2Activity(context, OrderDetailActivity.class, bundle, true);

                                break;
                            case 2:
                                //"回价"
                                offerFeedbackMsg(dynamics, entity);
                                break;
                            case 3:
                                //"接受"
                                offerAgree(dynamics, entity);
                                break;
                            case 4:
                                //"拒绝"
                                offerRefuse(dynamics, entity);
                                break;
                            case 5:
                                //"重新拍卖"
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("product_id", dynamics.getProduct_id());
                                bundle2.putBoolean("isAuction", true);
                                IntentUtil.go2Activity(context, PublishProductActivity.class, bundle2, true);
                                break;
                            case 6:
                                //"原价购买"
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("product_id", dynamics.getProduct_id());
                                IntentUtil.go2Activity(context, PayActivity.class, bundle3, true);
                                break;
                            case 7:
                                //"去支付"
                                Bundle bundle4 = new Bundle();
                                bundle4.putString("order_id", entity.getOrder_id());
                                IntentUtil.go2Activity(context, PayActivity.class, bundle4, true);
                                break;
                            case 8:
                                //"查看出价"
                                Intent intent6 = new Intent(context, AllBidActivity.class);
                                intent6.putExtra("id", dynamics.getProduct_id());
                                context.startActivity(intent6);
                                break;
                            case 9:
                                //"继续出价"
                                ExchangeDialog.ExchangeMethod method = new ExchangeDialog.ExchangeMethod();
                                // Next bid = highest bid so far (or the base price when there is
                                // none) + increase_range. Example: max "500", range 50 gives
                                // "550". Integer.valueOf throws if bid_max_price is not a plain
                                // integer.
                                int price = dynamics.getPrice();
                                if (!TextUtils.isEmpty(dynamics.getBid_max_price()))
                                    price = Integer.valueOf(dynamics.getBid_max_price());
                                method.price = (price + dynamics.getIncrease_range()) + "";
                                method.type = 1;
                                method.productId = dynamics.getProduct_id();
                                new ExchangeDialog(context, method);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 接受报价
     */
    private void offerAgree(final ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity dynamics,
                            final ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity.TradeListEntity entity) {
        // Accepting creates an order at once, so it is confirmed first. On success page 1 is
        // reloaded to show the new state.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage("确定接受该价格？接受后将立刻生成交易订单哦！");
        dialog.getTitle().setVisibility(View.GONE);
        dialog.setYesButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 同意
                API.offerAgree(entity.getOffer_id(), dynamics.getProduct_id(), help_type, new CallBack<ResultBase>() {


                    @Override
                    public void prepare(String url) {

                    }

                    @Override
                    public void success(ResultBase resultBase) {
                        CustomToast.showText(resultBase.getTips());
                        // Reloads from the first page so the accepted offer's buttons disappear.
                        fragment.getData(1);
                    }

                    @Override
                    public void failure(int code, String description) {
                        CustomToast.showText(description);
                    }

                    @Override
                    public void end() {

                    }
                });
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 拒绝报价
     */
    private void offerRefuse(final ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity dynamics,
                             final ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity.TradeListEntity entity) {

        // Same flow as offerAgree. The refusal is confirmed first, then page 1 is reloaded.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage("确定拒绝该价格？");
        dialog.getTitle().setVisibility(View.GONE);
        dialog.setYesButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 拒绝
                API.offerRefuse(entity.getOffer_id(), dynamics.getProduct_id(), help_type, new CallBack<ResultBase>() {

                    @Override
                    public void prepare(String url) {

                    }

                    @Override
                    public void success(ResultBase resultBase) {
                        CustomToast.showText(resultBase.getTips());
                        fragment.getData(1);
                    }

                    @Override
                    public void failure(int code, String description) {
                        CustomToast.showText(description);
                    }

                    @Override
                    public void end() {

                    }
                });
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 回价对话框
     */
    private void offerFeedbackMsg(final ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity dynamics,
                                  final ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity.TradeListEntity entity) {
        // A counter-offer can create an order once accepted, so it is confirmed before the price
        // dialog opens.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage("确定回价？价格一旦被接受，将立刻生成交易订单哦！");
        dialog.getTitle().setVisibility(View.GONE);
        dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                offerFeedback(dynamics, entity);
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 回价
     */
    private void offerFeedback(final ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity dynamics,
                               final ResultTradeHelper.RESPONSEINFOEntity.DynamicsListEntity.TradeListEntity entity) {

        ExchangeDialog.ExchangeMethod method = new ExchangeDialog.ExchangeMethod();
        method.productId = dynamics.getProduct_id();
        method.price = entity.getOffer_price();
        method.type = 2;
        final OfferDialog dialog = new OfferDialog(context);
        // The hint tells the user each negotiated order allows only one counter-offer.
        dialog.show("回价", "对方议价:" + entity.getOffer_price(), "", "每个议价订单只有一次回价机会,请珍惜", new OfferDialog.OnFinishListener() {
            @Override
            public void onFinish(String price) {
                // Sends the price exactly as entered in the dialog.
                API.offerFeedback(entity.getOffer_id(), dynamics.getProduct_id(), price, new CallBack<ResultBase>() {

                    @Override
                    public void prepare(String url) {

                    }

                    @Override
                    public void success(ResultBase resultBase) {
                        CustomToast.showText(resultBase.getTips());
                        fragment.getData(1);
                    }

                    @Override
                    public void failure(int code, String description) {
                        CustomToast.showText(description);
                    }

                    @Override
                    public void end() {

                    }
                });
            }
        });
    }

}
