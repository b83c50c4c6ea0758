/*
 * Confirms a purchase and collects payment, either for a new order built from a product id or for
 * an existing order loaded by order id, as chosen in onCreate from the intent extras. Server
 * responses fill the shared fields product, order and addr. Every change to quantity, the coin
 * toggle or the balance goes through refreshPrice, which recomputes the total, the recharge
 * shortfall and, on its first run, the default payment choice. The pay button then either creates
 * the order through API.buy or pays the existing order, by balance behind a password dialog, by
 * Alipay or by WeChat. Most payment outcomes lead to PayResultActivity, but a wrong balance
 * password keeps this page open.
 */
package cn.minovio.hll.activity.user.pay;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.userinfo.AddressActivity;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.Address;
import cn.minovio.hll.entity.Order;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultAddressList;
import cn.minovio.hll.entity.ResultOrder;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPIManager;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.thirdparty.alipay.AlipayUtil;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.PriceUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.PasswordDialog;
import cn.minovio.hll.widget.dialog.DialogManager;
import cn.minovio.hll.wxapi.WXPayUtil;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单界面
 */
public class PayActivity extends BaseActivity {
    @Bind(R.id.minovio_logo)
    SelectableRoundedImageView minovioLogo;
    @Bind(R.id.shouhuoren)
    TextView shouhuoren;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.address)
    TextView address;
    /**
     * layoutAddress and layoutNoAddress are switched together by showUserAddress, so exactly one
     * of them is visible depending on whether addr is set.
     */
    @Bind(R.id.layoutAddress)
    LinearLayout layoutAddress;
    @Bind(R.id.layoutNoAddress)
    LinearLayout layoutNoAddress;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.head)
    SelectableRoundedImageView head;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.old_price)
    TextView oldPrice;
    @Bind(R.id.yunfei)
    TextView yunfei;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.discount)
    TextView discount;
    @Bind(R.id.cash)
    TextView cash;
    /**
     * The three payment CheckBoxes behave as a radio group only because onClick unchecks the other
     * two. createOrder reads them in the order Alipay, then WeChat, and otherwise falls back to
     * the minovio balance payment.
     */
    @Bind(R.id.radio_minovio)
    CheckBox radioMinovio;
    @Bind(R.id.radio_alipay)
    CheckBox radioAlipay;
    @Bind(R.id.radio_wechat)
    CheckBox radioWechat;
    @Bind(R.id.liuyan)
    EditText liuyan;
    @Bind(R.id.pay)
    Button pay;
    /**
     * cz and cash are shown only while the cached balance is below the total. cz opens
     * RechargeActivity with the shortfall as the amount.
     */
    @Bind(R.id.cz)
    Button cz;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.minus)
    Button minus;
    @Bind(R.id.qty)
    EditText qty;
    @Bind(R.id.plus)
    Button plus;

    /**
     * tbIsEnable sets isUserGourdPay in the new-order flow. For an existing order that already
     * used coins, refreshPrice hides it and forces the flag on.
     */
    @Bind(R.id.tbIsEnable)
    ToggleButton tbIsEnable;
    @Bind(R.id.ivGourd)
    ImageView ivGourd;
    @Bind(R.id.tvGourdPay)
    TextView tvGourdPay;
    @Bind(R.id.layoutGourdPay)
    RelativeLayout layoutGourdPay;
    /**
     * 每个葫芦币的金额
     */
    private final static double EACHDISCOUNT = 0.01;
    private Product product;
    /**
     * A snapshot of User.getUser(). It is reloaded only after a successful recharge result, so
     * refreshPrice compares against this cached balance.
     */
    private User account = User.getUser();
    public final static String TAG = "product";
    /**
     * Request code for the address picker. onActivityResult tells it apart from
     * RechargeActivity.REQUEST_CODE.
     */
    public final static int REQUESTCODE = 0x001;
    /**
     * Quantity for a new order. It starts at 1 and is kept between 1 and product_num by the
     * minus/plus buttons and the qty watcher.
     */
    private int count = 1;
    private Address addr;
    /**
     * Shortfall between the total and the cached balance, set by refreshPrice. It is 0 whenever
     * the balance covers the total.
     */
    private double rechargeAmount = 0.0;
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    /**
     * Read from the IS_BARGAIN extra. For existing orders it makes refreshPrice skip all coin
     * handling. Together with order_type 4, it also shows the struck-through original price.
     */
    private boolean isBargain = false;//是否砍价购买
    public static final String IS_BARGAIN = "BARGAIN";//标识为是否砍价进入
    /**
     * 订单对象
     */
    private Order order;
    /**
     * 是否选择葫芦币抵扣
     */
    boolean isUserGourdPay = false;
    /**
     * 首次刷新金额时选定默认支付方式
     */
    boolean fistInit = true;

    /**
     * The intent must carry an extras bundle, since getExtras() is dereferenced directly. A
     * non-empty order_id loads an existing order with a locked quantity. Otherwise product_id
     * loads the product and the default address, and the quantity and coin listeners are wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        String order_id = getIntent().getExtras().getString("order_id");
        isBargain = getIntent().getBooleanExtra(IS_BARGAIN, false);
        if (!TextUtils.isEmpty(order_id)) {
            titleCenter.setText("确认购买");
            getOrderDetail(order_id);
        } else {
            titleCenter.setText("确认订单");
            String product_id = getIntent().getExtras().getString("product_id");
            getProductDetails(product_id);
            getDefaultAddr();
            // Only the new-order path attaches these listeners. The existing-order path disables
            // qty instead.
            qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty and "0" input are skipped here and repaired by the focus listener.
                    // When the count is clamped, showBuyCount writes the stock value back into
                    // qty, which re-enters this watcher with a number that passes the stock check.
                    // Example: with stock 5, typing 8 shows a toast, sets count to 5 and rewrites
                    // qty to "5".
                    if (!"0".equals(s.toString()) && !"".equals(s.toString()) && product != null) {
                        int inputNum = Integer.parseInt(s.toString());
                        // product is assigned asynchronously by getProductDetails, so input typed
                        // before the response arrives is ignored.
                        if (inputNum <= product.getProduct_num()) {
                            PayActivity.this.count = inputNum;
                            num.setText("x" + PayActivity.this.count);
                        } else {
                            CustomToast.showText("库存不够");
                            PayActivity.this.count = product.getProduct_num();
                            showBuyCount("" + PayActivity.this.count);
                        }
                        refreshPrice();
                    }
                }
            });
            // Leaving the field empty or at zero resets it to "1", which fires the watcher and
            // brings count back to 1.
            qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        LogUtil.d("焦点离开的时候");
                        EditText editText = ((EditText) v);
                        String dtCountStr = editText.getText().toString().trim();
                        if ("0".equals(dtCountStr) || TextUtils.isEmpty(dtCountStr)) {
                            qty.setText("1");
                            qty.setSelection(1);
                        }
                    }
                }
            });
            tbIsEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The toggle only sets the flag. refreshPrice, through userGourd, then applies
                    // or drops the deduction and sets the icon as well.
                    isUserGourdPay = isChecked;
                    refreshPrice();
                    if (isUserGourdPay) {
                        ivGourd.setImageResource(R.drawable.icon_gourdmoney_pay_select);
                    } else {
                        ivGourd.setImageResource(R.drawable.icon_gourdmoney_pay_normal);
                    }
                }
            });
        }
    }

    /**
     * 获取商品详情
     */
    private void getProductDetails(String product_id) {
        // A null parse result or a request failure closes the page. A missing product_info key or
        // a JSON error leaves the page open with product still null.
        AjaxParams params = new AjaxParams();
        params.put("product_id", product_id);
        BaseAPIManager.getInstance().postsRequestAPI("https://www.shop.example/api/product/details", params, new ResultCallBack() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(BaseHttpResponse resultInfo) {
                LogUtil.d("获取商品详情 + " + resultInfo.RESPONSE_INFO);
                try {
                    JSONObject object = new JSONObject(resultInfo.RESPONSE_INFO);
                    if (object.has("product_info") && !object.isNull("product_info")) {
                        product = ReceJson.getInstance().receProductInfo(object.getString("product_info"));
                        if (product != null) {
                            showProductOrder();
                        } else {
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(int retCode, String description) {
                CustomToast.showText(description);
                finish();
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    /**
     * Fills the product card from product, using the thumbnail of the first image. It hides the
     * original price, which is shown only in the bargain order path, and runs the first
     * refreshPrice, which also picks the default payment method.
     */
    private void showProductOrder() {
        title.setText(product.getProduct_name());
        ImageLoadManager.getInstance().imageLoadByGlide(this, product.getImage_urls().get(0).getThumb_image(), img);
        if (product.getUser() != null) {
            name.setText(product.getUser().getNickname());
            if (product.getUser() != null) {
                ImageLoadManager.getInstance().imageLoadCustomizeView(PayActivity.this, product.getUser().getFace(), head);
            }
        }
        ViewTextUtil.getInstance().setPriceFormatTagInt("" + product.getPrice(), price);
        oldPrice.setVisibility(View.INVISIBLE);
        // A fare_type of 1 means the seller covers shipping. Any other value shows that the buyer
        // pays.
        yunfei.setText(product.getFare_type() == 1 ? "卖家包邮" : "买家自费");
        refreshPrice();
    }

    /**
     * Picks the first address whose is_default is 1. If none matches, addr keeps its previous
     * value (null on first load) and the no-address layout shows.
     */
    protected void getDefaultAddr() {
        API.addressList(new CallBack<ResultAddressList>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultAddressList resultAddressList) {
                for (Address item : resultAddressList.getRESPONSE_INFO().getAddress_list()) {
                    if (item.getIs_default() != 1) {
                        continue;
                    }
                    addr = item;
                    shouhuoren.setText(addr.getRealname());
                    phone.setText(addr.getPhone());
                    address.setText("[默认]" + addr.getAddress());
                    break;
                }
                // showUserAddress writes the plain address, so the "[默认]" prefix is put back
                // afterwards.
                showUserAddress();
                if (addr != null) {
                    address.setText("[默认]" + addr.getAddress());
                }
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

    /**
     * Loads an existing order through the HttpEntity request stack, authenticated with the current
     * user's auth_token and user_id. A null parse is treated as a deleted order and closes the
     * page.
     */
    private void getOrderDetail(String order_id) {
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = PayActivity.this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("auth_token", User.getUser().auth_token);
        httpEntity.params.put("user_id", User.getUser().user_id);
        httpEntity.params.put("order_id", order_id);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                LogUtil.d("订单详情--" + response);
                order = ReceJson.getInstance().receOrderDetail(response);
                if (order == null) {
                    CustomToast.showText("订单已被删除");
                    finish();
                } else {
                    // The embedded address may lack its id, so the order's address_id is copied
                    // in. onClick requires a non-empty id before it pays.
                    addr = order.getAddress_info();
                    if (addr != null && TextUtils.isEmpty(addr.getId())) {
                        addr.setId(order.getAddress_id());
                    }
                    showUserAddress();
                    // Quantity is fixed for an existing order: the steppers are hidden and qty is
                    // disabled. No watcher is attached on this path, so setting qty does not touch
                    // count.
                    minus.setVisibility(View.GONE);
                    plus.setVisibility(View.GONE);
                    qty.setText("" + order.getBuynum());
                    qty.setEnabled(false);
                    // product is taken from the order so that the later fare_type and coin-rate
                    // lookups also work on this path.
                    product = order.getProduct_info();
                    title.setText(order.getProduct_name());
                    ImageLoadManager.getInstance().imageLoadByGlide(PayActivity.this, order.getImage_urls().getThumb_image(), img);
                    if (order.getUser() != null) {
                        name.setText(order.getUser().getNickname());
                        ImageLoadManager.getInstance().imageLoadCustomizeView(PayActivity.this, order.getUser().getFace(), head);
                    }
                    // The unit price is derived as total over quantity. Example: totalamount 30
                    // with buynum 3 shows 10.
                    ViewTextUtil.getInstance().setPriceFormatTagInt("" + (order.getTotalamount() / order.getBuynum()), price);
                    if (isBargain && order.getOrder_type() == 4) {//砍价界面进入的时候,且为砍价订单,显示原价
                        oldPrice.setVisibility(View.VISIBLE);
                        ViewTextUtil.getInstance().setPriceFormatTagInt("" + order.getPrice(), oldPrice);
                        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        oldPrice.getPaint().setAntiAlias(true);// 抗锯齿
                    } else {
                        oldPrice.setVisibility(View.INVISIBLE);
                    }
                    yunfei.setText(product.getFare_type() == 1 ? "卖家包邮" : "买家自费");
                    refreshPrice();
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                hiddenLoading();
                LogUtil.e("投票返回结果：" + response);
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/order/order_detail", null);
    }

    private void showUserAddress() {
        if (addr != null) {
            layoutNoAddress.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.VISIBLE);
            shouhuoren.setText(addr.getRealname());
            phone.setText(addr.getPhone());
            address.setText(addr.getAddress());
        } else {
            layoutNoAddress.setVisibility(View.VISIBLE);
            layoutAddress.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新金额变化
     *
     * @return 账户余额是否充足
     */
    private boolean refreshPrice() {
        // New orders are priced as unit price times count, then get the optional coin deduction
        // through userGourd. Existing orders start from totalamount. Bargain orders keep that
        // amount as it is. Otherwise, coins already recorded on the order are subtracted at
        // EACHDISCOUNT each, and the toggle is hidden and forced on.
        double tolPrice;//总价
        if (order == null) {
            tolPrice = product.getPrice() * count;
            tolPrice = userGourd(tolPrice);
        } else {
            tolPrice = order.getTotalamount();
            if (!isBargain) {//砍价不能获取积分和使用葫芦币
                if (order.getNo_coin_rate() == 1 && order.getCoin_num() == 0) {//不可以获取积分并且使用葫芦币抵扣
                    layoutGourdPay.setVisibility(View.GONE);
                } else {
                    LogUtil.d("订单已抵扣过葫芦币：" + order.getCoin_num());
                    if (order.getCoin_num() > 0) {
                        // Example: totalamount 50 and coin_num 300 give 50 - 300 × 0.01 = 47.
                        tolPrice -= order.getCoin_num() * EACHDISCOUNT;
                        layoutGourdPay.setVisibility(View.VISIBLE);
                        tbIsEnable.setVisibility(View.INVISIBLE);
                        isUserGourdPay = true;
                        tvGourdPay.setText("已用 " + order.getCoin_num() + " 葫芦币抵扣 " + order.getProduct_info().getCoin_rate() + "%");
                        ivGourd.setImageResource(R.drawable.icon_gourdmoney_pay_select);
                    } else {
                        // An existing order that allows coins but has used none yet gets the same
                        // optional deduction as a new order.
                        tolPrice = userGourd(tolPrice);
                    }
                }
            }
        }
        discount.setText(PriceUtil.getFormatFromDouble(tolPrice));
        boolean enough;
        // Example: a cached balance of 10 against a total of 22.5 leaves rechargeAmount at 12.5,
        // shows cz and the shortfall text, and returns false.
        if (account.getCash() >= tolPrice) {
            rechargeAmount = 0;
            cz.setVisibility(View.GONE);
            cash.setVisibility(View.GONE);
            enough = true;
            // fistInit limits the default payment choice to the first refresh: balance if it
            // covers the total, otherwise WeChat. Later refreshes leave the user's choice alone.
            if (fistInit) {
                fistInit = false;
                radioMinovio.setChecked(true);
            }
        } else {
            if (fistInit) {
                fistInit = false;
                radioWechat.setChecked(true);
            }
            cz.setVisibility(View.VISIBLE);
            cash.setVisibility(View.VISIBLE);
            rechargeAmount = tolPrice - account.getCash();
            LogUtil.d("使用葫芦币 + 余额：" + tolPrice + "--" + account.getCash() + "=rechargeAmount=" + rechargeAmount);
            cash.setText("余额" + PriceUtil.getFormatFromDoubleTag(account.getCash()) + " ，您还需充值" + PriceUtil.getFormatFromDoubleTag(rechargeAmount));
            enough = false;
        }
        return enough;
    }

    /**
     * 处理用户是否用葫芦币抵扣
     *
     * @param tolPrice
     * @return
     */
    private double userGourd(double tolPrice) {
        // Works out how many coins cover coin_rate percent of the total, rounded up to whole
        // coins. The row shows only when the user owns at least that many coins, and the deduction
        // applies only while isUserGourdPay is set. Example: a total of 25 at coin_rate 10 gives
        // 2.5, roughly 250 coins. With 300 coins and the toggle on, the total drops by 250 × 0.01
        // to 22.5. account.coin_num must be an integer string.
        int userGourdMun = Integer.parseInt(account.coin_num);
        if (product.getCoin_rate() > 0 && userGourdMun > 0) {
            double discountMoney = tolPrice * product.getCoin_rate() / 100;//可折扣的金额
            int discountGourd = Util.doubleToInt(Math.ceil(Util.decimal(discountMoney / EACHDISCOUNT)));//折扣的葫芦币个数
            double gourdDiscountMoney;
            LogUtil.d("折扣率：" + product.getCoin_rate() + "%,总金额：" + tolPrice + ",折扣金额：" + discountMoney + ",折扣葫芦币个数：" + discountGourd);
            if (userGourdMun >= discountGourd) {//用户葫芦币够抵扣
                layoutGourdPay.setVisibility(View.VISIBLE);
                // The row and its label show even when the toggle is off. Only the deduction
                // and the icon depend on isUserGourdPay.
                if (isUserGourdPay) {//用户选择了葫芦币支付
                    gourdDiscountMoney = discountGourd * EACHDISCOUNT;//葫芦币折扣的金额
                    tolPrice -= gourdDiscountMoney;
                    LogUtil.d("可以使用葫芦币折扣：" + discountGourd + ",userGourdMun=" + userGourdMun + ",葫芦币折扣的金额：" + gourdDiscountMoney + ",折扣之后的tolPrice=" + tolPrice);
                }
                ivGourd.setImageResource(isUserGourdPay ? R.drawable.icon_gourdmoney_pay_select : R.drawable.icon_gourdmoney_pay_normal);
                tvGourdPay.setText("可用 " + discountGourd + " 葫芦币抵扣 " + product.getCoin_rate() + "%");
            } else {
                // When the user has too few coins, the row is hidden and the total is returned
                // unchanged.
                layoutGourdPay.setVisibility(View.GONE);
                LogUtil.d("不可以使用葫芦币折扣");
            }
        }
        return tolPrice;
    }

    /**
     * @param pay_password 创建订单时不需要支付密码
     */
    private void createOrder(String pay_password) {
        // Creates a new order from product, count and addr through API.buy. pay_password is
        // non-null only when doMinovioPay calls this for a balance payment. offer_id and order_id
        // are sent as 0, and use_coin is 1 while the coin toggle is on.
        String remark = liuyan.getText().toString().trim();
        int pay_type;
        if (radioAlipay.isChecked()) {
            pay_type = 1;
        } else if (radioWechat.isChecked()) {
            pay_type = 2;
        } else {
            pay_type = 3;
        }
        int offer_id = 0;
        int order_id = 0;
        if (addr == null) {
            CustomToast.showText("请选择收货信息");
        } else {
            int use_coin = 0;
            if (isUserGourdPay) {
                use_coin = 1;
            }
            API.buy(product.getProduct_id(), count, addr.getId(), remark, pay_type, pay_password, offer_id, order_id, use_coin, new CallBack<ResultOrder>() {
                @Override
                public void success(ResultOrder result) {
                    hiddenLoading();
                    final Order order = result.getRESPONSE_INFO().getOrder_info();
                    // The branch follows the pay_type returned with the order, not the local
                    // checkboxes. 1 starts Alipay, 2 starts WeChat, and 3 opens the result page
                    // directly with PayType HLL.
                    switch (order.getPay_type()) {
                        case 1:
                            alipay(order);
                            break;
                        case 2:
                            wechat(order);
                            break;
                        case 3:
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", order.getOrder_id());
                            bundle.putString("PayType", "HLL");
                            IntentUtil.go2Activity(context, PayResultActivity.class, bundle, true);
                            finish();
                            break;
                    }
                }

                @Override
                public void prepare(String url) {
                    showLoading();
                }

                @Override
                public void failure(int retCode, String description) {
                    LogUtil.d("支付失败");
                    hiddenLoading();
                    CustomToast.showText(description);
                    // Balance payment has no third-party step, so a failure goes straight to the
                    // result page without an order id.
                    if (radioMinovio.isChecked())//葫芦里支付不需要跳转第三方,支付失败直接跳转结果页面
                        IntentUtil.go2Activity(context, PayResultActivity.class, null, true);
                    // This exact server message hides the coin row.
                    if ("葫芦币不够".equals(description)) {//葫芦币不够,不显示 葫芦币支付
                        layoutGourdPay.setVisibility(View.GONE);
                    }
                }

                @Override
                public void end() {
                }
            });
        }
    }

    /**
     * The amount comes from ViewTextUtil.computePayTotalPrice, not from the on-screen total. A
     * non-positive amount skips Alipay entirely. addr must be set, because its name, phone and
     * address form the payment body.
     */
    private void alipay(final Order order) {
        double totalPrice = ViewTextUtil.getInstance().computePayTotalPrice(order);
        CustomToast.showTextDev("支付金额：" + totalPrice);
        if (totalPrice > 0) {
            AlipayUtil.pay(this, order.getOut_trade_sn(),
                    "[" + order.getProduct_name() + "]x" + order.getBuynum(),
                    addr.getRealname() + "\n" + addr.getPhone() + "\n" + addr.getAddress(),
                    totalPrice + "",
                    new CallBack<String>() {
                        @Override
                        public void success(String result) {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", order.getOrder_id());
                            bundle.putString("PayType", "ALIPAY");
                            // Success passes the order id and PayType ALIPAY to the result page.
                            // Failure opens the result page with no extras.
                            IntentUtil.go2Activity(context, PayResultActivity.class, bundle, true);
                            finish();
                        }

                        @Override
                        public void prepare(String url) {
                            showLoading();
                        }

                        @Override
                        public void failure(int retCode, String description) {
                            hiddenLoading();
                            CustomToast.showText(description + "");
                            IntentUtil.go2Activity(context, PayResultActivity.class, null, true);
                            finish();
                        }

                        @Override
                        public void end() {
                            hiddenLoading();
                        }
                    });
        }
    }

    private void wechat(final Order order) {
        // Starts WeChat pay with the order's out_trade_sn, without a loading indicator. Success
        // passes the order id, the trade number and the address parcel to the result page. Failure
        // opens the result page with no extras.
        WXPayUtil.pay(this, order.getOut_trade_sn(), false, new CallBack<String>() {
            @Override
            public void prepare(String url) {
            }

            @Override
            public void success(String response) {
                Bundle bundle = new Bundle();
                bundle.putString("order_id", order.getOrder_id());
                bundle.putString("PayType", "WX");
                bundle.putString("OrderNo", order.getOut_trade_sn());
                bundle.putParcelable("Address", addr);
                IntentUtil.go2Activity(context, PayResultActivity.class, bundle, true);
                finish();
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description + "");
                IntentUtil.go2Activity(context, PayResultActivity.class, null, true);
                finish();
            }

            @Override
            public void end() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The address picker returns the chosen address under "address", so data must be non-null
        // in that case. A recharge result reloads User.getUser() so that refreshPrice compares
        // against the new balance.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            addr = data.getParcelableExtra("address");
            showUserAddress();
            LogUtil.d("收货地址id=" + addr.getId());
        } else if (requestCode == RechargeActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            account = User.getUser();
            CustomToast.showTextDev("当前用户的余额:" + account.getCash());
            refreshPrice();
        }
    }

    public void onClick(View v) {
        // Dispatches clicks by view id. The pay case checks for a payment method and a non-empty
        // address id, then routes by method: balance goes to doMinovioPay, a new order goes to
        // createOrder without a password, and an existing order goes straight to Alipay or WeChat.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.addr:
                bundle.putBoolean("choose", true);
                IntentUtil.go2ActivityForResult(context, AddressActivity.class, bundle, REQUESTCODE, true);
                break;
            case R.id.pay:
                if (!radioMinovio.isChecked() && !radioAlipay.isChecked() && !radioWechat.isChecked()) {
                    CustomToast.showText("请选择支付方式");
                } else if (addr == null) {
                    CustomToast.showText("请选择收货信息");
                } else {
                    if (addr != null && !TextUtils.isEmpty(addr.getId())) {
                        LogUtil.d("收货地址的Id" + addr.getId());
                        if (radioMinovio.isChecked()) {//使用葫芦里支付
                            // rechargeAmount reflects the last refreshPrice call. doMinovioPay
                            // checks the balance again before asking for the password.
                            if (rechargeAmount > 0) {
                                CustomToast.showText("您的余额不足，请先充值");
                            } else {//不需要充值或砍价付款
                                doMinovioPay();
                            }
                        } else if (order == null) {
                            //创建订单
                            createOrder(null);
                        } else {//砍价订单,去支付
                            if (radioAlipay.isChecked()) {
                                alipay(order);
                            } else if (radioWechat.isChecked()) {
                                wechat(order);
                            }
                        }
                    } else {
                        CustomToast.showText("请选正确的择收货信息");
                    }
                }
                break;
            case R.id.minus:
                // minus never goes below 1. plus is capped at product_num, so it needs product to
                // be loaded.
                if (count > 1) {
                    count--;
                    showBuyCount("" + count);
                    refreshPrice();
                }
                break;
            case R.id.plus:
                if (count < product.getProduct_num()) {
                    count++;
                    showBuyCount("" + count);
                    refreshPrice();
                } else {
                    CustomToast.showText("库存不够");
                }
                break;
            case R.id.minovio://使用葫芦里支付
                // Tapping the balance option first checks that a pay password is set and that the
                // balance is enough. With too little balance it opens RechargeActivity for the
                // shortfall instead of selecting the option.
                if (account.getIs_pay_password() == 0/*判断是否设置过支付密码*/) {
                    bundle.putBoolean("IsFindPwd", false);
                    IntentUtil.go2Activity(context, SetPayPasswordActivity.class, bundle, true);
                    CustomToast.showText("请先设置支付密码");
                } else {
                    if (!refreshPrice()) {//账户余额不足
                        bundle.putDouble("RechargeAmount", rechargeAmount);
                        IntentUtil.go2ActivityForResult(context, RechargeActivity.class, bundle, RechargeActivity.REQUEST_CODE, true);
                    } else {//账户余额充足
                        radioMinovio.setChecked(true);
                        radioAlipay.setChecked(false);
                        radioWechat.setChecked(false);
                    }
                }
                break;
            case R.id.cz://充值
                bundle.putDouble("RechargeAmount", rechargeAmount);
                IntentUtil.go2ActivityForResult(context, RechargeActivity.class, bundle, RechargeActivity.REQUEST_CODE, true);
                break;
            case R.id.wechat:
                radioMinovio.setChecked(false);
                radioAlipay.setChecked(false);
                radioWechat.setChecked(true);
                break;
            case R.id.alipay:
                radioMinovio.setChecked(false);
                radioAlipay.setChecked(true);
                radioWechat.setChecked(false);
                break;
        }
    }

    @Override
    public void finish(View v) {
        // The title-bar back action shows the leave confirmation instead of finishing directly.
        DialogManager.getInstence().backDialog(this, "好马等伯乐，请三思而行", "去意已决", "我在想想");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key-down opens the same confirmation and is consumed. The matching key-up and all
        // other keys go to the normal dispatch.
        boolean isBack = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            DialogManager.getInstence().backDialog(this, "好马等伯乐，请三思而行", "去意已决", "我在想想");
            isBack = true;
        } else {
            isBack = super.dispatchKeyEvent(event);
        }
        return isBack;
    }

    //显示输入框数量
    private void showBuyCount(String count) {
        // Ignores "0" and empty input. It moves the cursor to the end and mirrors the count in
        // num. In the new-order flow, setting qty also fires its watcher.
        if (!count.equals("0") && !TextUtils.isEmpty(count)) {
            qty.setText(count);
            qty.setSelection(count.length());
            num.setText("x" + count);
        }
    }

    /**
     * Created lazily on the first balance payment and reused afterwards.
     */
    PasswordDialog passwordDialog;

    /**
     * 葫芦里支付前做判断
     */
    private void doMinovioPay() {
        //判断是否设置过支付密码
        if (account.getIs_pay_password() == 0/*判断是否设置过支付密码*/) {
            // Without a pay password, the user is sent to SetPayPasswordActivity and nothing is
            // charged.
            Bundle bundle = new Bundle();
            bundle.putBoolean("IsFindPwd", false);
            IntentUtil.go2Activity(context, SetPayPasswordActivity.class, bundle, true);
            CustomToast.showText("请先设置支付密码");
        } else {
            // refreshPrice runs again here so the check uses the current total and the cached
            // balance. Unlike the cz button, this path opens the recharge screen without an
            // amount.
            if (!refreshPrice()) {//账户余额不足
                IntentUtil.go2ActivityForResult(context, RechargeActivity
                        .class, null, RechargeActivity.REQUEST_CODE, true);
                CustomToast.showText("余额不足,请充值");
            } else {
                if (passwordDialog == null) {
                    passwordDialog = new PasswordDialog(context);
                }
                passwordDialog.show(null, new PasswordDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String password) {
                        // The password is hashed with CommonValue.Sha1Md5Password before use. A
                        // new order is created with the hash, and an existing order is paid
                        // through order_balance_pay.
                        if (order == null) {
                            //创建订单
                            createOrder(CommonValue.Sha1Md5Password(password));
                        } else {//订单已创建,去支付
                            order_balance_pay(CommonValue.Sha1Md5Password(password));
                        }
                    }
                });
                passwordDialog.getLayoutPrice().setVisibility(View.VISIBLE);
                // A new order shows the computed total taken from the discount label. An existing
                // order shows its raw totalamount.
                if (order == null) {
                    passwordDialog.getTvPrice().setText(PriceUtil.getPriceForMatTag(discount.getText().toString().trim()));
                } else {//订单已创建,显示订单总价
                    passwordDialog.getTvPrice().setText(PriceUtil.getFormatFromDoubleTag(order.getTotalamount()));
                }
            }
        }
    }

    /**
     * 订单余额支付接口
     *
     * @param pat_password
     */
    private void order_balance_pay(String pat_password) {
        // Pays an existing order from the balance, using the order id, addr's id and the hashed
        // password.
        API.order_balance_pay(order.getOrder_id(), addr.getId(), pat_password, new CallBack<ResultOrder>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultOrder resultOrder) {
                //支付成功,跳转结果页面
                Bundle bundle = new Bundle();
                bundle.putString("order_id", order.getOrder_id());
                bundle.putString("PayType", "HLL");
                IntentUtil.go2Activity(context, PayResultActivity.class, bundle, true);
                finish();
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
                // A wrong password, matched by its exact message, keeps the page open for another
                // try. Any other failure goes to the result page without an order id and finishes
                // this page.
                if (!description.equals("支付密码不正确")) {
                    IntentUtil.go2Activity(context, PayResultActivity.class, null, true);
                    finish();
                }
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

}
