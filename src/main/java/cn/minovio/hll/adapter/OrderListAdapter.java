/*
 * Binds each Order to an order_list_item row. It fills in the other party's avatar and name, the
 * product, the time and the prices, and it picks which action buttons show from buy_type, status
 * and son_status. Each button stores its row position as a tag and uses this adapter as its
 * listener, so onClick reads the tag back to get the Order and routes on the view id. The row
 * routes to the chat, pay, cancel, shipping, complaint or refund screens. The confirm-receipt and
 * agree buttons go through orderOperate instead. It asks for confirmation in a dialog, calls
 * API.orderOperate, then reloads the fragment's first page and sends a refresh broadcast.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.user.OrderListFragment;
import cn.minovio.hll.activity.user.order.ExpressActivity;
import cn.minovio.hll.activity.user.order.OrderCancelActivity;
import cn.minovio.hll.activity.user.order.OrderDetailActivity;
import cn.minovio.hll.activity.user.pay.PayActivity;
import cn.minovio.hll.entity.Order;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.PriceUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.hyphenate.easeui.ui.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 订单列表的适配器
 */

public class OrderListAdapter extends SimpleBaseAdapter<Order> implements View.OnClickListener {
    /**
     * Taken from the fragment's activity at construction; it is used for image loading, starting
     * screens, dialogs and the broadcast.
     */
    private Context context;

