/*
 * Screen for sending a cancellation, complaint or refund request for one order, chosen by the
 * integer extra feedback_type (1, 2 or 3). onCreate starts an asynchronous load of the order named
 * by the order_id extra, titles the screen by type and turns the right title text into a submit
 * button. When the load succeeds, the order number and status fill the header. showTypeDialog
 * offers reason lists chosen by type and order status and keeps the picked reason in status.
 * cancel checks the reason and the detail text, then posts both with the order id and type, and
 * closes with RESULT_OK on success.
 */
package cn.minovio.hll.activity.user.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.Order;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultOrder;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.widget.CustomToast;

/**
 * @description 订单申请取消页面
 */
public class OrderCancelActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    @Bind(R.id.order_num)
    TextView orderNum;
    @Bind(R.id.order_status)
    TextView orderStatus;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.type_view)
    RelativeLayout typeView;

    /**
     * Stays null until the detail request succeeds; onClick returns early while it is null,
     * because cancel and showTypeDialog both dereference it.
     */
    private Order order;
    private int feedback_type;//反馈类型：1--取消订单；2--订单维权（投诉）3--申请退款'

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);
        // The request runs asynchronously, so order is still null when the rest of onCreate runs.
        getData(getIntent().getExtras().getString("order_id"));
        feedback_type = getIntent().getExtras().getInt("feedback_type");//反馈类型：1--取消订单；2--订单维权（投诉）3--申请退款'
        // Any value other than 1, 2 or 3 leaves the title text as the layout sets it.
        switch (feedback_type) {
            case 1:
                titleCenter.setText("申请取消");
                break;
            case 2:
                titleCenter.setText("投诉");
                break;
            case 3:
                titleCenter.setText("申请退款");
                break;
        }
        titleRightText.setText("提交");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setOnClickListener(this);
        titleRightText.setTextColor(getResources().getColor(R.color.red));
    }

    private void getData(String order_id) {
        //请求订单详情数据
        API.orderDetail(order_id, new CallBack<ResultOrder>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultOrder result) {
                // A null order in a successful response is treated as a deleted order: a toast is
                // shown and the screen closes.
                order = result.getRESPONSE_INFO().getOrder_list();
                if (order == null) {//订单已被删除
                    CustomToast.showText("订单已被删除");
                    finish();
                } else {
                    orderNum.setText(order.getOut_trade_sn());
                    orderStatus.setText(order.getOrder_status_msg());
                }
            }

            @Override
            public void failure(int code, String errorinfo) {
                // On failure only the error text is shown; order stays null, so the submit button
                // does nothing.
                CustomToast.showText(errorinfo);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    String[] status1 = {"我不想要了", "送货时间过长", "收货信息有误", "对方告知无货", "对方不想卖了", "其他问题"};
    String[] status2 = {"我改变主意了", "对方一直未发货", "对方告知无货了", "对方不想卖了", "其他问题"};
    String[] status3 = {"我不喜欢", "太久了", "我已经不需要了", "发货状态超过5天", "未收到货", "没有收到全部宝贝", "货不对版或与描述有较大出入", "宝贝破损", "其他问题"};
    String[] status4 = {"物流服务问题", "服务态度问题", "货物质量问题", "其他问题"};
    /**
     * Holds the array currently shown in the reason dialog; the item click handler indexes this
     * same array.
     */
    String[] items = null;
    /**
     * Reason text picked in the dialog; it is sent as the reason, and while it is null or empty,
     * submission is blocked.
     */
    private String status;

    private void cancel() {
        String contentString = content.getText().toString().trim();
        // The reason is checked first, so if both the reason and the detail text are missing, only
        // the reason prompt appears.
        if (TextUtils.isEmpty(status)) {
            CustomToast.showText("请选择原因");
            return;
        }
        if (TextUtils.isEmpty(contentString)) {
            CustomToast.showText("请填写详情");
            return;
        }
        // Example: with feedback_type 3 and the picked reason at index 4 of status3, that reason
        // text and the trimmed detail text are sent with this order's id.
        API.orderCancel(order.getOrder_id(), feedback_type, status, contentString, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultBase result) {
                CustomToast.showText(result.getTips());
                // Reports success to the activity that started this one for a result, before the
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure(int code, String errorinfo) {
                CustomToast.showText(errorinfo);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    private void showTypeDialog() {
        // Example: type 1 with order status 2 offers status3, the same list as a refund request;
        // type 2 always offers status4.
        switch (feedback_type) {
            case 1:
                switch (order.getStatus()) {
                    case 0:
                        items = status1;
                        break;
                    case 1:
                        items = status2;
                        break;
                    case 2:
                        items = status3;
                        break;
                }
                break;
            case 2:
                items = status4;
                break;
            case 3:
                items = status3;
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index which points into items, so the chosen text becomes status and is
                // shown in the type field.
                status = items[which];
                type.setText(status);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the order has loaded, whichever view is clicked.
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_right_text:
                cancel();
                break;
            case R.id.type_view:
                showTypeDialog();
                break;
        }
    }
}
