/*
 * Shows a product dialog that first offers chat or buy and, once buy is tapped, switches to a
 * price-entry form whose text is handed back to the caller's Handler. showUIType swaps between the
 * two layouts. onClick routes the dismiss area, chat, buy and submit taps. TextChangeListener
 * enables the submit button while the field holds text. The submitted text is kept in
 * pricePrivate, which discussPrice later posts to the server, sending null if no submit has
 * happened yet.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.PriceUtil;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.widget.CustomToast;

import com.hyphenate.easeui.ui.ChatActivity;

import java.util.HashMap;

/**
 * 私售和拍卖
 */
public class PrivateSaleMsgDialog extends Dialog implements View.OnClickListener {

    private int uiType = 0;
    private Context mContext;
    private Handler mHandler;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvToChart;
    private TextView tvToBuy;
    private TextView tvToPay;
    private TextView tvPrice;
    private LinearLayout layoutMsg;
    private Product product;
    EditText etBuyPrice;
    /**
     * Last text submitted from the price field, with the "¥ " prefix still on it; null until the
     * first accepted submit, and read by discussPrice.
     */
    private String pricePrivate = null;

    public PrivateSaleMsgDialog(Context context, Handler handler,Product product) {
        super(context,R.style.DialogTheme);
        mContext = context;
        this.mHandler = handler;
        this.product = product;
        // init runs in the constructor, so every view field is set before showUIType or onClick
        // can use it.
        init();
    }

    private void init() {
        setContentView(R.layout.layout_dialog_privatesale);
        findViewById(R.id.layoutDissmis).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        etBuyPrice = (EditText) findViewById(R.id.etBuyPrice);
        tvToChart = (TextView) findViewById(R.id.tvToChart);
        tvToBuy = (TextView) findViewById(R.id.tvToBuy);
        tvToPay = (TextView) findViewById(R.id.tvToPay);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        layoutMsg = (LinearLayout) findViewById(R.id.layoutMsg);
        tvToChart.setOnClickListener(this);
        tvToBuy.setOnClickListener(this);
        tvToPay.setOnClickListener(this);

        // Only tvToPay is passed to the watcher, so only the submit button follows the field's
        // text.
        etBuyPrice.addTextChangedListener(new TextChangeListener(tvToPay));
    }

    /**
     * A showtype of 0 shows the message with the chat and buy row; every other value takes the
     * price-entry branch.
     */
    public void showUIType(int showtype) {
        if (showtype == 0) {
            tvTitle.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
            layoutMsg.setVisibility(View.VISIBLE);
            tvToPay.setVisibility(View.GONE);
            etBuyPrice.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
        } else {
            // Clearing first makes the watcher disable tvToPay; writing "¥ " afterwards gives a
            // length above 0, so the button ends up enabled and the empty-price check is left to
            // onClick.
            etBuyPrice.setText("");
            tvTitle.setVisibility(View.VISIBLE);
            tvMsg.setVisibility(View.GONE);
            layoutMsg.setVisibility(View.GONE);
            tvToPay.setVisibility(View.VISIBLE);
            etBuyPrice.setVisibility(View.VISIBLE);

            // The price label appears only for a product with a positive price and type_id 1; for
            // example, a price of 0 hides it.
            if (product!= null && product.getPrice() > 0 && product.getType_id() == 1){
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText("价格：" +
                        PriceUtil.getPriceForMatTagInt(product.getPrice() + ""));
            }else{
                tvPrice.setVisibility(View.GONE);
            }
            etBuyPrice.setText("¥ ");
            // Putting the cursor after the prefix makes typed digits follow "¥ ".
            etBuyPrice.setSelection(etBuyPrice.getText().toString().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutDissmis:
                if (isShowing()){
                    dismiss();
                }
                break;

            case R.id.tvToChart://聊天
                dismiss();
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("user", product.user);
                ((Activity) mContext).startActivity(intent);
                break;

            case R.id.tvToBuy://购买
                // Buy reuses this same dialog, switching it into the price-entry layout.
                showUIType(1);
                break;

            case R.id.tvToPay://提交价格
                // The sent text includes the "¥ " prefix; only the text after it must not be empty.
                pricePrivate = etBuyPrice.getText().toString().toString();
                if (!TextUtils.isEmpty(pricePrivate.replace("¥", "").trim())){
                    ShowKeyboard.hide(mContext);
                    Message msg = new Message();
                    msg.what = 10;
                    msg.obj = pricePrivate;
                    // The handler gets what 10 with the full string, so the receiver must strip
                    // the "¥" itself.
                    mHandler.sendMessage(msg);
                    dismiss();
                }else{
                    CustomToast.showText("请输入洽谈好的价格");
                }
                break;
        }
    }


    /**
     * 输入框文字变化联动按钮状态的监听器
     */
    private class TextChangeListener implements TextWatcher {

        /**
         * Buttons whose enabled state follows whether the field has text; tvToPay also gets a red
         * background that changes with that state.
         */
        private TextView[] textViews;//被控制的按钮数组

        public TextChangeListener(TextView... textViews) {
            this.textViews = textViews;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //当文本框有内容时，按钮可点击
            if (s.length() > 0) {
                for (TextView textView : textViews) {
                    if (textView.getId() == R.id.tvToPay) {
                        textView.setBackgroundResource(R.drawable.btn_red_select);
                    }
                    textView.setEnabled(true);
                }
            } else {//否则不可点击
                for (TextView textView : textViews) {
                    if (textView.getId() == R.id.tvToPay) {
                        textView.setBackgroundResource(R.drawable.btn_red_unselect);
                    }
                    textView.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Posts product_id and offer_price (the stored pricePrivate) through APIServiceManager as
     * POST. The result arrives only through the listener: success shows a toast and sends empty
     * message 7 to the handler, and failure shows the failure text.
     */
    public void discussPrice(){
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("product_id",product.getProduct_id());
        httpEntity.params.put("offer_price",pricePrivate);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String returnString) {
                CustomToast.showText("议价成功");
                mHandler.sendEmptyMessage(7);
            }

            @Override
            public void onFailure(String failureString, String returnString) {
                CustomToast.showText(failureString);
            }
        };
        APIServiceManager.requestAPIService(mContext,APIServiceManager.POST_METHOD,httpEntity,
                "https://www.shop.example/api/product/offer",null);
    }
}
