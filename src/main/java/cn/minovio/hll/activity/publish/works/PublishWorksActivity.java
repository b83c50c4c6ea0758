package cn.minovio.hll.activity.publish.works;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.common.ImageViewActivity;
import cn.minovio.hll.activity.user.common.PhotoBaseActivity;
import cn.minovio.hll.activity.user.common.UserPageNewActivity;
import cn.minovio.hll.activity.user.usercollections.SelectUserCollectionsActivity;
import cn.minovio.hll.adapter.PicAdapter;
import cn.minovio.hll.adapter.PublishWorkTypeAdapter;
import cn.minovio.hll.adapter.WorksCategoryAdapter;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.entity.CollectionsModel;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.PublishWorkTypeModel;
import cn.minovio.hll.entity.ResultProductDetails;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPIManager;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.GuideManager;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.SquareGridView;
import cn.minovio.hll.widget.wheel.StrericWheelAdapter;
import cn.minovio.hll.widget.wheel.WheelView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(23)
public class PublishWorksActivity extends PhotoBaseActivity implements View.OnClickListener {

    /**
     * Section for choosing the listing type; onCreate hides it when a product is being edited.
     */
    @Bind(R.id.LayoutWorksType)
    LinearLayout LayoutWorksType;
    // 布局
    @Bind(R.id.layoutCheckWorkType)
    LinearLayout layoutCheckWorkType;
    /**
     * Collection (workset) row: checkWorkType shows it for panels 1 and 2 and hides it for
     * auctions, and a tap opens the collection chooser whose result fills tvCollectionsName and
     * the product's workset fields.
     */
    @Bind(R.id.layoutCollections)
    LinearLayout layoutCollections;
    @Bind(R.id.layoutSell)
    LinearLayout layoutSell;
    @Bind(R.id.layoutAuctions)
    LinearLayout layoutAuctions;
    @Bind(R.id.layoutOtherType)
    LinearLayout layoutOtherType;
    @Bind(R.id.layoutOtherWorksCategory)
    LinearLayout layoutOtherWorksCategory;
    @Bind(R.id.layoutWorksCategory)
    LinearLayout layoutWorksCategory;
    @Bind(R.id.ivWorkHeadImg)
    ImageView ivWorkHeadImg;
    @Bind(R.id.layoutNoMoreImg)
    LinearLayout layoutNoMoreImg;
    @Bind(R.id.layoutAuctionStartDay)
    LinearLayout layoutAuctionStartDay;
    @Bind(R.id.layoutAuctionStartTime)
    LinearLayout layoutAuctionStartTime;
    @Bind(R.id.layoutAuctionDuration)
    LinearLayout layoutAuctionDuration;
    @Bind(R.id.layoutWorksHeadImg)
    LinearLayout layoutWorksHeadImg;
    @Bind(R.id.layoutWorksSize)
    LinearLayout layoutWorksSize;
    @Bind(R.id.layoutWorksDecade)
    LinearLayout layoutWorksDecade;
    @Bind(R.id.layoutPublish)
    LinearLayout layoutPublish;
    @Bind(R.id.scroll_publish)
    ScrollView scroll_publish;
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.layoutTitleLine)
    LinearLayout layoutTitleLine;
    /**
     * Shows the chosen category name; its tag holds that category's product_type, which the
     * publish handler parses with Integer.parseInt, so text and tag are always set together.
     */
    @Bind(R.id.tvWorksCategory)
    TextView tvWorksCategory;
    /**
     * Holds the size text returned by the size screen; an empty value blocks publishing and is
     * also cleared when the category switches between the flat and non-flat groups.
     */
    @Bind(R.id.tvWorksSize)
    TextView tvWorksSize;
    @Bind(R.id.tvWorksDecade)
    TextView tvWorksDecade;
    @Bind(R.id.tvCollectionsName)
    TextView tvCollectionsName;
    @Bind(R.id.tvNotForSale)
    TextView tvNotForSale;
    /**
     * Label of the chosen listing type. Only the type wheel, otherType and initEditData fill it,
     * and checkMustViewValue refuses to enable publishing while it is empty.
     */
    @Bind(R.id.tvCheckWorkType)
    TextView tvCheckWorkType;
    @Bind(R.id.tvWorksSell)
    TextView tvWorksSell;
    @Bind(R.id.tvWorksAuction)
    TextView tvWorksAuction;
    @Bind(R.id.tvAuctionStartDay)
    TextView tvAuctionStartDay;
    @Bind(R.id.tvAuctionStartTime)
    TextView tvAuctionStartTime;
    @Bind(R.id.tvAuctionDuration)
    TextView tvAuctionDuration;
    @Bind(R.id.tvPublishWorkName)
    TextView tvPublishWorkName;
    @Bind(R.id.etWorksName)
    EditText etWorksName;
    @Bind(R.id.etWorksMaterial)
    EditText etWorksMaterial;
    @Bind(R.id.etWorkAuthor)
    EditText etWorkAuthor;
    @Bind(R.id.etWorksSellPrice)
    EditText etWorksSellPrice;
    @Bind(R.id.etWorksSellStock)
    EditText etWorksSellStock;
    /**
     * Auction starting price; an empty field is sent as 0.
     */
    @Bind(R.id.etAuctionlPrice)
    EditText etAuctionlPrice;
    /**
     * Auction bid increment; an empty field is sent as 100, and a value starting with "0" or equal
     * to zero keeps the publish button disabled.
     */
    @Bind(R.id.etAuctionBidIncrement)
    EditText etAuctionBidIncrement;
    @Bind(R.id.layoutAuctionBidIncrement)
    LinearLayout layoutAuctionBidIncrement;
    @Bind(R.id.etWorksIntroduction)
    EditText etWorksIntroduction;
    /**
     * tbNotForSale, tbSaled and tbPrivateContactSale act as one exclusive group: checking one
     * unchecks the other two and stores its index type code in checkOtherType.
     */
    @Bind(R.id.tbNotForSale)
    ToggleButton tbNotForSale;
    @Bind(R.id.tbSaled)
    ToggleButton tbSaled;
    @Bind(R.id.tbPrivateContactSale)
    ToggleButton tbPrivateContactSale;
    /**
     * Free-shipping switch for a priced sale; its listener writes fare_type at once, and the
     * publish handler writes it again from the switch state.
     */
    @Bind(R.id.tbWorksFreeShip)
    ToggleButton tbWorksFreeShip;
    @Bind(R.id.tbAuctionFreeShip)
    ToggleButton tbAuctionFreeShip;
    /**
     * The grid shows every picture except the head one; its tag carries the long-pressed position
     * from the long-click listener to the delete dialog.
     */
    @Bind(R.id.gridview)
    SquareGridView gridView;
    /**
     * Mirrors imgPaths from index 1 on, so grid position p is imgPaths index p + 1; an empty
     * string entry is the trailing add-more cell.
     */
    PicAdapter adapter;


    /**
     * Date and time patterns used for the auction labels; formatDate also truncates the current
     * time to midnight in the date picker check.
     */
    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
    /**
     * Read from the extras; it selects the auction defaults for a new listing and is passed on to
     * the details request when editing.
     */
    private boolean isAuction = false;
    /**
     * A non-empty id puts the screen in edit mode.
     */
    private String productId = null;
    /**
     * Target of every form setter and of the upload and publish calls. A new listing gets an empty
     * Product in onCreate; in edit mode the field stays null until the details request succeeds
     * and replaces it with the server copy.
     */
    private Product product = null;
    private List<String> imgPaths = new ArrayList<>();
    /**
     * Year labels for the creation-year wheel, computed once in initWorksImgs from the current
     * year.
     */
    private List<String> decades = null;
    //按钮状态
    private int NotSale = 2;//1:其他类型;2:标价出售;3:拍卖出售
    /**
     * Value 4, like any value not listed in the comment, only closes the screen after a successful
     * save.
     */
    private int returnType = -1;//返回类型0:首页 1、2:个人主页 3:收藏夹
    private int checkColum = -1;//是分类还是年代 0：说明是分类 1：是年代
    /**
     * Holds an index type code picked from the type wheel or from the toggles; -1 means none,
     * which blocks publishing while NotSale is 1.
     */
    private int checkOtherType = -1;//其他类型
    /**
     * Upper bound on pictures, head image included; the picker is asked for MAX minus the current
     * count, so with 3 pictures it allows 6 more.
     */
    public static final int MAX = 9;
    private LayoutInflater inflater = null;
    private ImageView ivImg;
    private Context mContext = null;
    boolean isFinishSize;
    private boolean isFirst = true;
    /**
     * Set in onCreate when productId is present; it makes the upload merge in the existing images,
     * lets deleteUpdateUrls prune them, and limits the type wheel options.
     */
    private boolean isUpdate = false;

    public static final String ACTION_UPDATE = "update";

    /**
     * Built lazily on first use and then reused, so each picker opens on the date or time of its
     * first opening.
     */
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    /**
     * Guide layouts inflated once in initWorksImgs; guideView1 contains ivImg, which mirrors the
     * head picture.
     */
    private View guideView1;
    private View guideView2;
    private View guideView3;
    /**
     * Runs the first-use guide sequence. selectImgs sends message 1 whenever at least one picture
     * exists; each case records a behaviour event and hands GuideManager this handler with the
     * next message code (2, 3, then 4), and there is no case for 4.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击了解了", "头图引导");
                    GuideManager.initGuideDialogHandler(PublishWorksActivity.this, guideView1, "Publish_guide1", mHandler, 2);
                    break;
                case 2:
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击好", "出售引导");
                    GuideManager.initGuideDialogHandler(PublishWorksActivity.this, guideView2, "Publish_guide2", mHandler, 3);
                    break;
                case 3:
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击有道理", "作品介绍引导");
                    GuideManager.initGuideDialogHandler(PublishWorksActivity.this, guideView3, "Publish_guide3", mHandler, 4);
                    break;
            }
        }

        ;
    };

    /**
     * Reads the extras, builds the form through initWorksImgs (which also starts the category
     * request), then branches. A new listing gets an empty Product before the picker opens and
     * before any auction defaults are written, because both write to it. An edit only starts the
     * details request, and its type wheel is built after the details arrive.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishworks);
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            // getExtras supplies isAuction and productId; fromType defaults to -1 and NotSale to
            // 2, a priced sale.
            isAuction = intent.getExtras().getBoolean("isAuction", false);
            productId = intent.getExtras().getString("productId", null);
            returnType = intent.getIntExtra("fromType", -1);
            NotSale = intent.getIntExtra("NotSale", 2);
        }

        // Must run before either branch so the adapter, grid and listeners exist before the
        // details load or the picker returns pictures.
        initWorksImgs();

        // Edit mode: the type section is hidden and the rest of the form is filled asynchronously
        // by getProductDetails.
        if (!TextUtils.isEmpty(productId)) {
            isUpdate = true;
            getProductDetails(productId);
            LayoutWorksType.setVisibility(View.GONE);
            titleCenter.setText("编辑作品");
        } else {
            titleCenter.setText("发作品");
            // Fresh product for a new listing; the picker then opens right away with room for all
            // MAX pictures, since imgPaths is still empty.
            product = new Product();
            //页面加载完直接调用相册和拍照
            openPhotoDialog(true, MODE_MULTI, MAX - imgPaths.size(), null, 0, 1);
            // Entering from an auction sets start to now and end to now + 86400 seconds (24 hours)
            // and shows the auction panel.
            if (isAuction) {
                //如果从拍卖进来就设置默认日期为24小时
                setAuctionProductDefaultTime(24);
                checkWorkType(3);
                LogUtil.d("拍卖 --- 栏目-----");
            }
        }
        tvPublishWorkName.setText("作品名");
        etWorksIntroduction.setHint(("作品介绍"));

        layoutAuctionStartDay.setOnClickListener(this);
        layoutAuctionStartTime.setOnClickListener(this);
        layoutAuctionDuration.setOnClickListener(this);
        layoutCollections.setOnClickListener(this);
        layoutCheckWorkType.setOnClickListener(this);
        etWorksName.setOnClickListener(this);
        etWorksSellPrice.setOnClickListener(this);
        etWorksSellStock.setOnClickListener(this);
        etAuctionlPrice.setOnClickListener(this);
        etAuctionBidIncrement.setOnClickListener(this);
        etWorksMaterial.setOnClickListener(this);
        scroll_publish.setOnClickListener(this);
        // Checking a toggle stores its code and unchecks the other two; those run their own
        // listeners with isChecked false, which only refreshes the button, so the code just stored
        // is not overwritten. Unchecking the active toggle leaves checkOtherType as it was.
        tbPrivateContactSale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    checkOtherType = 6;//1标价出售 2拍卖作品 4非卖品 6私洽出售 7已售
                    tbNotForSale.setChecked(!isChecked);
                    tbSaled.setChecked(isChecked ? false : true);
                }
                checkSubmitButton();
            }
        });
        tbNotForSale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    checkOtherType = 4;//1标价出售 2拍卖作品 4非卖品 6私洽出售 7已售
                    tbPrivateContactSale.setChecked(!isChecked);
                    tbSaled.setChecked(isChecked ? false : true);
                }
                checkSubmitButton();
            }
        });
        tbSaled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    checkOtherType = 7;//1标价出售 2拍卖作品 4非卖品 6私洽出售 7已售
                    tbNotForSale.setChecked(!isChecked);
                    tbPrivateContactSale.setChecked(isChecked ? false : true);
                }
                checkSubmitButton();
            }
        });
        // Fare type 1 means free shipping and 2 means buyer pays, as in the comment on the else
        // branch.
        tbWorksFreeShip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    product.setFare_type(1);
                } else {
                    product.setFare_type(2);//(1: 包邮; 2: 不包邮)
                }
            }
        });

        // A NotSale extra of 3 opens straight on the auction panel, independent of isAuction.
        if (NotSale == 3) {
            checkWorkType(NotSale);
            LogUtil.d("NotSale ---- " + NotSale);
        }
        //编辑时在获取详情后再初始化
        if(!isUpdate) initWorksTypes(-1);

    }

    /**
     * Wires the fixed parts of the form: the year list, the category request, click listeners, the
     * square head image, the picture grid, the guide views and the text watchers that keep the
     * publish button current.
     */
    private void initWorksImgs() {
        decades = ViewTextUtil.getInstance().getDecades(ViewTextUtil.getInstance().getYear());
        requestWorksCategorys();
        tvPublishWorkName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        layoutWorksCategory.setOnClickListener(this);
        llBackLayout.setOnClickListener(this);
        layoutPublish.setOnClickListener(this);
        layoutWorksSize.setOnClickListener(this);
        layoutWorksDecade.setOnClickListener(this);
        ivWorkHeadImg.setOnClickListener(this);
        // Head image is a square half the screen width, so a 1080-pixel-wide screen gives 540 by
        // 540.
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) ivWorkHeadImg.getLayoutParams();
        imgParams.width = DeviceUtils.screenWidth(this) / 2;
        imgParams.height = DeviceUtils.screenWidth(this) / 2;
        ivWorkHeadImg.setLayoutParams(imgParams);
        ivWorkHeadImg.setOnClickListener(this);
        layoutNoMoreImg.setOnClickListener(this);
        // The adapter starts with a single empty entry, which the grid shows as the add-more cell
        // until the first pictures arrive.
        adapter = new PicAdapter(context);
        adapter.addData("");
        gridView.setAdapter(adapter);
        // An empty item is the add cell, which opens the picker for MAX minus the current count
        // only when at least one picture already exists; any other item opens the preview at
        // imgPaths index position + 1, because the head picture is not in the grid.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String pic = adapter.getItem(position);
                if (TextUtils.isEmpty(pic)) {
                    ArrayList<String> selectPath = new ArrayList<>();
                    if (imgPaths.size() > 0) {
                        for (String img : imgPaths) {
                            if (TextUtils.isEmpty(img)) continue;
                            selectPath.add(img.replace("file://", ""));
                        }
                        openPhotoDialog(true, MODE_MULTI, MAX - imgPaths.size(), null, 0, 2);
                        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击添加更多图片", "发布");
                    }
                } else {//大图预览
                    lookWorksBigImg(position + 1);
                }
            }
        });

        // Long-press on a real picture stores its grid position in the grid's tag and asks for
        // confirmation; the add cell is ignored, and returning true consumes the event so no click
        // follows.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String pic = adapter.getItem(position);
                if (!TextUtils.isEmpty(pic)) {
                    gridView.setTag(position);
                    delete();
                }
                return true;

            }
        });

        inflater = LayoutInflater.from(this);
        // The guide image in the first guide view gets the same half-screen square size as the
        // head image.
        guideView1 = inflater.inflate(R.layout.layout_publishworks_guide1, null);
        ivImg = (ImageView) guideView1.findViewById(R.id.ivImg);
        guideView2 = inflater.inflate(R.layout.layout_publishworks_guide2, null);
        guideView3 = inflater.inflate(R.layout.layout_publishworks_guide3, null);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
        params.width = DeviceUtils.screenWidth(this) / 2;
        params.height = DeviceUtils.screenWidth(this) / 2;
        ivImg.setLayoutParams(params);
        //添加输入监听
        etWorksName.addTextChangedListener(new MyTextChangedListener());
        // Each required text field gets its own watcher, and each one re-runs checkSubmitButton
        // after every edit.
        etWorkAuthor.addTextChangedListener(new MyTextChangedListener());
        etWorksSellPrice.addTextChangedListener(new MyTextChangedListener());
        etAuctionBidIncrement.addTextChangedListener(new MyTextChangedListener());
    }

    /**
     * Single dispatcher for all registered click listeners, keyed by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_backLayout:
                toFinish();
                break;
            // Repeats the checks of checkMustViewValue with a toast for each missing field and
            // copies every valid value onto the product as it goes. A later failed check therefore
            // leaves the earlier fields already written. Pictures, name, category, author, size
            // and year are checked in that order.
            case R.id.layoutPublish:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击发布", "发布");
                if (imgPaths.size() == 0) {
                    CustomToast.showText("请选择图片");
                    return;
                }
                String worksName = etWorksName.getText().toString().trim();
                if (TextUtils.isEmpty(worksName)) {
                    CustomToast.showText("请输入作品名");
                    return;
                }
                product.setProduct_name(worksName);
                String cateValue = tvWorksCategory.getText().toString().trim();
                if (TextUtils.isEmpty(cateValue)) {
                    CustomToast.showText("请选择类别");
                    return;
                }
                // Category tag is the product_type set by the category wheel or by initEditData.
                product.setProduct_type(Integer.parseInt(tvWorksCategory.getTag().toString()));
                String authorValue = etWorkAuthor.getText().toString().trim();
                if (TextUtils.isEmpty(authorValue)) {
                    CustomToast.showText("请输入作者");
                    return;
                }
                product.setAuthor(authorValue);
                String sizeValue = tvWorksSize.getText().toString().trim();
                if (TextUtils.isEmpty(sizeValue)) {
                    CustomToast.showText("请输入尺寸");
                    return;
                }
                product.setProduct_size(sizeValue);
                String decadeValue = tvWorksDecade.getText().toString().trim();
                if (TextUtils.isEmpty(decadeValue)) {
                    CustomToast.showText("请输入创作年份");
                    return;
                }

                product.setProduct_age(decadeValue);
                // Material is optional and is stored even when empty.
                product.setProduct_material(etWorksMaterial.getText().toString().trim());

//                        1标价出售 2拍卖作品 4非卖品 6私洽出售 7已售
                if (NotSale == 3) {
                    // Auction branch: price and increment fall back to 0 and 100, and the product
                    // is detached from any collection, matching the hidden collection row on the
                    // auction panel.
                    product.setIndex_type(Product.TYPE_AUCTION);//拍卖（起拍价，加价幅度，开始时间，结束时间），运费，提示： 拍卖时间默认结束为24小时

                    String startPrice = etAuctionlPrice.getText().toString().trim();
                    product.setPrice(TextUtils.isEmpty(startPrice) ? 0 : Integer.valueOf(startPrice));
                    String rangeValue = etAuctionBidIncrement.getText().toString().trim();
                    product.setIncrease_range(TextUtils.isEmpty(rangeValue) ? 100 : Integer.valueOf(rangeValue));
                    String startDay = tvAuctionStartDay.getText().toString().trim();
                    //	Fare_type	是	int	(1: 包邮; 2: 不包邮)
                    tvCollectionsName.setText("");
                    product.setWorksetid("");
                    if (tbAuctionFreeShip.isChecked()) {
                        product.setFare_type(1);
                    } else {
                        product.setFare_type(2);//(1: 包邮; 2: 不包邮)
                    }
                } else if (NotSale == 2) {
                    // Priced-sale branch: no_sale is cleared, a price is required, and an empty
                    // stock field means a stock of 1.
                    product.setIndex_type(Product.TYPE_GOODS);
                    product.setNo_sale(0);
                    String sellPrice = etWorksSellPrice.getText().toString().trim();
                    if (TextUtils.isEmpty(sellPrice)) {
                        CustomToast.showText("请输入价格");
                        return;
                    }
                    product.setPrice(TextUtils.isEmpty(sellPrice) ? 0 : Integer.valueOf(sellPrice));
                    if (tbWorksFreeShip.isChecked()) {
                        product.setFare_type(1);
                    } else {
                        product.setFare_type(2);//(1: 包邮; 2: 不包邮)
                    }
                    String sellStock = etWorksSellStock.getText().toString().trim();
                    product.setProduct_num(TextUtils.isEmpty(sellStock) ? 1 : Integer.valueOf(sellStock));
                } else if (NotSale == 1) {

                    // Other-type branch: the picked index type code becomes the product's index
                    // type, and only code 4 (not for sale) also sets no_sale to 1.
                    if (checkOtherType == -1) {
                        CustomToast.showText("请选择作品类型");
                        return;
                    }
                    if (checkOtherType == 4) {
                        product.setNo_sale(1);
                    }
                    product.setIndex_type(checkOtherType);
                }
                String introductionValue = etWorksIntroduction.getText().toString().trim();
                product.setInfo(introductionValue);
                // Uploads new local pictures first; the save call follows only after the upload
                // succeeds, or at once if there is nothing to upload.
                unloadImg();
                break;
            // A tap on the scroll area hides the soft keyboard, using the name field's window
            // token.
            case R.id.scroll_publish:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etWorksName.getWindowToken(), 0);
                break;
            // With pictures the head image opens the preview at index 0; without any it opens the
            // picker for MAX pictures.
            case R.id.ivWorkHeadImg:
                if (imgPaths.size() > 0) {
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击头图", "发布");
                    //查看大图
                    lookWorksBigImg(0);
                } else {
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击添加更多图片", "发布");
                    openPhotoDialog(true, MODE_MULTI, MAX - imgPaths.size(), null, 0, 2);
                }
                break;
            case R.id.layoutNoMoreImg:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击添加更多图片", "发布");
                openPhotoDialog(true, MODE_MULTI, MAX - imgPaths.size(), null, 0, 2);
                break;
            // Tapping a text field focuses it and puts the cursor after the last character; the
            // other field cases below do the same.
            case R.id.etWorksName:
                etWorksName.requestFocus();
                etWorksName.setSelection(etWorksName.getText().length());
                break;
            case R.id.layoutWorksCategory:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("选择类别", "发布");
                // doDialogCheck returns at once while cateDialog is still null, which is the case
                // until the category list has loaded.
                doDialogCheck(cateDialog, cateAlertView);
                break;
            case R.id.layoutWorksSize:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("输入尺寸", "发布");
                // The size screen receives the category as a string, preferring the wheel choice
                // in cateCheckIndex over the product's stored type, plus any dimensions already on
                // the product; its result is handled in onActivityResult under PUBLISHWORKS_SIZE.
                Bundle bundle = new Bundle();
                if (!cateCheckIndex.equals("-1")) {
                    bundle.putString("WorksCate", "" + cateCheckIndex);
                    LogUtil.d("尺寸：" + cateCheckIndex);
                } else if (product != null && product.getProduct_type() != -1) {
                    bundle.putString("WorksCate", "" + product.getProduct_type());
                }
                if (product != null) {
                    bundle.putString("WorkHeight", product.getProduct_num_height());
                    bundle.putString("WorkWidth", product.getProduct_num_width());
                    bundle.putString("WorkDepth", product.getProduct_num_depth());
                }
                IntentUtil.go2ActivityForResult(context, PublishWorksSizActivity.class, bundle, ConstantUtil.PUBLISHWORKS_SIZE, false);

                break;
            case R.id.layoutWorksDecade:
                // Like the category dialog, the year dialog is only built after the category list
                // arrives, so taps before that do nothing.
                doDialogCheck(decadeDialog, decadeAlertView);
                break;
            case R.id.etWorksMaterial:
                etWorksMaterial.requestFocus();
                etWorksMaterial.setSelection(etWorksMaterial.getText().length());
                break;
            case R.id.layoutCheckWorkType:
                doDialogCheck(workTypeDialog, workTypeAlertView);
                break;
            case R.id.etWorksSellPrice:
                etWorksSellPrice.requestFocus();
                etWorksSellPrice.setSelection(etWorksSellPrice.getText().length());
                break;
            case R.id.etWorksSellStock:
                etWorksSellStock.requestFocus();
                etWorksSellStock.setSelection(etWorksSellStock.getText().length());
                break;
            case R.id.etAuctionlPrice:
                etAuctionlPrice.requestFocus();
                etAuctionlPrice.setSelection(etAuctionlPrice.getText().length());
                break;
            case R.id.etAuctionBidIncrement:
                etAuctionBidIncrement.requestFocus();
                etAuctionBidIncrement.setSelection(etAuctionBidIncrement.getText().length());
                break;
            // Auction start date, start time and duration each open their own picker, which writes
            // epoch seconds onto the product.
            case R.id.layoutAuctionStartDay:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("输入开始日期", "发布");
                openDateDialog();
                break;
            case R.id.layoutAuctionStartTime:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("输入开始时间", "发布");
                openTimeDialog();
                break;
            case R.id.layoutAuctionDuration:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("输入拍卖时长", "发布");
                showDurationDialog();
                break;
            // The collection chooser receives the current user's id and FromType 0; the pick comes
            // back under PUBLISHWORKS_COLLECTIONS.
            case R.id.layoutCollections:
                Bundle collectionsBundle = new Bundle();
                collectionsBundle.putString("UserId", User.getUser().user_id);
                collectionsBundle.putInt("FromType", 0);
                IntentUtil.go2ActivityForResult(context, SelectUserCollectionsActivity.class,
                        collectionsBundle, ConstantUtil.PUBLISHWORKS_COLLECTIONS, true);
                break;
        }
    }

    /**
     * Shows one of the wheel dialogs as a full-width panel at the bottom of the screen. Showing
     * comes first because an AlertDialog builds its own layout on first show; setting the wheel
     * view afterwards replaces that layout instead of being replaced by it. A null dialog means
     * its data has not loaded yet, so nothing is shown.
     */
    private void doDialogCheck(AlertDialog dialog, View contentView) {
        if (dialog == null) return;
        dialog.show();  //必须先show了再设置
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is the display width in pixels, so the panel spans the screen edge to edge.
        lp.width = PublishWorksActivity.this.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        window.setContentView(contentView);
        dialog.getWindow().setContentView(contentView);
    }

    /**
     * Switches between the three panels and records the choice in NotSale. All panels are hidden
     * first, so exactly the chosen one ends up visible; layoutOtherType is hidden and no case
     * shows it again. The button is refreshed afterwards because the required fields depend on
     * NotSale.
     */
    private void checkWorkType(int checkType) {
        //type 1:其他类型;2:标价出售;3:拍卖出售
        this.NotSale = checkType;
        layoutAuctions.setVisibility(View.GONE);
        layoutSell.setVisibility(View.GONE);
        layoutOtherType.setVisibility(View.GONE);
        switch (checkType) {
            case 1:
                layoutCollections.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutSell.setVisibility(View.VISIBLE);
                layoutCollections.setVisibility(View.VISIBLE);
                break;
            case 3:
                layoutAuctions.setVisibility(View.VISIBLE);
                layoutCollections.setVisibility(View.GONE);
                break;
        }
        checkSubmitButton();
    }

    enum WorkTpye {SELL, AUCTION, OTHER}

    /**
     * Collects the pictures that still need uploading and posts them in one multipart request. On
     * success the returned URLs become Image entries on the product and the save call follows;
     * with no local pictures the save call runs directly.
     */
    private void unloadImg() {
        List<File> files = new ArrayList<>();
        int i = 0;
        for (; i < imgPaths.size(); i++) {
            if (imgPaths.get(i).indexOf("file://") == 0)
                files.add(new File(imgPaths.get(i).replace("file://", "")));
        }
        if (files.size() > 0) {
            AjaxParams params = new AjaxParams();
            for (i = 0; i < files.size(); i++) {
                try {
                    // Parts are named with a 1-based counter, so three files give $_FILES1 to
                    // $_FILES3. A file that cannot be opened is only logged, so its part is left
                    // out and its number is not reused.
                    params.put("$_FILES" + (i + 1), files.get(i));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            BaseAPIManager.getInstance().postsRequestAPI("https://www.app.example/api/advert/upload", params, new ResultCallBack() {
                @Override
                public void prepare(String url) {
                    showLoading();
                }

                @Override
                public void success(BaseHttpResponse resultInfo) {
                    //上传
                    LogUtil.d("图片上传 + " + resultInfo.RESPONSE_INFO);
                    // Parsed list of uploaded picture URLs; an empty or null list is reported as a
                    // server error and ends the loading indicator.
                    List<String> list = ReceJson.getInstance().receUploadImgs(resultInfo.RESPONSE_INFO);
                    List<Image> images = new ArrayList<>();
                    //如果是修改，还需要拿到原先的图片
                    if (isUpdate && product != null && product.getImage_urls() != null && product.getImage_urls().size() > 0) {
                        for (Image image : product.getImage_urls()) {
                            images.add(image);
                        }
                    }
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Image img = new Image();
                            img.setPic_url(list.get(i));
                            images.add(img);
                        }
                        if (images.size() > 0) {
                            product.setImage_urls(images);
                        }
                        // Loading stays visible here and is hidden by the end callback of the
                        // publish request.
                        SavePublishProduct();
                    } else {
                        CustomToast.showText("服务器异常");
                        hiddenLoading();
                    }
                }

                @Override
                public void failure(int code, String description) {
                    CustomToast.showText(description);
                    hiddenLoading();
                }

                @Override
                public void end() {

                }
            });
        } else {//没有新图片，直接发布
            // Reached when every picture is remote, for example an edit that only removed
            // pictures; the product's image list was already pruned by deleteUpdateUrls.
            SavePublishProduct();
        }
    }

    /**
     * Attaches the current user, needed later by toUserPage, then sends auctions (NotSale 3) to
     * the auction API and every other panel to the product API.
     */
    private void SavePublishProduct() {
        product.user = User.getUser();
        if (NotSale == 3) {
            publishAuction();
        } else {
            publishProduct(1);//标价还是私洽
        }
    }

    /**
     * Creates the auction. A success shows the server's tip and routes away through
     * successProduct; a failure only shows the message, leaving the form open for another try. The
     * end callback always hides the loading indicator.
     */
    private void publishAuction() {

        API.auctionAdd(product, new CallBack<ResultProductDetails>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultProductDetails resultBase) {
                CustomToast.showText(resultBase.getTips());
                successProduct();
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
     * Same flow as publishAuction but through the product API, with the given mode forwarded
     * unchanged; SavePublishProduct always passes 1.
     */
    private void publishProduct(int mode) {
        API.productAdd(product, mode, new CallBack<ResultProductDetails>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultProductDetails resultBase) {
                CustomToast.showText(resultBase.getTips());
                successProduct();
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
     * Routes by returnType after a save: 0 restarts the home screen with a flag and records the
     * origin in shared preferences, 1 and 2 open the user page, and 3 sends two broadcasts so
     * collection screens refresh. This screen then closes in every case, including -1 and 4.
     */
    private void successProduct() {
        LogUtil.d("发布或者编辑成功返回returnType===" + returnType);
        if (returnType == 0) {//重新刷新的首页
            Intent mainIntent = new Intent(this, HomeActivity.class);
            mainIntent.putExtra("FromPublishWork", true);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            SharedPreferencesUtil.putString(this, "PublishFromType", "0");
        } else if (returnType == 2 || returnType == 1) {
            toUserPage();
        } else if (returnType == 3) {//刷新收藏夹，表示是从收藏夹列表过来的
            sendBroadcast(new Intent("cn.minovio.hll.activity.user.usercollections.ACTION_REFRESH"));
            sendBroadcast(new Intent("cn.minovio.hll.android.action.COLLECTION_MOVE_SUCCESS"));
        } else if (returnType == 4) {

        }
        finish();

    }

    /**
     * 返回个人主页
     */
    private void toUserPage() {
        // The user page is opened for the product owner with the task cleared above it; IndexShow
        // picks tab 1 after an auction and tab 0 otherwise.
        Intent mainIntent = new Intent(this, UserPageNewActivity.class);
        mainIntent.putExtra("FromPublishWork", true);
        mainIntent.putExtra("user_id", product.user.getUser_id());
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (NotSale == 3) {
            mainIntent.putExtra("IndexShow", 1);
        } else {
            mainIntent.putExtra("IndexShow", 0);
        }
        startActivity(mainIntent);
    }

    /**
     * Picker results without a cancel flag go to the three-argument version as a normal selection.
     */
    @Override
    protected void onReceivePhoto(List<String> path, int tag) {
        onReceivePhoto(path, tag, false);
    }

    @Override
    protected void onReceivePhoto(List<String> path, int tag, boolean finishDialog) {
        if (path != null) {
            LogUtil.d("取消发布" + fromType);
            //是否是取消不发布，如果是返回并且关闭页面
            if (finishDialog) {
                fromType = -1;
                isFirst = false;
                finish();
            } else {
                //选择成功后图片路径集合
                adapter.clear();
                // At most MAX entries are taken from one result; the check only looks at imgPaths
                // before this result is appended.
                if (imgPaths.size() <= MAX) {
                    for (int i = 0; i < path.size() && i < MAX; i++) {
                        if (path.get(i).indexOf("http") == 0 || path.get(i).indexOf("file") == 0) {
                            imgPaths.add(path.get(i));
                        } else {
                            imgPaths.add("file://" + path.get(i));
                        }
                        LogUtil.d("选择的本地图片：" + path.get(i) + "===imgPaths.get(i)=" + imgPaths.get(i));
                    }
                }
                // Index 0 is skipped because the head picture lives in ivWorkHeadImg, not in the
                // grid.
                if (imgPaths.size() > 1) {
                    for (int i = 0; i < imgPaths.size(); i++) {
                        if (i == 0) continue;
                        if (imgPaths.get(i).indexOf("http") == 0 || imgPaths.get(i).indexOf("file") == 0) {
                            adapter.getDataSource().add(imgPaths.get(i));
                        } else {
                            adapter.getDataSource().add("file://" + imgPaths.get(i));
                        }

                    }
                }
                // Prunes removed server images before refreshing the head image, the add cell and
                // the button.
                deleteUpdateUrls();
                selectImgs();
            }
        }
    }

    /**
     * Refreshes everything that depends on imgPaths. The head picture loads into both the form and
     * the first guide view and the guide sequence starts. The grid and the empty-state row swap
     * visibility, and an add cell is appended while there is room.
     */
    private void selectImgs() {

        if (imgPaths.size() > 0) {//第一个是头图显示
            ImageLoadManager.getInstance().imageLoadByGlide(PublishWorksActivity.this, imgPaths.get(0), ivWorkHeadImg);
            ImageLoadManager.getInstance().imageLoadByGlide(PublishWorksActivity.this, imgPaths.get(0), ivImg);
            // Sent on every refresh with pictures; whether a guide actually appears is left to
            // GuideManager.
            mHandler.sendEmptyMessage(1);
        } else {
            ImageLoadManager.getInstance().imageLoadByGlide(PublishWorksActivity.this, null, ivWorkHeadImg);
        }
        if (adapter.getCount() > 0) {
            gridView.setVisibility(View.VISIBLE);
            layoutNoMoreImg.setVisibility(View.GONE);
        } else {
            layoutNoMoreImg.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
        // Grid items exclude the head picture, so the add cell appears while fewer than MAX - 1 =
        // 8 grid pictures exist: 5 pictures give 4 grid items plus an add cell, and 9 pictures
        // give 8 items and none.
        if (adapter.getCount() < MAX - 1) {
            adapter.addData("");
        }
        //检测发布按钮是否可用
        checkSubmitButton();
    }

    /**
     * 查看大图
     *
     * @param position
     */
    private void lookWorksBigImg(int position) {
        Bundle bundle = new Bundle();
        int size = imgPaths.size();
        if (size > 0) {
            String[] imgs = new String[size];
            for (int i = 0; i < size; i++) {
                imgs[i] = imgPaths.get(i);
            }
            LogUtil.d("看大图--" + imgs.length);
            bundle.putStringArray("imgs", imgs);
            bundle.putInt("position", position);
            bundle.putBoolean("isEdit", true);
            IntentUtil.go2ActivityForResult(context, ImageViewActivity.class, bundle, 198, false);
        }
    }

    @Override
    protected void onReceiveCrop(String path, int tag) {

    }

    /**
     * Loads the product being edited and fills the form from it. The head URL goes to imgPaths
     * only and the rest to both imgPaths and the grid, capped at MAX. The type wheel is built last
     * because its options depend on the loaded type_id. A missing product_info leaves the form
     * empty, and a parse failure or null product closes the screen.
     */
    private void getProductDetails(final String product_id) {
        API.productDetails2(product_id, 1, 1, isAuction, new ResultCallBack() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(BaseHttpResponse resultInfo) {
                LogUtil.d("编辑数据：" + resultInfo.RESPONSE_INFO);
                try {
                    JSONObject object = new JSONObject(resultInfo.RESPONSE_INFO);
                    // Returning here still triggers the end callback, so the loading indicator is
                    // hidden.
                    if (!object.has("product_info") || object.isNull("product_info")) return;
                    product = ReceJson.getInstance().receProductInfo(object.getString("product_info"));
                    if (product != null) {
                        adapter.clear();
                        imgPaths.clear();
                        if (product.getImage_urls() != null) {
                            // i >= 1 keeps the first URL out of the adapter, preserving the offset
                            // of one between grid positions and imgPaths.
                            for (int i = 0; i < product.getImage_urls().size() && i < MAX; i++) {
                                if (i >= 1) {
                                    adapter.addData(product.getImage_urls().get(i).getPic_url());
                                }
                                imgPaths.add(product.getImage_urls().get(i).getPic_url());
                            }
                        }
                        selectImgs();
                        initEditData(product);
                        initWorksTypes(product.getType_id());
                    } else {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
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
     * 编辑数据添加
     *
     * @param product
     */
    private void initEditData(Product product) {
        if (product == null) return;
        etWorksName.setText("" + product.getProduct_name());
        etWorksIntroduction.setText("" + product.getInfo());
        //添加类别
        if (product.getTag_info() != null) {
            tvWorksCategory.setText(product.getTag_info().getTagname());
            // Category tag receives the product_type so the publish handler can parse it back.
            tvWorksCategory.setTag(product.getTag_info().getProduct_type());
            LogUtil.d("编辑作品的类别：" + product.getTag_info().getTagname());
        }
        etWorkAuthor.setText(product.getAuthor());
        tvWorksSize.setText(ViewTextUtil.getInstance().getProductSize(product));
        tvWorksDecade.setText(product.getProduct_age());
        //技巧
        etWorksMaterial.setText(product.getProduct_material());
        if (layoutOtherWorksCategory.getVisibility() == View.GONE) {
            layoutOtherWorksCategory.setVisibility(View.VISIBLE);
        }
        //1标价出售 2拍卖作品 4非卖品 6私洽出售 7已售
        LogUtil.d("作品indexType：" + product.getIndex_type());
        if (product.getIndex_type() == Product.TYPE_GOODS) { //出售
            //如果是正常分类好，如果不是那就是非卖品
            if (product.getType_id() == 1) {
                checkWorkType(2);
                etWorksSellPrice.setText("" + product.getPrice());
                tbWorksFreeShip.setChecked(product.getFare_type() == 1 ? true : false);
                etWorksSellStock.setText("" + product.getProduct_num());
                tvCheckWorkType.setText("标价出售");
            } else {
                otherType(product.getIndex_type());
            }
            tvCollectionsName.setText(product.getWorksetname());

        } else if (product.getIndex_type() == Product.TYPE_AUCTION) {//拍卖
            // Editing an auction resets start to now and end to 24 hours later, replacing the
            // loaded times unless the pickers change them.
            setAuctionProductDefaultTime(24);
            tvCheckWorkType.setText("拍卖");
            checkWorkType(3);
            etAuctionlPrice.setText("" + product.getPrice());
            etAuctionBidIncrement.setText("" + product.getIncrease_range());
            tbAuctionFreeShip.setChecked(product.getFare_type() == 1 ? true : false);
        } else {
            otherType(product.getIndex_type());
        }
        //检测发布按钮是否可用
        checkSubmitButton();
    }

    /**
     * Shows the label for index type codes 4, 6 or 7, stores the code in checkOtherType, fills the
     * collection name from the product and switches to panel 1. Any other code leaves the label
     * unchanged.
     */
    private void otherType(int type) {
        this.checkOtherType = type;
        switch (type) {
            case 4:
                tvCheckWorkType.setText("非卖品");
                break;
            case 6:
                tvCheckWorkType.setText("私洽出售");
                break;
            case 7:
                tvCheckWorkType.setText("已售");
                break;
        }
        tvCollectionsName.setText(product.getWorksetname());

        checkWorkType(1);
    }

    /**
     * Checks the toggle for codes 4, 6 or 7. That toggle's listener then sets the same code again
     * and unchecks the other two, so the group stays exclusive.
     */
    private void initOtherCheckType(int initType) {//1标价出售 2拍卖作品 4非卖品 6私洽出售 7已售
        this.checkOtherType = initType;
        switch (initType) {
            case 4:
                tbNotForSale.setChecked(true);
                break;
            case 6:
                tbPrivateContactSale.setChecked(true);
                break;
            case 7:
                tbSaled.setChecked(true);
                break;
        }
    }

    /**
     * Dispatches results from the preview, author, size and collection screens by request code;
     * results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//查看大图返回
        if (requestCode == 198 && resultCode == RESULT_OK) {
            // The preview returns the complete edited list, so the old list is cleared first;
            // otherwise onReceivePhoto would append every picture a second time.
            imgPaths.clear();//清空选择的图片
            //选择成功后图片路径集合
            onReceivePhoto(data.getStringArrayListExtra("imgs"), 1);
            LogUtil.d("查看大图返回的图片数据：" + data.getStringArrayListExtra("imgs").toString());
        } else if (requestCode == ConstantUtil.PUBLISHWORKS_AUTHOR && resultCode == RESULT_OK) {
            etWorkAuthor.setText(data.getStringExtra("AuthorName"));
            checkSubmitButton();
        } else if (requestCode == ConstantUtil.PUBLISHWORKS_SIZE && resultCode == RESULT_OK) {
            // The size screen returns the display text plus separate height, width and depth
            // values, which are stored on the product so the next visit to the size screen starts
            // from them.
            tvWorksSize.setText(data.getStringExtra("WorkSize"));
            isFinishSize = true;
            checkSubmitButton();
            if (product != null) {
                product.setProduct_num_height(data.getStringExtra("product_num_height"));
                product.setProduct_num_width(data.getStringExtra("product_num_width"));
                product.setProduct_num_depth(data.getStringExtra("product_num_depth"));
            }
            LogUtil.d("发布尺寸：" + "WorksSize =" + data.getStringExtra("WorkSize") +
                    "---product_num_height=" + product.getProduct_num_height() + "---product_num_width=" +
                    product.getProduct_num_width() + "---product_num_depth=" + product.getProduct_num_depth());
        } else if (requestCode == 198 && resultCode == RESULT_OK) {

        } else if (requestCode == ConstantUtil.PUBLISHWORKS_COLLECTIONS && resultCode == RESULT_OK) {//选择收藏夹返回
            // The picked collection sets the visible name and the product's workset id and name.
            CollectionsModel collectionsModel = data.getParcelableExtra("CollectionsModel");
            if (collectionsModel != null) {
                tvCollectionsName.setText(collectionsModel.getName());
                if (product != null) {
                    product.setWorksetid("" + collectionsModel.getId());
                    product.setWorksetname(collectionsModel.getName());
                }

            }
        }
    }

    //如果是编辑状态，查看大图切换过照片，那么需要将之前删掉的图片去掉
    private void deleteUpdateUrls() {
        if (isUpdate && imgPaths != null && imgPaths.size() > 0 && product.getImage_urls() != null && product.getImage_urls().size() > 0) {
            List<Image> images = new ArrayList<>();
            for (int i = 0; i < product.getImage_urls().size(); i++) {
                Image image = product.getImage_urls().get(i);
                for (String img : imgPaths) {
                    if (image.getPic_url().equals(img)) {
                        images.add(image);
                    }
                }
            }
            product.setImage_urls(images);
        }
    }

    /**
     * Confirmation dialog for deleting a picture, built on first use and reused afterwards.
     */
    private AlertDialog dialog;

    /**
     * Asks before removing the long-pressed picture. The position comes from the grid's tag, set
     * just before this call, so the same dialog works for every item.
     */
    private void delete() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PublishWorksActivity.this);
            builder.setTitle("提示");
            builder.setMessage("是否删除该照片?");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // 确定按钮的点击事件
                    dialog.dismiss();
                    int position = (int) gridView.getTag();
                    adapter.remove(position);
                    // The grid position maps to imgPaths index + 1, since the head picture is not
                    // in the grid; deleting grid item 0 removes imgPaths entry 1.
                    imgPaths.remove(position + 1);
                    deleteUpdateUrls();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 取消按钮的点击事件
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
        }
        dialog.show();
    }

    /**
     * 检测提交按钮是否可用
     */
    private void checkSubmitButton() {
        // While the checks fail, the publish row is grey and not clickable, so taps on it do
        // nothing; once they pass it turns black and accepts taps again.
        if (checkMustViewValue()) {
            layoutPublish.setBackgroundColor(Color.BLACK);
            layoutPublish.setClickable(true);
        } else {
            layoutPublish.setClickable(false);
            layoutPublish.setBackgroundColor(getResources().getColor(R.color.athens_gray));
        }
    }

    /**
     * 检测必须输入框信息是否有填，以确定发布按钮是否可用
     *
     * @return
     */
    private boolean checkMustViewValue() {
        // Returns false at the first empty required value: pictures, name, category, author, size
        // and year, then the price for a priced sale and the listing type label.
        boolean check = false;
        if (imgPaths.size() == 0) return check;

        String worksName = etWorksName.getText().toString().trim();
        if (TextUtils.isEmpty(worksName)) return check;
        //作品类别
        String cateValue = tvWorksCategory.getText().toString().trim();
        if (TextUtils.isEmpty(cateValue)) return check;
        //作者
        String authorValue = etWorkAuthor.getText().toString().trim();
        if (TextUtils.isEmpty(authorValue)) return check;
        //作品尺寸
        String worksSize = tvWorksSize.getText().toString().trim();
        if (TextUtils.isEmpty(worksSize)) return check;
        //1标价出售 2拍卖作品 4非卖品 6私洽出售 7已售

        String decadeValue = tvWorksDecade.getText().toString().trim();
        if (TextUtils.isEmpty(decadeValue)) return check;
        //1标价出售 2拍卖作品
        if (NotSale == 2) {
            String sellPrice = etWorksSellPrice.getText().toString().trim();
            if (TextUtils.isEmpty(sellPrice)) return check;
        }
        String typeName = tvCheckWorkType.getText().toString().trim();
        if (TextUtils.isEmpty(typeName)) return check;
        //作品类型其他的
        if (NotSale == 1 && checkOtherType == -1) return check;
        // For auctions an empty increment passes, and publishing then uses 100. Text starting with
        // "0" fails, so "05" and "0.5" are refused while "100" passes.
        if (NotSale == 3) {//判断竞拍出价
            String bidRange = etAuctionBidIncrement.getText().toString();
            if (!TextUtils.isEmpty(bidRange) && (bidRange.substring(0, 1).equals("0") ||
                    Double.parseDouble(bidRange) == 0)) {
                return check;
            }
        }
        return true;
    }

    /**
     * Shells created when the category list loads; their wheel views are attached by doDialogCheck
     * at show time.
     */
    private AlertDialog cateDialog;
    private AlertDialog decadeDialog;
    private AlertDialog workTypeDialog;
    //类别View

    private View cateAlertView;
    private WheelView cateWheelView;


    //类型View
    private View workTypeAlertView;
    private WheelView workTypeWheelView;
    /**
     * Category list from the server; the wheel index chosen in the category dialog indexes into it
     * directly.
     */
    private List<Tags> categorysData = null;
    private int workTypeCheckIndex = -1;
    /**
     * Stays the string "-1" until a category is confirmed, then holds that category's product_type
     * as text.
     */
    private String cateCheckIndex = "-1";
    //作者年代
    private int decadeCheckIndex = -1;

    /**
     * Requests the category list. A non-empty tag_list builds both the category and the year
     * wheels, so until it arrives neither dialog can open; a failure only shows the server's tip.
     */
    private void requestWorksCategorys() {

        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The JSON value may be the literal text "null", which is treated like a
                    // missing key.
                    if (obj.has("tag_list") && !obj.getString("tag_list").equals("null")) {
                        categorysData = JSON.parseArray(obj.getString("tag_list"), Tags.class);
                        LogUtil.d("发布类别" + categorysData.size());
                        if (categorysData != null && categorysData.size() > 0) {
                            initWorksCategorys();
                            initWorksDecade();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity,
                "https://www.app.example/api/discover/discover_tag_list", null);
    }

    /**
     * Builds the category wheel and its dialog. Confirm writes the name and product_type to the
     * form and the product, clears the size when the category moves between the flat and non-flat
     * groups, and sets a size hint.
     */
    private void initWorksCategorys() {
        cateAlertView = LayoutInflater.from(this).inflate(R.layout.layout_wheelview, null);
        cateWheelView = (WheelView) cateAlertView
                .findViewById(R.id.WheelView);
        cateWheelView.setAdapter(new WorksCategoryAdapter(categorysData));
        cateWheelView.setCurrentItem(0);
        cateWheelView.setCyclic(false);
        cateWheelView.setInterpolator(new AnticipateOvershootInterpolator());
        cateAlertView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cateDialog != null && cateDialog.isShowing()) {
                    cateDialog.dismiss();
                }
            }
        });
        cateAlertView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cateDialog != null && cateDialog.isShowing()) {
                    int checkIndex = cateWheelView.getCurrentItem();
                    if (checkIndex != -1) {
                        String checkValue = categorysData.get(checkIndex).getTagname();
                        LogUtil.d("类别选择了：" + checkValue);
                        tvWorksCategory.setText(checkValue);
                        tvWorksCategory.setTag(categorysData.get(checkIndex).getProduct_type());
                        if (layoutOtherWorksCategory.getVisibility() == View.GONE) {
                            layoutOtherWorksCategory.setVisibility(View.VISIBLE);
                        }
                        cateCheckIndex = "" + categorysData.get(checkIndex).getProduct_type();
                        LogUtil.d("cateCheckIndex:" + cateCheckIndex);
                        //平面和立体类别互换时清空已填的尺寸
                        if (isSolid(product, Integer.parseInt(cateCheckIndex))) {
                            tvWorksSize.setText("");
                            product.setProduct_num_width("");
                            product.setProduct_num_height("");
                            product.setProduct_num_depth("");
                            product.setProduct_size("");
                        }
                        if (!TextUtils.isEmpty(cateCheckIndex) && TextUtils.isEmpty(tvWorksSize.getText().toString())) {
                            // Types 1, 2, 3 and 20 ask for two dimensions and every other type for
                            // three; the hint only changes while the size field is empty.
                            if (!cateCheckIndex.equals("1") && !cateCheckIndex.equals("2")
                                    && !cateCheckIndex.equals("3") && !cateCheckIndex.equals("20")) {
                                tvWorksSize.setHint("高 x 宽 x 长");
                            } else {
                                tvWorksSize.setHint("高 x 宽");
                            }
                        }
                        // From this point the size screen also sees the new type through
                        // cateCheckIndex.
                        product.setProduct_type(Integer.parseInt(cateCheckIndex));
                        checkSubmitButton();
                    }
                    cateDialog.dismiss();
                }
            }
        });
        // Empty dialog; its content is the wheel view set in doDialogCheck after showing.
        cateDialog = new AlertDialog.Builder(this).create();
    }

    /**
     * Options for the listing type wheel, rebuilt on each initWorksTypes call.
     */
    private List<PublishWorkTypeModel> workTypes = new ArrayList<>();

    /**
     * type int 作品开始化
     * 1标价出售 2拍卖作品 4非卖品 6私洽出售 7已售
     */
    private void initWorksTypes(int type) {
        // Options depend on mode: an auction being edited (type 2) keeps only the auction option,
        // other edits offer the four non-auction types, and a new listing gets all five. The wheel
        // view and dialog are recreated each time.
        workTypes.clear();
        //编辑拍卖作品时只能是拍卖
        if (isUpdate) {
            if (type == 2) {
                workTypes.add(new PublishWorkTypeModel("拍卖", 2));
            } else {
                workTypes.add(new PublishWorkTypeModel("标价出售", 1));
                workTypes.add(new PublishWorkTypeModel("私洽出售", 6));
                workTypes.add(new PublishWorkTypeModel("非卖品", 4));
                workTypes.add(new PublishWorkTypeModel("已售", 7));
            }
        } else {//发布还可以选择拍卖
            workTypes.add(new PublishWorkTypeModel("标价出售", 1));
            workTypes.add(new PublishWorkTypeModel("拍卖", 2));
            workTypes.add(new PublishWorkTypeModel("私洽出售", 6));
            workTypes.add(new PublishWorkTypeModel("非卖品", 4));
            workTypes.add(new PublishWorkTypeModel("已售", 7));
        }


        workTypeAlertView = LayoutInflater.from(this).inflate(R.layout.layout_wheelview, null);
        workTypeWheelView = (WheelView) workTypeAlertView
                .findViewById(R.id.WheelView);
        workTypeWheelView.setAdapter(new PublishWorkTypeAdapter(workTypes));
        workTypeWheelView.setCurrentItem(0);
        workTypeWheelView.setCyclic(false);
        workTypeWheelView.setInterpolator(new AnticipateOvershootInterpolator());
        workTypeAlertView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (workTypeDialog != null && workTypeDialog.isShowing()) {
                    workTypeDialog.dismiss();
                }
            }
        });
        workTypeAlertView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (workTypeDialog != null && workTypeDialog.isShowing()) {
                    // The wheel's current index is read against workTypes as it was when this
                    // wheel was built.
                    workTypeCheckIndex = workTypeWheelView.getCurrentItem();
                    if (workTypeCheckIndex != -1 && workTypes.size() > 0) {
                        PublishWorkTypeModel typeModel = workTypes.get(workTypeCheckIndex);
                        if (typeModel != null) {
                            tvCheckWorkType.setText(typeModel.getTypeName());
                            checkOtherType = typeModel.getTypeId();
                            // Index type codes map onto panels: 1 opens the priced-sale panel, 2
                            // the auction panel, and 4, 6 or 7 panel 1. checkOtherType keeps the
                            // raw code in every case.
                            if (checkOtherType == 1) {//标价
                                checkWorkType(2);
                            } else if (checkOtherType == 2) {//拍卖
                                checkWorkType(3);
                            } else {
                                checkWorkType(1);
                            }
                        }
                    }
                    workTypeDialog.dismiss();
                }
            }
        });
        workTypeDialog = new AlertDialog.Builder(this).create();
    }

    /**
     * 判读尺寸(false 或 true)
     */
    private boolean isSolid(Product product, int cateCheckIndex){
        // True only when a size is already filled and the old type and the new one lie on
        // different sides of the flat group 1, 2, 3, 20. Moving from type 2 to 5 with a size
        // present gives true; moving from 1 to 3 gives false.
        boolean isSolid = false;
        if (!TextUtils.isEmpty(tvWorksSize.getText().toString().trim()) && product.getProduct_type() != -1) {
            LogUtil.d("编辑商量的类型：product.getProduct_type() = " + product.getProduct_type() + "==cateCheckIndex="+cateCheckIndex);
            if (((product.getProduct_type()) == 1) || (product.getProduct_type() == 2) || (product.getProduct_type() == 3)
                    || (product.getProduct_type() == 20)) {
                if (cateCheckIndex != 1 && cateCheckIndex != 2 && cateCheckIndex != 3 && cateCheckIndex != 20){
                    isSolid = true;
                }
            } else {
                if (cateCheckIndex == 1 || cateCheckIndex == 2 || cateCheckIndex == 3 || cateCheckIndex == 20) {
                    isSolid = true;
                }
            }
        }
        return isSolid;
    }


    private View decadeAlertView;
    private WheelView decadeWheelView;


    /**
     * Builds the year wheel from decades and its dialog. Confirm copies the selected label into
     * tvWorksDecade and refreshes the button; cancel only closes the dialog.
     */
    private void initWorksDecade() {
        decadeAlertView = LayoutInflater.from(this).inflate(R.layout.layout_wheelview, null);
        decadeWheelView = (WheelView) decadeAlertView
                .findViewById(R.id.WheelView);
        decadeWheelView.setAdapter(new StrericWheelAdapter(decades));
        decadeWheelView.setCurrentItem(0);
        decadeWheelView.setCyclic(false);
        decadeWheelView.setInterpolator(new AnticipateOvershootInterpolator());

        decadeAlertView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (decadeDialog != null && decadeDialog.isShowing()) {
                    decadeDialog.dismiss();
                }
            }
        });
        decadeAlertView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (decadeDialog != null && decadeDialog.isShowing()) {
                    decadeCheckIndex = decadeWheelView.getCurrentItem();
                    if (decadeCheckIndex != -1) {
                        String checkValue = decades.get(decadeCheckIndex);
                        LogUtil.d("年代：" + checkValue);
                        tvWorksDecade.setText(checkValue);
                    }
                    decadeDialog.dismiss();
                    checkSubmitButton();
                }
            }
        });
        decadeDialog = new AlertDialog.Builder(this).create();
    }

    /**
     * Back tap from the base class's title bar goes through the same exit confirmation.
     */
    @Override
    public void finish(View v) {
        toFinish();
    }

    /**
     * Asks before leaving, with a different message for a new listing and for an edit. Confirm
     * records a behaviour event and closes through the superclass finish; cancel keeps the form as
     * it is.
     */
    public void toFinish() {
        //提示是否退出编辑
        CustomDialog dialog = new CustomDialog(context);
        if (TextUtils.isEmpty(productId)) {
            dialog.setMessage("确定退出发布?");
            dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogs, int i) {
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点取消", "发布");
                    dialogs.dismiss();
                    PublishWorksActivity.super.finish();
                }
            });
        } else {
            dialog.setMessage("确定退出编辑?");
            dialog.setYesButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogs, int i) {
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点取消", "发布");
                    dialogs.dismiss();
                    PublishWorksActivity.super.finish();
                }
            });
        }
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogs, int i) {
                dialogs.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Text watcher shared by the required text fields; only afterTextChanged has work to do.
     */
    private class MyTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            //检测发布按钮是否可用
            checkSubmitButton();
        }
    }

    //开始时间
    private void openDateDialog() {
        // Opens on today's date. A chosen day is accepted only if it is not before today, and then
        // becomes the auction start at midnight of that day.
        if (datePickerDialog == null) {
            Date today = new Date();
            datePickerDialog = new DatePickerDialog(PublishWorksActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    //判断时间
                    Date date = new Date(year - 1900, month, dayOfMonth);
                    try {
                        // Formatting and re-parsing the current time keeps only the date, giving
                        // today's midnight, so choosing today passes the check.
                        Date today = formatDate.parse(formatDate.format(new Date()));
                        LogUtil.d("today.getTime():" + String.valueOf(today.getTime()));
                        LogUtil.d("date.getTime():" + String.valueOf(date.getTime()));
                        if (date.getTime() >= today.getTime()) {
                            tvAuctionStartDay.setText(formatDate.format(date));
                            // The existing duration is kept: with end 86400 seconds after start,
                            // choosing a later day moves start to that day's midnight and end to
                            // 86400 seconds after it. With no positive duration the end is left
                            // alone.
                            long duration = product.getEnd_time() - product.getStart_time();
                            product.setStart_time(date.getTime() / 1000);
                            if (duration > 0) {
                                product.setEnd_time(product.getStart_time() + duration);
                            }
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

    private void openTimeDialog() {
        // Opens on the current hour and minute in 24-hour mode. The picked time is applied to the
        // stored start day, or to today when no start is set, and is rejected if it falls before
        // the current time.
        if (timePickerDialog == null) {
            Date today = new Date();
            timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    Date date = null;
                    // Start time is stored in seconds, so it is multiplied by 1000 for Date; the
                    // seconds of that base time are kept.
                    if (product.getStart_time() > 0) {
                        date = new Date(product.getStart_time() * 1000);
                    } else {
                        date = new Date();
                    }
                    date.setHours(hourOfDay);
                    date.setMinutes(minute);
                    Date today = new Date();
                    LogUtil.d("------------发布的时间：" + DataUtil.formatDistanceTime(date.getTime()));
                    LogUtil.d("------------今天的时间：" + DataUtil.formatDistanceTime(today.getTime()));
                    //判断时间是否合法
                    if (date.getTime() >= today.getTime()) {
                        // The day label is rewritten too, since a start taken from now may fall on
                        // a different day than the label shows.
                        tvAuctionStartTime.setText(formatTime.format(date));
                        tvAuctionStartDay.setText(formatDate.format(date));
                        long duration = product.getEnd_time() - product.getStart_time();
                        product.setStart_time(date.getTime() / 1000);
                        if (duration > 0) {
                            product.setEnd_time(product.getStart_time() + duration);
                        }
                    } else {
                        CustomToast.showText("不能少于当前时间");
                    }

                }
            }, today.getHours(), today.getMinutes(), true);
        }
        timePickerDialog.show();
    }

    private void showDurationDialog() {
        // Offered durations in hours; the picked index selects from this array.
        final int[] data = new int[]{1, 2, 6, 12, 24, 48, 72};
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
                Date start = new Date();
                long newTime = start.getTime() / 1000;
                // A missing start, or one already in the past, is moved to now before the duration
                // is added.
                if (product.getStart_time() == 0 || product.getStart_time() < newTime) {
                    product.setStart_time(newTime);
                }
                calendar.setTime(new Date(product.getStart_time() * 1000));
                // End equals start plus the chosen hours, so picking 48 puts the end 172800
                // seconds after the start.
                calendar.add(Calendar.HOUR_OF_DAY, data[which]);
                tvAuctionDuration.setText(data[which] + " 小时");
                product.setEnd_time(calendar.getTimeInMillis() / 1000);
            }
        });
        builder.show();
    }

    /**
     * 设置默认时长
     *
     * @param h
     */
    private void setAuctionProductDefaultTime(int h) {
        // Sets start to now and end to h hours later in epoch seconds; h = 24 adds 86400.
        Date today = new Date();
        product.setStart_time(today.getTime() / 1000);
        long endTime = product.getStart_time() + h * 3600;
        product.setEnd_time(endTime);
        LogUtil.d("设置拍品的默认时间" + product.getStart_time() + product.getEnd_time());
    }

}