    // 要展示的参数
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    /**
     * Kept so a successful orderOperate can reload the list through getData(1).
     */
    OrderListFragment fragment;
    /**
     * type becomes buy_type and content becomes order_status; the fragment must already be
     * attached, because getActivity() supplies both the base context and this.context.
     */
    public OrderListAdapter(OrderListFragment fragment,int type,int content){
        super(fragment.getActivity());
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.buy_type= type;
         this.order_status = content;
    }
    /**
     * Only 1 and 2 are handled in getItemView. With any other value every button stays hidden, and
     * the head and name views are not rebound.
     */
    int buy_type;
    /**
     * Used only as an argument to dispatchOrderBehavior, so it labels analytics events without
     * changing what a row shows.
     */
    int order_status ;
    @Override
    public int[] getItemResource() {
        return new int[] { R.layout.order_list_item };
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder, int viewType) {
        final Order entity = getItem(position);
        ImageView head = holder.getView(R.id.head);
        TextView name = holder.getView(R.id.name);
        TextView status = holder.getView(R.id.status);
        ImageView img = holder.getView(R.id.img);
        TextView title = holder.getView(R.id.title);
        TextView time = holder.getView(R.id.time);
        TextView price = holder.getView(R.id.price);
        TextView num = holder.getView(R.id.num);
        TextView total = holder.getView(R.id.total);

        TextView tvShipping = (TextView) holder.getView(R.id.tvShipping);

        Button pay = holder.getView(R.id.pay);
        Button send = holder.getView(R.id.send);
        Button agree = holder.getView(R.id.agree);
        Button chat = holder.getView(R.id.chat);
        Button delivery = holder.getView(R.id.delivery);
        Button complaint = holder.getView(R.id.complaint);
        Button cancel = holder.getView(R.id.cancel);
        Button refund = holder.getView(R.id.refund);

        // Rows are recycled, so all eight buttons are hidden first and each branch below shows
        // again only the ones that apply to this order.
        pay.setVisibility(View.GONE);
        send.setVisibility(View.GONE);
        agree.setVisibility(View.GONE);
        chat.setVisibility(View.GONE);
        delivery.setVisibility(View.GONE);
        complaint.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        refund.setVisibility(View.GONE);

        // The position tag is how the shared onClick below finds the Order behind the tapped
        // button.
        pay.setTag(position);
        send.setTag(position);
        agree.setTag(position);
        chat.setTag(position);
        delivery.setTag(position);
        complaint.setTag(position);
        cancel.setTag(position);
        refund.setTag(position);

        pay.setOnClickListener(this);
        send.setOnClickListener(this);
        agree.setOnClickListener(this);
        chat.setOnClickListener(this);
        delivery.setOnClickListener(this);
        complaint.setOnClickListener(this);
        cancel.setOnClickListener(this);
        refund.setOnClickListener(this);

        // String concatenation turns a null message into the text "null" rather than throwing.
        status.setText(""+entity.getOrder_status_msg());
        if (buy_type == 2) {
            // With no user or no picture the head shows the default icon, and with no user the
            // name is cleared, so a recycled row does not keep the previous order's values.
            if(entity.getUser()!=null){
                if(!TextUtils.isEmpty(entity.getUser().getFace()))Glide.with(context).load(entity.getUser().getFace()).transform(new BitmapTransformation[]{DataUtil.circleTransform}).placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(head);
                else { Glide.clear(head); head.setImageResource(R.drawable.default_user_icon); }
                name.setText(""+entity.getUser().getNickname());
            } else {
                Glide.clear(head);
                head.setImageResource(R.drawable.default_user_icon);
                name.setText("");
            }

            int status2 = entity.getStatus();
            int son_status = entity.getSon_status();
            // Buyer-side table: status 0 with son_status 0 shows chat, pay and cancel. Status 1
            // with son_status 0 shows chat, plus refund only when is_refund_button is 1. Status 2
            // shows chat, delivery and complaint. Anything else shows only chat.
            if (status2 == 0 && son_status == 0) {
                chat.setVisibility(View.VISIBLE);
                pay.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            } else if (status2 == 1 && son_status == 0) {
                if (entity.getIs_refund_button() == 1) {
                    chat.setVisibility(View.VISIBLE);
                    refund.setVisibility(View.VISIBLE);
                } else {
                    chat.setVisibility(View.VISIBLE);
                }
            } else if (status2 == 2) {
                chat.setVisibility(View.VISIBLE);
                delivery.setVisibility(View.VISIBLE);
                complaint.setVisibility(View.VISIBLE);
            } else {
                chat.setVisibility(View.VISIBLE);
            }

        } else if (buy_type == 1) {

            if(entity.getBuyer()!=null){
                if(!TextUtils.isEmpty(entity.getBuyer().getFace()))Glide.with(context).load(entity.getBuyer().getFace()).transform(new BitmapTransformation[]{DataUtil.circleTransform}).placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(head);
                else { Glide.clear(head); head.setImageResource(R.drawable.default_user_icon); }
                name.setText(""+entity.getBuyer().getNickname());
            } else {
                Glide.clear(head);
                head.setImageResource(R.drawable.default_user_icon);
                name.setText("");
            }

            int status2 = entity.getStatus();
            int agency_status = entity.getSon_status();
            // Seller-side table: status 1 with son_status 0 shows send. son_status 1 or 3 shows
            // agree and complaint whatever the status is. Every case also shows chat.
            if (status2 == 1 && agency_status == 0) {
                chat.setVisibility(View.VISIBLE);
                send.setVisibility(View.VISIBLE);
            } else if (agency_status == 1 || agency_status == 3) {
                chat.setVisibility(View.VISIBLE);
                if (agency_status == 1) {
                    agree.setVisibility(View.VISIBLE);
                    // The agree label is rewritten on every bind, because a recycled row may still
                    // carry the other label.
                    agree.setText("同意取消");
                } else {
                    agree.setVisibility(View.VISIBLE);
                    agree.setText("同意退款");
                }
                complaint.setVisibility(View.VISIBLE);
            } else {
                chat.setVisibility(View.VISIBLE);
            }
        }
        ImageLoadManager.getInstance().imageLoadByGlide(context,entity.getImage_urls().getThumb_image(),img);
        title.setText(Html.fromHtml(entity.getProduct_name()));
        tvShipping.setText(entity.getFare_type()==1?"卖家包邮":"卖家不包邮");
        // add_time is multiplied by 1000L to turn seconds into milliseconds. The long literal
        // keeps the product from overflowing int for present-day timestamps.
        time.setText(""+DataUtil.formatTime(entity.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm"));
        LogUtil.d("No_coin_rate="+entity.getNo_coin_rate()+"===Coin_num="+entity.getCoin_num());
        // The total comes from ViewTextUtil.computePayTotalPrice, not from totalamount directly,
        // so it can differ from unit price times quantity.
        total.setText(PriceUtil.getFormatFromDoubleTag(ViewTextUtil.getInstance().computePayTotalPrice(entity)));
        // Unit price is totalamount divided by buynum; for example, 300 over 3 displays as ￥
        // followed by Util.decimal(100).
        price.setText("￥" + Util.decimal(entity.getTotalamount() / entity.getBuynum()));
        num.setText("共"+entity.getBuynum()+"件商品  合计:");

        // The whole row opens the order detail screen. A new listener is set on each bind, and it
        // reads the position from the tag rather than capturing entity.
        View root = holder.getView(R.id.root);
        root.setClickable(true);
        root.setTag(position);
        root.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                DBUtils.getInstance(context.getApplicationContext()).dispatchOrderBehavior(buy_type,order_status,"点订单");
                final Order order = OrderListAdapter.this.getItem((int) v.getTag());
                Bundle args = new Bundle();
                args.putString("order_id", order.getOrder_id());
                // buy_type is passed along so the detail screen knows which side of the order the
                // user is on.
                args.putInt("buy_type",buy_type);

                IntentUtil.go2Activity(context, OrderDetailActivity.class, args, true);

            }
        });
        return convertView;
    }

    /**
     * Shared by the eight action buttons. A view reaching here without an int position tag would
     * fail at the cast.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        final Order order = getItem(position);
        switch (v.getId()) {
            case R.id.chat:
                DBUtils.getInstance(context.getApplicationContext()).dispatchOrderBehavior(buy_type,order_status,"点对话");
                Intent intent = new Intent(context, ChatActivity.class);
                // Chat opens with the counterpart: the buyer when buy_type is 1, otherwise the
                // order's user.
                intent.putExtra("user", buy_type==1?order.getBuyer():order.getUser());
                context.startActivity(intent);
                break;
            case R.id.pay://去支付
                DBUtils.getInstance(context.getApplicationContext()).dispatchOrderBehavior(buy_type,order_status,"点付款");
                Bundle args = new Bundle();
                args.putString("order_id",order.getOrder_id());
                // order_type 4 adds the BARGAIN flag to the pay screen's arguments; other order
                // types send only order_id.
                if(order.getOrder_type() == 4){
                    args.putBoolean("BARGAIN",true);
                }
                IntentUtil.go2Activity(context, PayActivity.class,args, true);
                break;
            case R.id.cancel:
                DBUtils.getInstance(context.getApplicationContext()).dispatchOrderBehavior(buy_type,order_status,"删除");
                Bundle args2 = new Bundle();
                args2.putString("order_id", order.getOrder_id());
                // cancel, complaint and refund all open OrderCancelActivity, told apart by
                // feedback_type 1, 2 and 3.
                args2.putInt("feedback_type", 1);
                IntentUtil.go2Activity(context, OrderCancelActivity.class,args2, true);
                break;
            case R.id.agree://action: -1同意买家取消 -2同意买家退款 3确认已收货
            	// agree logs no behaviour event; orderOperate decides between cancel and refund
            	// from son_status.
            	orderOperate(order);
                break;
            case R.id.send://去发货
                DBUtils.getInstance(context.getApplicationContext()).dispatchOrderBehavior(buy_type,order_status,"点快递");
                Bundle args3 = new Bundle();
                args3.putString("order_id",order.getOrder_id());
                // The whole Order is passed as a Parcelable, so the shipping screen gets the data
                // without fetching it again.
                args3.putParcelable("OrderDetail",order);
                IntentUtil.go2Activity(context, ExpressActivity.class,args3, true);
                break;
            case R.id.delivery:
                // delivery only shows for status 2 on the buyer side, which is what makes
                // orderOperate treat this tap as a receipt.
                DBUtils.getInstance(context.getApplicationContext()).dispatchOrderBehavior(buy_type,order_status,"点确认收货");
            	orderOperate(order);
                break;
            case R.id.complaint://投诉
                Bundle args5 = new Bundle();
                args5.putString("order_id",order.getOrder_id());
                args5.putInt("feedback_type", 2);
                IntentUtil.go2Activity(context, OrderCancelActivity.class,args5,true);
                break;
            case R.id.refund://退货
                Bundle args6 = new Bundle();
                args6.putString("order_id",order.getOrder_id());
                args6.putInt("feedback_type", 3);
                IntentUtil.go2Activity(context, OrderCancelActivity.class,args6, true);
                break;
            default:
                break;
        }
    }

    

    /**
     * 订单操作：确认收货、同意取消或同意退款
     */
    private void orderOperate(final Order order) {
    	final CustomDialog dialog = new CustomDialog(context);
        // A receipt is any order on a non-seller row with status 2. Otherwise the call is a seller
        // agreement: son_status 1 means the cancel request, and any other value means the refund
        // request.
        final boolean receipt = buy_type != 1 && order.getStatus()==2;
        if(receipt){
        	dialog.setTitle("确定已收到商品？");
        }else{
        	if(order.getSon_status()==1){
                dialog.setTitle("确定同意买家取消订单申请？");
        	}else{
        		dialog.setTitle("确定同意买家退款申请？");
        	}
        }
        dialog.setYesButton(receipt?"确认":"同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog2, int which) {
                dialog2.dismiss();
                // Action codes: receipt sends 3, son_status 1 sends -1, and everything else sends
                // -2. For example, a seller row with son_status 3 sends -2.
                API.orderOperate(order.getOrder_id(),buy_type,receipt?3:(order.getSon_status()==1?-1:-2), new CallBack<ResultBase>() {
                    @Override
                    public void prepare(String ri) {
                    }
                    @Override
                    public void success(ResultBase resultBase) {
                        CustomToast.showText(resultBase.getTips());
                        // The first page is reloaded before the broadcast, so this list and any
                        // other list listening for the action both update.
                        fragment.getData(1);
                        sendDataReflash();
                    }

                    @Override
                    public void failure(int errno, String strMsg) {
                        // On failure only the server message is shown; the dialog is already
                        // dismissed and the list is left unchanged.
                        CustomToast.showText( strMsg);
                    }

                    @Override
                    public void end() {

                    }
                });

            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog2, int which) {
                dialog2.dismiss();
            }
        });
        dialog.show();
    }

    private void sendDataReflash(){
        // An implicit broadcast with a fixed action string; it reaches any receiver registered for
        // that action.
        Intent intent = new Intent("cn.minovio.hll.android.action.BASE_ORDER_LIST_INFO_REFLASH");
        context.sendBroadcast(intent);
    }
}
