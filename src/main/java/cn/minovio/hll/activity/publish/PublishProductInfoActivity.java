/*
 * Lets a user finish a product or auction listing carried in through the intent extra "product"
 * and then opens a detail screen with it. onCreate reads the "isAuction" flag and shows either the
 * goods form (fixed or range price, stock, discount) or the auction form (start price, bid step,
 * start date and time, duration). TextWatchers and click handlers write each edit straight into
 * the one shared product object. For an existing product, getTypes rebuilds the category attribute
 * fields. The publish click runs initPublish, which validates and copies the remaining fields,
 * uploadImgs, which sends local images, and publish, which starts AuctionDetailActivity or
 * GoodsDetailActivity with the product.
 */
package cn.minovio.hll.activity.publish;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.AuctionDetailActivity;
import cn.minovio.hll.activity.detail.GoodsDetailActivity;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.FoundTypeList;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultUpload;
import cn.minovio.hll.entity.TagInfo;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.TypeListDialog;
import cn.minovio.hll.widget.dialog.GourdDiscountDialog;
import cn.minovio.hll.widget.wheel.StrericWheelAdapter;
import cn.minovio.hll.widget.wheel.WheelView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布商品/拍品详情页
 */
public class PublishProductInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.logo)
    ImageView logo;
    @Bind(R.id.type_view)
    RelativeLayout typeView;
    @Bind(R.id.section_view)
    View sectionView;
    @Bind(R.id.minus)
    Button minus;
    @Bind(R.id.plus)
    Button plus;
    @Bind(R.id.price_view)
    LinearLayout priceView;
    @Bind(R.id.minus_range)
    Button minusRange;
    @Bind(R.id.plus_range)
    Button plusRange;
    @Bind(R.id.auction_info_view)
    LinearLayout auctionInfoView;
    @Bind(R.id.infoview)
    LinearLayout infoView;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.price)
    EditText price;
    @Bind(R.id.auction_price)
    EditText auctionPrice;
    @Bind(R.id.section_price_view)
    View sectionPriceView;
    @Bind(R.id.stock)
    EditText stock;
    @Bind(R.id.stock_view)
    RelativeLayout stockView;
    @Bind(R.id.section_price)
    TextView sectionPrice;
    @Bind(R.id.section)
    TextView section;
    @Bind(R.id.jia)
    Button jia;
    @Bind(R.id.jian)
    Button jian;
    @Bind(R.id.range)
    EditText range;
    @Bind(R.id.publish)
    TextView publish;

    @Bind(R.id.duration_view)
    RelativeLayout durationView;
    @Bind(R.id.duration)
    TextView duration;
    @Bind(R.id.start_time_view)
    RelativeLayout startTimeView;
    @Bind(R.id.start_date_view)
    RelativeLayout startDateView;
    @Bind(R.id.tvGourdDiscount)
    TextView tvGourdDiscount;
    @Bind(R.id.layoutGourdDiscount)
    RelativeLayout layoutGourdDiscount;
    @Bind(R.id.layoutDiscountDialog)
    LinearLayout layoutDiscountDialog;
    @Bind(R.id.start_date)
    TextView startDate;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.tbIsEnable)
    ToggleButton tbIsEnable;


    private GourdDiscountDialog discountDialog;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;

    private AlertDialog alertDialog;
    private WheelView wheelView;
    /**
     * Read from the intent once in onCreate; it decides which form is shown, how initPublish sets
     * the price and which detail screen publish opens.
     */
    private boolean isAuction = false;
    /**
     * The shared model that every watcher, picker and click handler writes into; it is the object
     * handed to the detail screen in publish.
     */
    private Product product;
    List<Tags> tag_list;
    /**
     * Positions in product's image list of the images being uploaded, in the same order as the
     * files sent, so the i-th returned name is written back to image tags.get(i).
     */
    List<Integer> tags;
    private TypeListDialog typeListDialog;//分类

    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * formatDate feeds the start date label and, in openDateDialog, a format-then-parse round trip
     * that gives midnight of today; formatTime feeds only the start time label.
     */
    SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");

    /**
     * 区间价格table
     */
    int sectionValue = 1000;
    /**
     * Kept in step with sectionValue: jia multiplies sectionValue by 10 and appends a "9", jian
     * divides it by 10 and drops the first character, so 1000 and "9999" become 10000 and "99999".
     * refreshSectionPrice parses this string into price_max.
     */
    private String sectionValueMax = "9999";//最大值

    /**
     * Filled by initAlertDialog with 21 entries: "不折扣" at index 0, then "1%" to "20%", so a wheel
     * index equals the percentage picked.
     */
    private List<String> discountData = new ArrayList<>();
    private View alertView = null;//数据选择器alertview

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_product_info);
        ButterKnife.bind(this);
        // The caller must pass both extras; every later step dereferences product.
        product = getIntent().getExtras().getParcelable("product");
        isAuction = getIntent().getExtras().getBoolean("isAuction");
        if (isAuction) {
            logo.setImageResource(R.drawable.ic_minovio_auction);
            titleCenter.setText("发拍品");
            priceView.setVisibility(View.GONE);
            auctionInfoView.setVisibility(View.VISIBLE);
            auctionPrice.setVisibility(View.VISIBLE);
            stockView.setVisibility(View.GONE);
            // An empty or "0" bid step is replaced with "1". That setText fires this watcher again
            // with "1", so increase_range is only ever set from non-empty, non-zero text.
            range.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s) || "0".equals(s.toString())) {
                        range.setText("1");
                    } else {
                        product.setIncrease_range(Integer.parseInt(s.toString()));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Keeps a leading ¥ in the start price. Text without one has every ¥ stripped and one
            // prepended, for example "5" becomes "¥5", and the cursor moves to the end. The
            // re-fired call sees the ¥ and stops. initPublish strips the ¥ again before parsing.
            auctionPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!editable.toString().startsWith("¥")) {
                        auctionPrice.setText("¥" + editable.toString().replaceAll("¥", ""));
                        Selection.setSelection(auctionPrice.getText(), auctionPrice.getText().length());
                    }
                }
            });
        } else {
            logo.setImageResource(R.drawable.ic_minovio_product);
            titleCenter.setText("商品");
            priceView.setVisibility(View.VISIBLE);
            auctionInfoView.setVisibility(View.GONE);
            auctionPrice.setVisibility(View.GONE);
            stockView.setVisibility(View.VISIBLE);
            product.setType_id(1);// 商品即标价出售，预览按 type_id 1 显示价格
        }
        // The range row starts hidden, so the form opens in fixed-price mode. The discount-row
        // check further down depends on this.
        sectionView.setVisibility(View.GONE);
        tbIsEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to fare_type 1 and unchecked to 2. initPublish uses the same
                // mapping, and the edit branch below reverses it to restore the toggle.
                product.setFare_type(isChecked ? 1 : 2);
            }
        });
        initView();
        // A non-empty product_id means an existing product is being edited. Its saved values are
        // copied back into the fields, and getTypes rebuilds its category attribute fields.
        if (!TextUtils.isEmpty(product.getProduct_id())) {
            tbIsEnable.setChecked(product.getFare_type() == 1);
            if (isAuction) {
                auctionPrice.setText("" + product.getPrice());
                range.setText("" + product.getIncrease_range());
            } else {
                // A positive price means a fixed price. Otherwise the product was range-priced,
                // and its stored min and max replace the defaults that initView wrote.
                if (product.getPrice() > 0) {
                    biaojia();
                } else {
                    bubiaojia();
                    sectionValue = product.getPrice_min();
                    sectionValueMax = "" + product.getPrice_max();
                    // Every '0' digit in the stored maximum is turned into '9' before
                    // refreshSectionPrice parses it back into price_max.
                    if (sectionValueMax.contains("0")) {
                        sectionValueMax = sectionValueMax.replaceAll("0", "9");
                    }
                    refreshSectionPrice();
                }
            }
            stock.setText("" + product.getProduct_num());
            getTypes();
        } else {
            // New product defaults: fare_type 1 (toggle on), stock 1, and for auctions a bid step
            // of 100.
            product.setFare_type(1);
            product.setProduct_num(1);
            stock.setText("" + product.getProduct_num());
            if (isAuction) {
                product.setIncrease_range(100);
            }
        }
        if (isAuction) {
            // For auctions the start is reset to now, even when editing, with a 24-hour duration.
            // Times are stored in seconds, so end = start + 24 * 3600 = start + 86400.
            Date start = new Date();
            product.setStart_time(start.getTime() / 1000);
            startDate.setText(formatDate.format(start));
            startTime.setText(formatTime.format(start));
            int hours = 24;
            product.setEnd_time(product.getStart_time() + (hours * 60 * 60));
            duration.setText(hours + "个小时");
        } else {
            // The discount row is shown only when the form is not in range-price mode; bubiaojia
            // hides it again.
            if (sectionView.getVisibility() == View.GONE) {
                layoutGourdDiscount.setVisibility(View.VISIBLE);
            }

            if (product != null && product.getCoin_rate() > 0) {
                tvGourdDiscount.setTag(product.getCoin_rate());
                // coin_rate is a percent-off value converted to a 折 figure: a rate of 15 gives
                // (100 - 15) / 10.0 = 8.5 and the text "15%off (8.5折)". The tag keeps the raw rate
                // for initPublish to read.
                double discountValue = (100 - product.getCoin_rate()) / 10.0;
                String discount = product.getCoin_rate() + "%off (" + discountValue + "折)";
                tvGourdDiscount.setText(discount);

            } else {
                tvGourdDiscount.setTag(0);
            }
        }
        // Same rule as the bid-step watcher: empty or "0" becomes "1". It is added after the stock
        // text was filled above, so that initial fill does not pass through it.
        stock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || "0".equals(s.toString())) {
                    stock.setText("1");
                } else {
                    product.setProduct_num(Integer.parseInt(s.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Tapping the price while the range row is visible switches back to fixed price. The bubiaojia
     * button switches to range mode. refreshSectionPrice writes the defaults 1000 and 9999 into
     * price_min and price_max here, before onCreate restores saved values for a range-priced
     * product.
     */
    private void initView() {
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sectionView.getVisibility() == View.VISIBLE) {
                    biaojia();
                }
            }
        });
        bubiaojia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bubiaojia();
            }
        });
        refreshSectionPrice();
        initAlertDialog();//初始化数值选择器
        // Within the shown code, this is the only view that is given the activity as its click
        // listener.
        layoutDiscountDialog.setOnClickListener(this);
    }

    /**
     * 初始化折扣数据
     */
    private void initAlertDialog() {
        // Index 0 is the no-discount entry, and indexes 1 to 20 become "1%" to "20%".
        for (int i = 0; i < 21; i++) {
            if (i == 0) {
                discountData.add("不折扣");
            } else {
                discountData.add(i + "%");
            }
        }
        alertView = LayoutInflater.from(this).inflate(R.layout.layout_wheelview, null);
        wheelView = (WheelView) alertView.findViewById(R.id.WheelView);
        wheelView.setAdapter(new StrericWheelAdapter(discountData));
        wheelView.setCurrentItem(0);// 初始化时显示的数据
        wheelView.setCyclic(true);// 可循环滚动
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());

        alertView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    // Stripping '%' turns "5%" into "5" and leaves "不折扣" unchanged, which the
                    // equals check then catches. The tag receives 0 or the parsed percentage, and
                    // the label uses the same 折 formula as onCreate.
                    String checkValue = discountData.get(wheelView.getCurrentItem()).replace("%", "");
                    if (checkValue.equals("不折扣")) {
                        tvGourdDiscount.setTag(0);
                        tvGourdDiscount.setText(checkValue);
                    } else {
                        int discountLV = Integer.parseInt(checkValue);
                        double discountValue = (100 - discountLV) / 10.0;
                        tvGourdDiscount.setTag(discountLV);
                        tvGourdDiscount.setText(discountLV + "%off (" + discountValue + "折)");
                    }

                    alertDialog.dismiss();
                }
            }
        });
        // Created without content; the layoutGourdDiscount case in onClick attaches alertView and
        // sizes the window each time it is shown.
        alertDialog = new AlertDialog.Builder(this).create();
    }

    /**
     * Fixed-price mode. It shows the discount row and widens the price field to 4/5 of the screen
     * (864 px on a 1080 px screen). It also shows the bubiaojia button, hides the range row and
     * prefills "¥" plus the saved price, or just "¥" when the price is 0.
     */
    private void biaojia() {
        layoutGourdDiscount.setVisibility(View.VISIBLE);
        int width = Util.screenWidth(context);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) price.getLayoutParams();
        params2.width = width * 4 / 5;
        params2.weight = 0.0F;
        price.setLayoutParams(params2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sectionPriceView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.weight = 0.0F;
        sectionPriceView.setLayoutParams(params);
        bubiaojia.setVisibility(View.VISIBLE);
        sectionView.setVisibility(View.GONE);
        price.setText("¥" + (product.getPrice() == 0 ? "" : product.getPrice()));
        price.requestFocus();
        price.setSelection(price.getText().length());
    }

    /**
     * Range-price mode. It hides the discount row, shrinks the price field to 1/5 of the screen,
     * hides the bubiaojia button and shows the range row. It also clears the price text, so
     * initPublish takes the range branch and sets coin_rate to 0.
     */
    private void bubiaojia() {
        layoutGourdDiscount.setVisibility(View.GONE);
        int width = Util.screenWidth(context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sectionPriceView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.weight = 0.0F;
        sectionPriceView.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) price.getLayoutParams();
        params2.width = width / 5;
        params2.weight = 0.0F;
        price.setLayoutParams(params2);
        bubiaojia.setVisibility(View.GONE);
        sectionView.setVisibility(View.VISIBLE);
        price.setText("");
        price.clearFocus();
    }

    /**
     * Runs in a fixed order: shipping flag, stock check, discount, price, upload. Each failed
     * check shows a toast and returns before uploadImgs, leaving only the fields already copied
     * changed on product.
     */
    private void initPublish() {
        String product_price = price.getText().toString().trim().replace("¥", "");
        String auction_price = auctionPrice.getText().toString().trim().replace("¥", "");
        String product_stock = stock.getText().toString().trim();
        if (tbIsEnable.isChecked()) {
            product.setFare_type(1);
        } else {
            product.setFare_type(2);
        }

        if (TextUtils.isEmpty(product_stock) || "0".equals(product_stock)) {
            CustomToast.showText("请输入库存");
            return;
        }
        product.setProduct_num(Integer.parseInt(product_stock));

        if (!isAuction) {
            if (layoutGourdDiscount.getVisibility() == View.VISIBLE) {
                // The tag is the Integer set by onCreate or the wheel confirm button, so "0" means
                // no discount.
                String discount = tvGourdDiscount.getTag().toString();
                LogUtil.d("折扣率：" + discount);
                if (!"0".equals(discount) && !TextUtils.isEmpty(discount)) {
                    product.setCoin_rate(Integer.parseInt(discount));//折扣比例
                } else {
                    product.setCoin_rate(0);//折扣比例
                }
            } else {
                product.setCoin_rate(0);//折扣比例
            }
            if (sectionView.getVisibility() == View.GONE) {
                //不区间标价
                if (TextUtils.isEmpty(product_price)) {
                    CustomToast.showText("请输入商品价格");
                    return;
                }
                if ("0".equals(product_price)) {
                    CustomToast.showText("商品价格不能为0");
                    return;
                }
                // The text has already had its ¥ removed and been trimmed, so "¥120" gives 120.
                product.setPrice(Integer.valueOf(product_price));
                uploadImgs();
            } else {
                //区间标价
                product.setPrice(0);
                // Range mode stores price 0, and onCreate uses a zero price to tell a range-priced
                // product when it is edited again.
                product.setPrice_min(sectionValue * 1);
                product.setPrice_max(Integer.parseInt(sectionValueMax));
                uploadImgs();
            }
        } else {
            if (isAuction) {
                // An empty auction start price is stored as 0.
                product.setPrice(TextUtils.isEmpty(auction_price) ? 0 : Integer.valueOf(auction_price));
            } else {
                product.setPrice(Integer.valueOf(product_price));
            }
            uploadImgs();
        }
    }

    private void uploadImgs() {
        List<File> files = new ArrayList<>();
        tags = new ArrayList<>();
        for (int i = 0; i < product.getImage_urls().size(); i++) {
            Image image = product.getImage_urls().get(i);
            if (image.getPic_url().indexOf("file://") == 0) {
                files.add(new File(image.getPic_url().replace("file://", "")));
                tags.add(i);
            }
        }
        if (files.size() > 0) {
            API.upload(files, new CallBack<ResultUpload>() {
                @Override
                public void prepare(String url) {
                    showLoading();
                }

                @Override
                public void success(ResultUpload resultUpload) {
                    hiddenLoading();
                    List<String> list = resultUpload.getRESPONSE_INFO().getTmp_name();
                    for (int i = 0; i < list.size(); i++) {
                        String url = list.get(i);
                        // Each uploaded image's local URL is replaced by the server's returned
                        // name before the product is passed on.
                        product.getImage_urls().get(tags.get(i)).setPic_url(url);
                    }
                    publish();
                }

                @Override
                public void end() {

                }

                @Override
                public void failure(int code, String description) {
                    // On failure the error text is shown and publish is not reached.
                    hiddenLoading();
                    CustomToast.showText(description);
                }
            });
        } else {
            publish();
        }
    }

    /**
     * The whole product is passed as the "product" extra. This activity is not finished here, so
     * returning comes back to the filled form.
     */
    private void publish() {
        Intent intent = null;
        if (isAuction) {
            intent = new Intent(context, AuctionDetailActivity.class);
        } else {
            intent = new Intent(context, GoodsDetailActivity.class);
        }
        LogUtil.d("包邮标记：" + product.getFare_type() + "折扣率：" + product.getCoin_rate());
        intent.putExtra("product", product);
        startActivity(intent);
    }

    /**
     * Loads the category list and applies the first category whose product_type matches the
     * product's. setProductType then refills the attribute fields from the product's saved values.
     * The loading view is hidden in end, not success.
     */
    private void getTypes() {
        API.typeList(new CallBack<FoundTypeList>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(FoundTypeList foundTypeList) {
                tag_list = foundTypeList.getRESPONSE_INFO().getTag_list();
                for (int i = 0; i < tag_list.size(); i++) {
                    if (product.getProduct_type() == tag_list.get(i).getProduct_type()) {
                        setProductType(tag_list.get(i));
                        break;
                    }
                }
            }

            @Override
            public void end() {
                hiddenLoading();
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish:
                initPublish();
                break;
            case R.id.type_view:
                showTypeDialog();
                break;
            case R.id.minus:
                // The stock never drops below 1 through this button.
                if (product.getProduct_num() > 1) {
                    product.setProduct_num(product.getProduct_num() - 1);
                    stock.setText("" + product.getProduct_num());
                }
                break;
            case R.id.plus:
                product.setProduct_num(product.getProduct_num() + 1);
                stock.setText("" + product.getProduct_num());
                break;
            case R.id.jian:
                // Stops at sectionValue 1: 10 and "99" become 1 and "9". jia stops once
                // sectionValue reaches 100000, so the largest pair is 1000000 and "9999999".
                if (sectionValue >= 10) {
                    sectionValue = sectionValue / 10;
                    sectionValueMax = sectionValueMax.substring(1);
                    refreshSectionPrice();
                }
                break;
            case R.id.jia:
                if (sectionValue < 100000) {
                    sectionValue = sectionValue * 10;
                    sectionValueMax = sectionValueMax + "9";
                    refreshSectionPrice();
                }
                break;
            case R.id.minus_range:
                // The bid step never drops below 100 through this button; plus_range adds 100
                // without limit.
                if (product.getIncrease_range() > 100) {
                    product.setIncrease_range(product.getIncrease_range() - 100);
                    range.setText("" + product.getIncrease_range());
                }
                break;
            case R.id.plus_range:
                product.setIncrease_range(product.getIncrease_range() + 100);
                range.setText("" + product.getIncrease_range());
                break;
            case R.id.start_date_view:
                openDateDialog();
                break;
            case R.id.start_time_view:
                openTimeDialog();
                break;
            case R.id.duration_view:
                // In auction mode onCreate always sets start_time, so this toast appears only if
                // it was set back to 0.
                if (product.getStart_time() > 0) {
                    showDurationDialog();
                } else {
                    CustomToast.showText("请先选择开始日期和时间");
                }
                break;
            case R.id.layoutGourdDiscount:
                //显示折扣选择框
                alertDialog.show();
                // The dialog is shown first so that its window exists. The window is then
                // stretched to the display width, pinned to the bottom and given the wheel view as
                // content.
                WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
                params.width = this.getWindowManager().getDefaultDisplay().getWidth();
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                Window window = alertDialog.getWindow();
                window.setAttributes(params);
                window.setContentView(alertView);
                alertDialog.getWindow().setContentView(alertView);
                break;

            case R.id.layoutDiscountDialog:
                //显示赠豆折扣
                if (discountDialog == null) discountDialog = new GourdDiscountDialog(this);
                discountDialog.show();
                break;
        }
    }

    @Bind(R.id.bubiaojia)
    TextView bubiaojia;

    /**
     * Shows ￥ followed by one ● per digit of sectionValue, so 1000 gives "￥●●●●". It then copies
     * both bounds into product and shows them, for example "1000~9999".
     */
    private void refreshSectionPrice() {
        String string = "￥";
        for (int i = 0; i < String.valueOf(sectionValue).length(); i++) {
            string = string + "●";
        }
        sectionPrice.setText(string);
        product.setPrice_min(sectionValue * 1);
        product.setPrice_max(Integer.parseInt(sectionValueMax));
        section.setText(product.getPrice_min() + "~" + product.getPrice_max());
    }

    private void showTypeDialog() {
        if (typeListDialog == null) {
            typeListDialog = new TypeListDialog(context, new TypeListDialog.OnTagsSelectListener() {
                @Override
                public void onSelect(Tags tags) {
                    setProductType(tags);
                }
            });
        }
        typeListDialog.show();
    }

    /**
     * Rebuilds one key/value row for each attribute of the chosen category. When editing, each row
     * is prefilled from the product field named by the attribute's key, and each row writes its
     * edits back to that field.
     */
    private void setProductType(Tags tags) {
        infoView.removeAllViews();
        type.setText(tags.getTagname());
        product.setProduct_type(tags.getProduct_type());

        //先把product参数按key转成JSON对象
        com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) JSON.toJSON(product);
        for (TagInfo entity : tags.getTag_info_list()) {
            View v = LayoutInflater.from(context).inflate(R.layout.publish_product_type_view, null);
            TextView key = (TextView) v.findViewById(R.id.key);
            EditText value = (EditText) v.findViewById(R.id.value);
            key.setText(entity.getName());
            value.setHint(entity.getPlaceholder());
            // Rows are prefilled only for an existing product; a key with no value shows an empty
            // field.
            if (!TextUtils.isEmpty(product.getProduct_id())) {
                String old = jsonObject.getString(entity.getKey());
                if (old == null)
                    old = "";
                value.setText(old);
            }
            value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change is stored on the TagInfo entry and, by reflection, in any field
                    // declared on Product whose name equals the key, as a String. An
                    // IllegalAccessException is printed and that edit is not stored.
                    entity.setValue(s.toString());
                    try {
                        Class clazz = Product.class;
                        Field[] fields = clazz.getDeclaredFields();
                        for (int i = 0; i < fields.length; i++) {
                            if (fields[i].getName().equals(entity.getKey())) {
                                fields[i].set(product, s.toString());
                            }
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            infoView.addView(v);
        }
    }

    /**
     * The picker is created once and starts on the day it was first opened; later openings reuse
     * it.
     */
    private void openDateDialog() {
        if (datePickerDialog == null) {
            Date today = new Date();
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // The picker month is 0-based, like this Date constructor. The result is the
                    // chosen day at the hour and minute already set for the start.
                    Date date = new Date(year - 1900, month, dayOfMonth);
                    // The duration is measured before the start changes, so the end moves with the
                    // start. A 24-hour auction stays 86400 seconds long on the new day.
                    long length = product.getEnd_time() - product.getStart_time();
                    if (product.getStart_time() > 0) {
                        Date old = new Date(product.getStart_time() * 1000);
                        date.setHours(old.getHours());
                        date.setMinutes(old.getMinutes());
                    }
                    try {
                        // The format-then-parse round trip gives midnight of today, so today is
                        // accepted whatever the kept hour; only earlier days are refused.
                        Date today = formatDate.parse(formatDate.format(new Date()));
                        if (date.getTime() >= today.getTime()) {
                            startDate.setText(formatDate.format(date));
                            product.setStart_time(date.getTime() / 1000);
                            product.setEnd_time(product.getStart_time() + length);
                        } else {
                            CustomToast.showText("不能少于今天");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }, today.getYear() + 1900, today.getMonth(), today.getDate());
        }
        datePickerDialog.show();
    }

    /**
     * Keeps the date part of the current start, or today if there is none, and replaces only the
     * hour and minute. The new time must be after now. The duration is kept by shifting the end by
     * the same length, and the date label is refreshed too.
     */
    private void openTimeDialog() {
        if (timePickerDialog == null) {
            Date today = new Date();
            timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    Date time;
                    if (product.getStart_time() > 0) {
                        time = new Date(product.getStart_time() * 1000);
                    } else {
                        time = new Date();
                    }
                    time.setHours(hourOfDay);
                    time.setMinutes(minute);
                    Date today = new Date();
                    if (time.getTime() > today.getTime()) {
                        startTime.setText(formatTime.format(time));
                        startDate.setText(formatDate.format(time));
                        long length = product.getEnd_time() - product.getStart_time();
                        product.setStart_time(time.getTime() / 1000);
                        product.setEnd_time(product.getStart_time() + length);
                    } else {
                        CustomToast.showText("不能少于今天");
                    }
                }
            }, today.getHours(), today.getMinutes(), true);
        }
        timePickerDialog.show();
    }

    /**
     * The end is set to the start plus the chosen hours using Calendar: picking 6 on a start of
     * 10:00 gives an end of 16:00, which is start + 21600 seconds. The start time itself is not
     * changed.
     */
    private void showDurationDialog() {
        final int[] data = {1, 2, 6, 12, 24, 48, 72};
        String[] items = new String[data.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = data[i] + "个小时";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择拍卖时长");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(product.getStart_time() * 1000));
                calendar.add(Calendar.HOUR_OF_DAY, data[which]);
                duration.setText(data[which] + "个小时");
                product.setEnd_time(calendar.getTimeInMillis() / 1000);
            }
        });
        builder.show();
    }

}
