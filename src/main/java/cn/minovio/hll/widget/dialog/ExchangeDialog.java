/*
 * Shows a bid entry dialog whose visible section is chosen by ExchangeMethod.type. The entered
 * amount is posted to one of three offer endpoints, or, when isDefault is false, the tapped button
 * id is handed to a witchClick callback instead. The constructor does all setup: it inflates the
 * layout and switches sections, and, only if the current user has a mobile number, it also wires
 * listeners, fills prices, shows itself, asks for the keyboard and sets the width. Text watchers
 * enable each confirm button only while its input holds text, and getMoney reads whichever input
 * is in use.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.cybevel.lib.widget.gridpasswordview.GridPasswordView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.userinfo.BindMobileActivity;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;

public class ExchangeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View view;
    /**
     * The caller must assign this before any confirm button is tapped when method.isDefault is
     * false, because onClick calls it directly.
     */
    public witchClick witchClick;
    private GridPasswordView moneyNum;
    private TextView outPriceTitle;
    private OnActionListener listener;
    /**
     * Created on the thread that builds the dialog and used only to delay the keyboard request.
     */
    private Handler handler = new Handler();
    /**
     * Read once in the constructor; its auth_token and user_id go into every request this dialog
     * sends.
     */
    private User user;

    /**
     * @param context Activity上下文
     * @param method  参考ExchangeMethod 效果
     */
    public ExchangeDialog(Context context, ExchangeMethod method) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        //必须要在最上边
        this.context = context;
        this.method = method;
        this.listener = method.listener;
        // method.type decides which sections are visible before the view becomes the content, and
        // initData and initListener later look up views in this same inflated tree.
        setContentView(initView(method.type));
        user = User.getUser();
        // Without a bound mobile number the dialog opens the binding screen instead and is never
        // shown, so no listeners, prices or width are set up.
        if (TextUtils.isEmpty(user.getMobile())) {
            IntentUtil.go2Activity(context, BindMobileActivity.class, null, true);
        } else {
            initListener();
            initData();
            show();
            showSoftInput();

            // The width is set after show(); a 1080 px screen gives 1080 * 3 / 4 = 810 px in
            // integer arithmetic.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DeviceUtils.screenWidth(context) * 3 / 4;
            getWindow().setAttributes(params);
        }
    }

    private void showSoftInput() {
        // The 500 ms delay runs the focus and keyboard request after show() has already been
        // called in the constructor.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                View view1 = ExchangeDialog.this.view.findViewById(R.id.out_price_money);
                View view2 = ExchangeDialog.this.view.findViewById(R.id.bargain_money);
                View view3 = ExchangeDialog.this.view.findViewById(R.id.money_num_2);
                View view4 = ExchangeDialog.this.view.findViewById(R.id.money_num);

                // Keeps whichever of the three EditTexts already has focus; when none has it, the
                // digit grid gets focus and the keyboard.
                View viewTemp;
                if (view1.isFocused()) {
                    viewTemp = view1;
                    Log.i("showSoftInput", "1");
                } else if (view2.isFocused()) {
                    viewTemp = view2;
                    Log.i("showSoftInput", "2");
                } else if (view3.isFocused()) {
                    viewTemp = view3;
                    Log.i("showSoftInput", "3");
                } else {
                    viewTemp = view4;
                    Log.i("showSoftInput", "4");
                }
                viewTemp.requestFocus();
                ((InputMethodManager) AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(viewTemp,
                        0);
            }
        }, 500);
    }

    private void initData() {
        TextView price1 = (TextView) view.findViewById(R.id.out_price_now_price);
        TextView price2 = (TextView) view.findViewById(R.id.bargain_price);
        TextView range = (TextView) view.findViewById(R.id.bargain_unsure_range);
        outPriceTitle = (TextView) view.findViewById(R.id.out_price_title);
        // price defaults to "0" in ExchangeMethod, so this is skipped only when a caller sets it
        // to null.
        if (method.price != null) {
            price1.setText(context.getString(R.string.now_price, method.price));
            price2.setText(context.getString(R.string.one_mouth_price, method.price));
        }
        // range starts as two nulls, so without a lower bound set by the caller the grid keeps its
        // inflated length and the range label is left untouched.
        if (method.range[0] != null) {
            GridPasswordView passwordView = (GridPasswordView) view.findViewById(R.id.money_num);
            View price = view.findViewById(R.id.money_num_2);
            // A range of "0" to "0" switches to the free text field money_num_2, which getMoney
            // then returns in place of the summed fields.
            if (TextUtils.equals(method.range[0], "0") && TextUtils.equals(method.range[1], "0")) {
                passwordView.setVisibility(View.GONE);
                range.setVisibility(View.GONE);
                price.setVisibility(View.VISIBLE);
            } else {
                // The grid has one cell per digit of the upper bound, so "1000" gives 4 cells.
                passwordView.updatePasswordLength(method.range[1].length());
                passwordView.setPasswordVisibility(true);
                range.setText(context.getString(R.string.price_range, method.range[0], method.range[1]));
            }
        }
    }

    private void initListener() {
        TextView out_price = (TextView) view.findViewById(R.id.out_price);
        TextView out_price_agent = (TextView) view.findViewById(R.id.agent_price);
        EditText outPriceText = (EditText) view.findViewById(R.id.out_price_money);
        EditText bargainPriceText = (EditText) view.findViewById(R.id.bargain_money);
        TextView bargainPrice = (TextView) view.findViewById(R.id.bargain_sure);
        EditText bargainUnsureText = (EditText) view.findViewById(R.id.money_num_2);
        moneyNum = (GridPasswordView) view.findViewById(R.id.money_num);
        TextView bargainUnsureYes = (TextView) view.findViewById(R.id.bargain_unsure_sure);

        // These three views have no case in onClick, so tapping one only dismisses the dialog.
        view.findViewById(R.id.out_price_clean).setOnClickListener(this);
        view.findViewById(R.id.bargain_clean).setOnClickListener(this);
        view.findViewById(R.id.bargain_unsure_clean).setOnClickListener(this);

        view.findViewById(R.id.out_price).setOnClickListener(this);
        view.findViewById(R.id.agent_price).setOnClickListener(this);
        view.findViewById(R.id.bargain_sure).setOnClickListener(this);
        view.findViewById(R.id.bargain_unsure_sure).setOnClickListener(this);

        // Both bid buttons of the out-price section follow outPriceText and are enabled only while
        // it has text.
        outPriceText.addTextChangedListener(new TextChangeListener(out_price, out_price_agent));
        bargainPriceText.addTextChangedListener(new TextChangeListener(bargainPrice));
        // moneyNum is kept as a field because moneyNumChange reads its cell count.
        moneyNum.setOnPasswordChangedListener(new moneyNumChange(bargainUnsureYes));
        bargainUnsureText.addTextChangedListener(new TextChangeListener(bargainUnsureYes));
    }

    public interface OnActionListener {
        void onSuccess();
    }

    private View initView(int type) {
        view = LayoutInflater.from(context).inflate(R.layout.exchange_out_price, null);
        checkView(type);
        return view;
    }

    /**
     * Type 1 shows the out-price section, 2 the bargain section and 3 the uncertain-price section.
     * Type 4 shows the out-price section without its out_price button, so only the agent bid
     * remains. Any other value logs an error and leaves visibility as inflated.
     */
    private void checkView(int type) {
        switch (type) {
            case 1:
                view.findViewById(R.id.out_price_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bargain).setVisibility(View.GONE);
                view.findViewById(R.id.bargain_unsure).setVisibility(View.GONE);
                break;
            case 2:
                view.findViewById(R.id.out_price_layout).setVisibility(View.GONE);
                view.findViewById(R.id.bargain).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bargain_unsure).setVisibility(View.GONE);
                break;
            case 3:
                view.findViewById(R.id.out_price_layout).setVisibility(View.GONE);
                view.findViewById(R.id.bargain).setVisibility(View.GONE);
                view.findViewById(R.id.bargain_unsure).setVisibility(View.VISIBLE);
                break;
            case 4:
                view.findViewById(R.id.out_price_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bargain).setVisibility(View.GONE);
                view.findViewById(R.id.bargain_unsure).setVisibility(View.GONE);
                view.findViewById(R.id.out_price).setVisibility(View.GONE);
                break;
            default:
                Log.e("ExchangeDialog--->", "errorType-->" + type);
        }
    }

    @Override
    public void onClick(View v) {
        // With isDefault the matching request is sent from this dialog; otherwise only the tapped
        // id goes to witchClick. Both bargain confirm ids share one path.
        switch (v.getId()) {
            case R.id.bargain_sure:
            case R.id.bargain_unsure_sure:
                if (method.isDefault)
                    discussPrice();
                else
                    witchClick.click(v.getId());
                break;

            case R.id.agent_price:
                if (method.isDefault)
                    agentPrice();
                else
                    witchClick.click(R.id.agent_price);
                break;

            case R.id.out_price:
                if (method.isDefault)
                    outPrice();
                else
                    witchClick.click(R.id.out_price);
                break;
        }
        // Runs for every click, including ids not listed above, so the dialog closes as soon as a
        // request starts or the callback returns.
        dismiss();
    }

    public void agentPrice() {

        agentPrice(null);
    }

    /**
     * A null price falls back to getMoney, so the public overloads let a witchClick handler send a
     * bid with its own amount or with the one typed in the dialog.
     */
    public void agentPrice(String price) {
        HttpEntity entity = new HttpEntity();
        entity.who = context;
        entity.params = new HashMap<>();
        entity.params.put("product_id", method.productId);
        entity.params.put("proxy_price", price == null ? getMoney() : price);
        entity.params.put("auth_token", user.auth_token);
        entity.params.put("user_id", user.user_id);
        // On success it toasts and notifies the OnActionListener taken from ExchangeMethod, if one
        // is set; on failure it shows the server's responseTip.
        entity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String responseTip) {
                Toast.makeText(context, "代理出价成功", Toast.LENGTH_SHORT).show();
                if (listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onFailure(String responseTip, String errorTip) {
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(context, APIServiceManager.POST_METHOD, entity, "https://www.shop.example/api/auction/proxyoffer", null);
    }

    public void outPrice() {
        outPrice(null);
    }

    /**
     * Same request shape as agentPrice, except the amount goes under offer_price and is posted to
     * the auction offer endpoint.
     */
    public void outPrice(String offer_price) {
        HttpEntity entity = new HttpEntity();
        entity.who = context;
        entity.params = new HashMap<>();
        entity.params.put("product_id", method.productId);
        entity.params.put("auth_token", user.auth_token);
        entity.params.put("user_id", user.user_id);
        entity.params.put("offer_price", offer_price == null ? getMoney() : offer_price);
        entity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String responseTip) {
                CustomToast.showText("出价成功");
                if (listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onFailure(String responseTip, String errorTip) {
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(context, APIServiceManager.POST_METHOD, entity, "https://www.shop.example/api/auction/offer", null);
    }

    /**
     * Always sends the value from getMoney; both confirm buttons of the bargain and uncertain
     * sections end here.
     */
    private void discussPrice() {
        HttpEntity entity = new HttpEntity();
        entity.who = context;
        entity.params = new HashMap<>();
        entity.params.put("product_id", method.productId);
        entity.params.put("auth_token", user.auth_token);
        entity.params.put("user_id", user.user_id);
        entity.params.put("offer_price", getMoney());
        entity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String responseTip) {
                CustomToast.showText("议价成功");
                if (listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onFailure(String responseTip, String errorTip) {
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(context, APIServiceManager.POST_METHOD, entity, "https://www.shop.example/api/product/offer", null);
    }

    /**
     * Set in the constructor before any view setup; initData, onClick, the three requests and
     * moneyNumChange all read it.
     */
    private ExchangeMethod method;

    public static class ExchangeMethod {
        public int type = 1;//拍卖类型（1：一口价或者是一口价/代理出价单独出现，2：议价,3,不确定，4,竞拍）
        public String productId;// 商品ID
        public String price = "0";//一个月以内最低价格
        public boolean isDefault = true;//是否调用系统默认方法 若为false 回调witchClick方法
        /**
         * Copied into the dialog's listener field at construction, so setting it afterwards does
         * not reach this dialog.
         */
        public OnActionListener listener;
        public String[] range = new String[2];//有效价格区间
    }

    /**
     * When money_num_2 is visible its raw text is returned; otherwise the three other inputs are
     * parsed and summed, and an empty input counts as 0. Example: out_price_money "150" with the
     * others empty gives 150 + 0 + 0, returned as "150"; all empty gives "0".
     */
    public String getMoney() {
        EditText editText = (EditText) view.findViewById(R.id.money_num_2);
        if (editText.getVisibility() == View.VISIBLE) return editText.getText().toString();
        String price = "";
        price = price + (checkMoney(R.id.out_price_money) + checkMoney(R.id.bargain_money) + checkMoney(R.id.money_num));
        return price;
    }

    /**
     * Empty text or the literal text "null" counts as 0, and anything else goes to
     * Integer.parseInt. For money_num it reads the grid's password; for the other ids it reads the
     * EditText text.
     */
    private int checkMoney(int id) {
        int money = 0;
        if (id == R.id.money_num) {
            money = TextUtils.equals("" + ((GridPasswordView) view.findViewById(id)).getPassWord(), "") | TextUtils.equals("" + ((GridPasswordView) view.findViewById(id)).getPassWord(), "null") ? 0 : Integer.parseInt("" + ((GridPasswordView) view.findViewById(id)).getPassWord());
        } else {
            money = TextUtils.equals("" + ((EditText) view.findViewById(id)).getText(), "") | TextUtils.equals("" + ((EditText) view.findViewById(id)).getText(), "null") ? 0 : Integer.parseInt("" + ((EditText) view.findViewById(id)).getText());
        }
        return money;
    }


    /**
     * 自定义方法事件
     */
    public interface witchClick {
        void click(int witchClick);
    }

    /**
     * Enables the confirm button once the grid holds at least as many digits as the lower bound of
     * the range, or, with no range, when every grid cell is filled.
     */
    private class moneyNumChange implements GridPasswordView.OnPasswordChangedListener {
        private TextView changeView;

        public moneyNumChange(TextView changeView) {
            this.changeView = changeView;
        }

        @Override
        public void onTextChanged(String psw) {
            // Because && binds before ||, the button is enabled when every cell is filled or, when
            // a lower bound is set, when the digit count reaches that bound's length. Example:
            // range "100" to "1000" gives 4 cells, so "99" keeps it disabled and "150" enables it.
            if (psw.length() == moneyNum.getPasswordLength() || method.range[0] != null && psw.length() >= method.range[0].length()) {
                changeView.setEnabled(true);
            } else {
                changeView.setEnabled(false);
            }
        }

        @Override
        public void onInputFinish(String psw) {

        }
    }

    private class TextChangeListener implements TextWatcher {
        private TextView[] textViews;

        /**
         * All views passed here are switched together by the same text.
         */
        public TextChangeListener(TextView... textViews) {
            this.textViews = textViews;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text enables every view given; the agent_price view also turns red,
            // and it goes back to the line color when the text is cleared, so its look follows its
            // enabled state.
            if (s.length() > 0) {
                for (TextView textView : textViews) {
                    if (textView.getId() == R.id.agent_price) {//代理出价
                        textView.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    textView.setEnabled(true);
                }
            } else {
                for (TextView textView : textViews) {
                    if (textView.getId() == R.id.agent_price) {//代理出价
                        textView.setTextColor(context.getResources().getColor(R.color.line));
                    }
                    textView.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
