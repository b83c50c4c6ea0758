/*
 * Shows one order's detail screen and lets the current user act on it, based on their side of the
 * trade and the order's state. The order id comes in the launching intent. Every onResume posts it
 * to the server. The success callback parses the optional courier entry and the order, works out
 * whether the viewer is seller or buyer, then hands the order to show(), which fills the views and
 * calls showButtons(). The three action buttons take their labels from btnTexts, and onClick maps
 * a pressed button back to its action by matching that label, so the labels are shared state
 * between the two methods.
 */
package cn.minovio.hll.activity.user.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.pay.PayActivity;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ExpressDeliveryModel;
import cn.minovio.hll.entity.Order;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.ui.ChatActivity;
import com.joooonho.SelectableRoundedImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 **/
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Courier-progress row. Its final visibility depends only on whether a courier entry came back
     * with the order, and tapping it opens the logistics screen.
     */
    @Bind(R.id.kuaidi_layout)
    View kuaidi_layout;
    /**
     * Recipient block. It is hidden for status 0 orders and whenever the order carries no address
     * info.
     */
    @Bind(R.id.addr_express)
    View addr_express;
    /**
     * Payment block, hidden only while the order's status is 0.
     */
    @Bind(R.id.pay_layout)
    View pay_layout;
    @Bind(R.id.titlebar)
    LinearLayout titlebar;
    @Bind(R.id.status)
    TextView status;
    @Bind(R.id.status_left)
    ImageView statusLeft;
    @Bind(R.id.status_right)
    ImageView statusRight;
    @Bind(R.id.shouhuoren)
    TextView shouhuoren;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.kuaidi)
    TextView kuaidi; //物流状态
    @Bind(R.id.kuaidi_num)
    TextView kuaidiNum;
    @Bind(R.id.head)
    SelectableRoundedImageView head;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.chat)
    LinearLayout chat;
    @Bind(R.id.call)
    LinearLayout call;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.old_price)
    TextView oldPrice;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.yunfei)
    TextView yunfei;
    @Bind(R.id.total)
    TextView total;
    /**
     * The three action buttons. showButtons decides which are visible and which label each
     * carries, and that label is what onClick acts on.
     */
    @Bind(R.id.button1)
    Button button1;
    @Bind(R.id.button2)
    Button button2;
    @Bind(R.id.button3)
    Button button3;
    /**
     * Hidden at status 0; a tap opens the product detail for order types 1 and 2 only.
     */
    @Bind(R.id.record)
    View record;
    @Bind(R.id.chat_label)
    TextView chat_label;
    @Bind(R.id.order_num)
    TextView orderNum;
    @Bind(R.id.copy2)
    Button copy2;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.pay_type)
    TextView payType;
    /**
     * Delete confirmation dialog. It is built on the first delete request and reused afterwards,
     * while orderOperate builds a fresh dialog each time.
     */
    CustomDialog dialog;
    @Bind(R.id.layoutLeaveMsg)
    RelativeLayout layoutLeaveMsg;
    @Bind(R.id.liuyan)
    TextView liuyan;
    /**
     * Last order parsed from the server. It is null until the first load succeeds, which is why
     * onClick checks it before acting.
     */
    private Order order;
    /**
     * Read once in onCreate and reused for every reload, for delete and for the logistics screen.
     */
    private String order_id;
    /**
     * Set only when a response carries a non-null "kuaidi" entry; a later response without one
     * leaves the earlier value in place.
     */
    private ExpressDeliveryModel expressDeliveryModel;

    //1为卖家，2为买家
    private int buy_type;


    /**
     * Action labels indexed 0 to 9. showButtons writes them onto buttons and onClick recovers the
     * index by exact text match, so reordering or editing an entry changes which action a button
     * triggers. Indexes 2, 3 and 7 all lead to orderOperate.
     */
    String[] btnTexts = new String[]{"对话", "发货", "同意退款", "同意取消", "投诉", "付款", "申请取消", "确认收货", "退款", "删除订单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle holding order_id.
        order_id = getIntent().getExtras().getString("order_id");
        kuaidi_layout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means the screen picks up changes made in screens
        // opened from it, such as payment, shipping or cancel requests, when the user comes back.
        requestOrderDetailByOrderId(order_id);
    }

    /**
     * 根据订单ID获取订单详情
     */
    private void requestOrderDetailByOrderId(final String orderId) {
        // Paired with hiddenLoading at the top of both the success and failure callbacks.
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("order_id", orderId);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                // The courier entry is read with org.json before the order itself is parsed. A
                // malformed response only prints the stack trace here and still reaches the order
                // parser below.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        final JSONObject object = new JSONObject(response);
                        if (object.has("kuaidi") && !object.isNull("kuaidi")) {
                            expressDeliveryModel = JSON.parseObject(object.getString("kuaidi"), ExpressDeliveryModel.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // A null parse result is treated as a deleted order: the user gets a toast and the
                // screen closes.
                order = ReceJson.getInstance().receOrderDetail(response);
                if (order == null) {
                    CustomToast.showText("订单已被删除");
                    finish();
                } else {
                    // The viewer counts as seller (1) by default, and only a buyer_id match
                    // switches to 2. A user matching neither id therefore sees the seller view,
                    // with a warning logged.
                    buy_type = 1;
                    User user = User.getUser();
                    if (order.getSeller_id().equals(user.getUser_id())) {
                        buy_type = 1;
                    } else if (order.getBuyer_id().equals(user.getUser_id())) {
                        buy_type = 2;
                    } else {
                        Log.w(TAG, "Unknown order type, order=" + order.getOrder_id());
                    }

                    OrderDetailActivity.this.show(order);
                }
                LogUtil.d("订单详情--" + response);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                hiddenLoading();
                LogUtil.e("投票返回结果：" + response);
                CustomToast.showText(responseTip);

            }
        };
        APIServiceManager.requestAPIService(OrderDetailActivity.this, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/order/order_detail", null);
    }

    /**
     * Rebuilds the whole screen from the order on each load. Visibility works in layers: the three
     * blocks start visible, status 0 hides them, then the address and courier checks below can
     * hide or reveal them again.
     */
    private void show(Order order) {
        addr_express.setVisibility(View.VISIBLE);
        record.setVisibility(View.VISIBLE);
        pay_layout.setVisibility(View.VISIBLE);
        if (order.getStatus() == 0) {
            addr_express.setVisibility(View.GONE);
            record.setVisibility(View.GONE);
            pay_layout.setVisibility(View.GONE);
        } else if (order.getStatus() == 1) {
            // This is overridden further down, where courier-row visibility depends only on
            // whether a courier entry was parsed.
            kuaidi_layout.setVisibility(View.GONE);
        }
        showButtons(order);
        status.setText(order.getOrder_status_msg());
        // Header style rules: status 0, 1 or 2 with son_status 0 gets the waiting style, status 3
        // with son_status 0 the done style, and any non-zero son_status or other status the error
        // style. For example, status 2 with son_status 1 gets the jumbo header and error icons.
        if ((order.getStatus() == 0 || order.getStatus() == 1 || order.getStatus() == 2) && order.getSon_status() == 0) {
            titlebar.setBackgroundColor(getResources().getColor(R.color.red));
            statusLeft.setImageResource(R.drawable.ic_order_status_wait_left);
            statusRight.setImageResource(R.drawable.ic_order_status_wait_right);
        } else if (order.getStatus() == 3 && order.getSon_status() == 0) {
            titlebar.setBackgroundColor(getResources().getColor(R.color.mantis));
            statusLeft.setImageResource(R.drawable.ic_order_status_ok_left);
            statusRight.setImageResource(R.drawable.ic_order_status_ok_right);
        } else {
            titlebar.setBackgroundColor(getResources().getColor(R.color.jumbo));
            statusLeft.setImageResource(R.drawable.ic_order_status_err_left);
            statusRight.setImageResource(R.drawable.ic_order_status_err_right);
        }
        // Testing visibility here carries over the status-0 rule, so an unpaid order never shows
        // an address even when one is present.
        if (order.getAddress_info() != null && addr_express.getVisibility() == View.VISIBLE) {
            shouhuoren.setText(order.getAddress_info().getRealname());
            phone.setText(order.getAddress_info().getPhone());
            address.setText(order.getAddress_info().getAddress());
        } else {
            addr_express.setVisibility(View.GONE);
        }
        // The courier row shows exactly when a courier entry exists, with its latest context text
        // and ftime.
        if (order != null && expressDeliveryModel != null) {
            kuaidi_layout.setVisibility(View.VISIBLE);
            kuaidi.setText(expressDeliveryModel.getContext());
            kuaidiNum.setText(expressDeliveryModel.getFtime());
        } else {
            kuaidi_layout.setVisibility(View.GONE);
        }
        // buy_type 1 shows the buyer as counterpart, and 2 shows the order's user. Any other value
        // leaves the previous name and avatar.
        switch (buy_type) {
            case 1:
                name.setText(order.getBuyer().getNickname());
                ImageLoadManager.getInstance().imageLoadCustomizeView(this, order.getBuyer().getFace(), head);
                break;
            case 2:
                name.setText(order.getUser().getNickname());
                ImageLoadManager.getInstance().imageLoadCustomizeView(this, order.getUser().getFace(), head);
                break;
        }

        title.setText(Html.fromHtml(order.getProduct_name()));
        // Unit price is total amount divided by quantity; for example, total 30 with buynum 3
        // shows ￥10. The pay total further down comes from a separate helper, not from this value.
        price.setText("￥" + Util.decimal(order.getTotalamount() / order.getBuynum()));
        // Order type 4 also gets a struck-through original price, and later a BARGAIN flag when
        // paying. Otherwise the view is made INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (order.getOrder_type() == 4) {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText("￥" + order.getPrice());
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.getPaint().setAntiAlias(true);// 抗锯齿
        } else {
            oldPrice.setVisibility(View.INVISIBLE);
        }
        num.setText("x" + order.getBuynum());
        ImageLoadManager.getInstance().imageLoadByGlide(this, order.getImage_urls().getThumb_image(), img);
        // Only fare_type 1 reads as free shipping; every other value is shown as seller-paid.
        yunfei.setText(order.getFare_type() == 1 ? "包邮" : "卖家自费");
        double payTotal = ViewTextUtil.getInstance().computePayTotalPrice(order);
        total.setText(payTotal + "元");
        if (buy_type == 1) {
            chat_label.setText("买家对话");
        } else {
            chat_label.setText("卖家对话");
        }
        orderNum.setText("订单号:" + order.getOut_trade_sn());
        // Times are multiplied by 1000 before formatting, so they are treated as seconds. Each
        // later stage is appended on its own line only when its time is positive.
        String timeText = "创建时间:" + DataUtil.formatTime(order.getAdd_time() * 1000);
        if (order.getPay_time() > 0) {
            timeText += "\n付款时间:" + DataUtil.formatTime(order.getPay_time() * 1000);
        }
        if (order.getDeliverytime() > 0) {
            timeText += "\n发货时间:" + DataUtil.formatTime(order.getDeliverytime() * 1000);
        }
        if (order.getFinished_time() > 0) {
            timeText += "\n完成时间:" + DataUtil.formatTime(order.getFinished_time() * 1000);
        }
        if (order.getCanceled_time() > 0) {
            timeText += "\n取消时间:" + DataUtil.formatTime(order.getCanceled_time() * 1000);
        }

        time.setText(timeText);
        // Pay types 1 to 3 map to Alipay, WeChat Pay and balance; any other value leaves the
        // view's existing text.
        switch (order.getPay_type()) {
            case 1:
                payType.setText("支付宝支付");
                break;
            case 2:
                payType.setText("微信支付");
                break;
            case 3:
                payType.setText("余额支付");
                break;
        }


        // The buyer's remark is hidden while status is 0; otherwise an empty remark shows as 无.
        if (order.getStatus() == 0) {
            layoutLeaveMsg.setVisibility(View.GONE);
        } else {
            layoutLeaveMsg.setVisibility(View.VISIBLE);
            liuyan.setText(TextUtils.isEmpty(order.getOrder_remark()) ? "无" : order.getOrder_remark());
        }

    }

    /**
     * 删除订单
     */
    private void orderDelete() {
        // Built once and cached in the field, so repeated delete taps reuse the same dialog and
        // listeners.
        if (dialog == null) {
            dialog = new CustomDialog(context);
            dialog.setTitle("确定删除订单？");
            dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Deletes by the id from the intent. Loading shows in prepare and hides in
                    // end, and success closes the screen because the order no longer exists.
                    API.orderDelete(order_id, new CallBack<ResultBase>() {
                        @Override
                        public void prepare(String url) {
                            showLoading();
                        }

                        @Override
                        public void success(ResultBase resultBase) {
                            CustomToast.showText(resultBase.getTips());
                            finish();
                        }

                        @Override
                        public void failure(int code, String description) {
                            CustomToast.showText(description);
                        }

                        @Override
                        public void end() {
                            hiddenLoading();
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
        }
        dialog.show();
    }

    /**
     * 菜单按钮显示
     *
     * @param order
     */
    private void showButtons(Order order) {
        // All buttons start hidden so a reload never leaves a stale action visible. The branches
        // below reveal only what fits the viewer's side, status and son_status.
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);
        //发布者是ta
        boolean isSeller = false;
        // This seller test compares the order's user with the current user, which is not the
        // seller_id/buyer_id test behind buy_type. If getUser() is null, the viewer takes the
        // buyer branch.
        if (order.getUser() != null) {
            isSeller = order.getUser().getUser_id().equals(User.getUser().getUser_id());
        }
        if (isSeller) {
            // For a seller at status 1 with no pending request, the only visible action is
            // shipping. button2 gets the chat label but stays hidden.
            if (this.order.getStatus() == 1 && this.order.getSon_status() == 0) {
                //对话
                button2.setVisibility(View.GONE);
                button2.setText(btnTexts[0]);

                //发货
                button3.setVisibility(View.VISIBLE);
                button3.setText(btnTexts[1]);
            }
            // An independent check, not an else: son_status 3 puts agree-to-refund and son_status
            // 1 puts agree-to-cancel on button2, with complaint on button3.
            if (this.order.getSon_status() == 3
                    || this.order.getSon_status() == 1) {
                //对话
                button1.setVisibility(View.GONE);
                button1.setText(btnTexts[0]);
                //同意退款
                button2.setVisibility(View.VISIBLE);
                if (this.order.getSon_status() == 3) {
                    button2.setText(btnTexts[2]);
                } else {
                    button2.setText(btnTexts[3]);
                }
                //投诉
                button3.setVisibility(View.VISIBLE);
                button3.setText(btnTexts[4]);

            }


        } else {
            // For a buyer at status 0 with no pending request, the actions are pay and request
            // cancellation.
            if (this.order.getStatus() == 0 && this.order.getSon_status() == 0) {
                //对话
                button1.setVisibility(View.GONE);
                button1.setText(btnTexts[0]);

                //付款
                button2.setVisibility(View.VISIBLE);
                button2.setText(btnTexts[5]);
                //申请取消；
                button3.setVisibility(View.VISIBLE);
                button3.setText(btnTexts[6]);
            } else if (this.order.getStatus() == 2 && this.order.getSon_status() == 0) {
                //对话
                button2.setVisibility(View.GONE);
                button2.setText(btnTexts[0]);
                //确认收货
                button3.setVisibility(View.VISIBLE);
                button3.setText(btnTexts[7]);

            } else if (this.order.getStatus() == 1 && this.order.getSon_status() == 0) {
                // At status 1 the buyer gets a refund button only when the server sets
                // is_refund_button to 1; otherwise all three stay hidden.
                if (order.getIs_refund_button() == 1) {
                    //退款
                    button1.setVisibility(View.GONE);
                    button2.setVisibility(View.GONE);
                    button3.setVisibility(View.VISIBLE);
                    //对话
                    button2.setText(btnTexts[0]);
                    button3.setText(btnTexts[8]);
                } else {
                    button1.setVisibility(View.GONE);
                    button2.setVisibility(View.GONE);
                    button3.setVisibility(View.GONE);
                    button3.setText(btnTexts[0]);
                }


            }
        }

        // Status 3 replaces whatever the branches above chose with a single delete button, for
        // either side.
        if (this.order.getStatus() == 3) {
            //删除订单
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.VISIBLE);
            button3.setText(btnTexts[9]);

        }
        // A hidden button3 is relabelled with the chat text but stays hidden, so only its label
        // changes.
        if (button3.getVisibility() == View.GONE) {
            //对话
            button3.setVisibility(View.GONE);
            button3.setText(btnTexts[0]);
        }
    }

    /**
     * Confirms and sends one of three state changes, picked by the same tests for the title and
     * the code. Status 2 sends 3 (receipt confirmed); otherwise son_status 1 sends -1 (cancel
     * agreed) and anything else sends -2 (refund agreed). For example, a seller answering a refund
     * request at son_status 3 sends -2 with buy_type 1.
     */
    private void orderOperate(final Order order) {
        // A fresh dialog is built on every call, unlike the cached delete dialog.
        CustomDialog dialog = new CustomDialog(context);
        if (order.getStatus() == 2) {
            dialog.setTitle("确定已收到商品？");
        } else if (order.getSon_status() == 1) {
            dialog.setTitle("确定同意买家取消订单申请？");
        } else {
            dialog.setTitle("确定同意买家退款申请？");
        }

        dialog.setYesButton(order.getStatus() == 2 ? "确认" : "同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                API.orderOperate(order.getOrder_id(), buy_type, order.getStatus() == 2 ? 3 : (order.getSon_status() == 1 ? -1 : -2), new CallBack<ResultBase>() {
                    @Override
                    public void prepare(String url) {

                    }

                    // Only a toast is shown here; the displayed order is not reloaded in this
                    // callback.
                    @Override
                    public void success(ResultBase resultBase) {
                        CustomToast.showText(resultBase.getTips());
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

    @Override
    public void onClick(View v) {
        // Taps that arrive before the first successful load are ignored.
        if (order == null) return;
        switch (v.getId()) {
            case R.id.kuaidi_layout:
                //快递详情
                CustomToast.showText("快递物流信息");
                // The order id is passed under the key orderId, not the order_id key this screen
                // reads.
                Intent intent = new Intent(context, ViewLogisticsActivity.class);
                intent.putExtra("orderId", order_id);
                startActivity(intent);
                break;
            // Opens the counterpart's page using the same side rule as show(). An unexpected
            // buy_type sends an empty id.
            case R.id.user_view:
                String user_id = "";
                switch (buy_type) {
                    case 1:
                        user_id = order.getBuyer().getUser_id();
                        break;
                    case 2:
                        user_id = order.getUser().getUser_id();
                        break;
                }
                DispatchUriOpen.getInstance().dispatchUserPage(context, user_id);
                break;
            // Order type 2 opens the detail with index 2, while types 1, 3 and 4 use index 1. Any
            // other type only gets a toast and a log line.
            case R.id.img:
                int order_type = order.getOrder_type();
                if (order_type == 2) {
                    //快照
                    DispatchUriOpen.getInstance().goWorkDetailActivity(this, 2, order.getProduct_id(), 0);
                } else if (order_type == 1 || order_type == 3 || order_type == 4) {
                    //闲置详情
                    DispatchUriOpen.getInstance().goWorkDetailActivity(this, 1, order.getProduct_id(), 0);
                } else {
                    CustomToast.showText("未知订单类型");
                    Log.w(TAG, "未知订单类型");
                }
                break;
            // Only types 1 and 2 navigate; any other type does nothing.
            case R.id.record:
                int orderType = order.getOrder_type();
                if (orderType == 1) {
                    //闲置详情
                    DispatchUriOpen.getInstance().goWorkDetailActivity(this, 1, order.getProduct_id(), 0);
                } else if (orderType == 2) {
                    //快照详情
                    DispatchUriOpen.getInstance().goWorkDetailActivity(this, 2, order.getProduct_id(), 0);
                }
                break;
            case R.id.kuaizhao:
                // Here the detail index comes from the product info rather than from the order
                // type.
                DispatchUriOpen.getInstance().goWorkDetailActivity(this, order.getProduct_info().getIndex_type(), order.getProduct_id(), 0);
                break;
            case R.id.chat://对话
                intent = new Intent(context, ChatActivity.class);
                // Chats with the buyer when the viewer is seller (1); any other buy_type chats
                // with the order's user.
                intent.putExtra("user", buy_type == 1 ? order.getBuyer() : order.getUser());
                context.startActivity(intent);
                break;
            case R.id.call://打电话
                String phoneNum = "";
                switch (buy_type) {
                    case 1:
                        phoneNum = order.getBuyer().getMobile();
                        break;
                    case 2:
                        phoneNum = order.getUser().getMobile();
                        break;
                }
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.button1:
            case R.id.button2:
            case R.id.button3:
                // The action is resolved by matching the button's label against btnTexts. The loop
                // does not stop at a match, but all ten labels differ, so at most one index fires.
                Button button = (Button) v;
                for (int i = 0; i < btnTexts.length; i++) {
                    if (button.getText().toString().equals(btnTexts[i])) {
                        switch (i) {
                            case 0://对话
                                //对话
                                intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("user", buy_type == 1 ? order.getBuyer() : order.getUser());
                                context.startActivity(intent);

                                break;
                            case 1://发货
                                //发货
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("order_id", order.getOrder_id());
                                // The shipping screen receives the whole order as a Parcelable
                                // along with its id.
                                bundle1.putParcelable("OrderDetail", order);
                                IntentUtil.go2Activity(context, ExpressActivity.class, bundle1, true);
                                break;
                            case 2://退款
                                orderOperate(order);
                                break;
                            case 3://同意取消
                                orderOperate(order);
                                break;
                            case 4://投诉
                                // OrderCancelActivity is shared by three flows, told apart by
                                // feedback_type: 1 cancel request, 2 complaint, 3 refund.
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("order_id", order.getOrder_id());
                                bundle2.putInt("feedback_type", 2);
                                IntentUtil.go2Activity(context, OrderCancelActivity.class, bundle2, true);
                                break;
                            case 5://支付
                                //付款
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("order_id", order.getOrder_id());
                                // Same type-4 test that drives the struck-through price in show().
                                if (order.getOrder_type() == 4) {
                                    bundle3.putBoolean("BARGAIN", true);
                                } else {
                                    bundle3.putBoolean("BARGAIN", false);
                                }
                                IntentUtil.go2Activity(context, PayActivity.class, bundle3, true);
                                break;
                            case 6://申请取消订单
                                Bundle bundle4 = new Bundle();
                                bundle4.putString("order_id", order.getOrder_id());
                                bundle4.putInt("feedback_type", 1);
                                IntentUtil.go2Activity(context, OrderCancelActivity.class, bundle4, true);
                                break;
                            case 7://确认收货
                                orderOperate(order);
                                break;
                            case 8://退款
                                Bundle bundle5 = new Bundle();
                                bundle5.putString("order_id", order.getOrder_id());
                                bundle5.putInt("feedback_type", 3);
                                IntentUtil.go2Activity(context, OrderCancelActivity.class, bundle5, true);
                                break;
                            case 9://删除订单
                                //删除订单
                                orderDelete();
                                break;
                            default:
                                break;

                        }
                    }
                }

                break;
            case R.id.copy2:
                ClipboardManager cmb2 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the view's whole text, including the 订单号: prefix, not just the number.
                cmb2.setText(orderNum.getText() + "");
                CustomToast.showText("已复制到剪贴板");
                break;
        }

    }
}
