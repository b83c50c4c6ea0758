/*
 * Shows a two-column staggered grid of purchasable products and lets the user narrow it with three
 * drop-down filters: category, price order and price range. Each filter popup writes its choice
 * into productType, priceSort or priceMin/priceMax and calls resetData(), and getParams() turns
 * those fields into the list request's parameters. The refresh and load-more callbacks parse each
 * reply through receProduct() into the adapter. At most one popup is open at a time; the dimming
 * layer layoutGuide is shown while one is open and hidden through buyHandler shortly after it
 * closes. Categories come from a separate request made once, while the three sort options are
 * built locally.
 */
package cn.minovio.hll.activity.fragment.home;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.found.search.SearchActivity;
import cn.minovio.hll.adapter.CategoryPopuAdapter;
import cn.minovio.hll.adapter.FoundBuyAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.BuySpacesItemDecoration;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.GuideManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.NetWorkUtils;
import cn.minovio.hll.util.OnDoubleClickListener;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：购买Fragment
 */
public class FoundBuyFragment extends BaseRecyclerFragment implements BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener, OnDoubleClickListener {

    /**
     * Root view inflated in onCreateView; every findViewById in initView searches it, so it must
     * be set before onViewCreated runs.
     */
    private View mView;  //fragment缓存view
    private FoundBuyAdapter adapter;
    private LinearLayout layoutSearch, layoutTitleLine;// 搜索布局 标题分割线
    private RelativeLayout rl_noContent;//没有内容的显示
    private PopupWindow popuCateType, popuSequence, popuPrice;
    /**
     * The three popup content views are inflated on the first opening of their popup and then
     * reused; layoutGuide is the dimming layer whose click closes popups, and guideView is handed
     * to GuideManager after each refresh.
     */
    private View categoryView = null, sequenceView, pricerangeView, layoutNoNet, layoutGuide, guideView;
    private LayoutInflater inflater = null;
    private TextView tvCateType, tvSequence, tvPriceRange;// 类别 排序 价格区间
    private ListView listViewData, sequenceList;// 类别列表
    private CategoryPopuAdapter cateAdapte;
    private CategoryPopuAdapter sequenceAdapte;
    private EditText etPriceMin, etPriceMax;
    private FrameLayout layoutData;
    /**
     * Message 1 hides the dimming guide layer; it is posted 50 ms after any filter popup is
     * dismissed, and opening a popup removes any pending one so the layer stays under it.
     */
    private Handler buyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (layoutGuide.getVisibility() == View.VISIBLE)
                        layoutGuide.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * priceSort is 0 for default, 1 for low to high and 2 for high to low, matching the sort tags'
     * product_type values; productType stays -1 until a category is picked, which keeps
     * product_type out of the request.
     */
    private int priceSort = 0, productType = -1;
    /**
     * Price bounds kept exactly as typed, as text; null or empty means that bound is not sent.
     */
    private String priceMax, priceMin;
    /**
     * Three sort options built once in initPopuSequence; a row's position in the popup equals its
     * index here, which the item click relies on.
     */
    private List<Tags> sequenceLits = new ArrayList<>();
    /**
     * Filled by requestWorksCategorys with a leading all-categories entry; the same list is handed
     * to cateAdapte, so a row position indexes straight into it.
     */
    private List<Tags> categorysData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_foundbuy_main, null);
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.wrvRead);
        this.inflater = inflater;
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it assigns the recyclerView field configured below and
        // rl_noContent, which the scroll listener reads.
        initView();
        // Two vertical columns; the item decoration is given the same span count, 2.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new FoundBuyAdapter(getActivity());
        BuySpacesItemDecoration decoration = new BuySpacesItemDecoration(2);

        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // dis sums minus dy over all scrolling and is never reset, so it is zero only while
            // the net scroll is zero; scrolling 40 px down then 40 px up brings it back to 0.
            int dis = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once a scroll leaves dis nonzero, the next scroll-state change hides the
                // empty-result view.
                if (dis != 0 && rl_noContent.getVisibility() == View.VISIBLE)
                    rl_noContent.setVisibility(View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                dis -= dy;
            }
        });
        adapter.setOnItemClickListener(this);
        initRecyclerView(adapter, staggeredGridLayoutManager, false);
        layoutNoNet = mView.findViewById(R.id.layoutNoNet);
        // Tapping the no-network layer retries through initData.
        layoutNoNet.setOnClickListener(this);
        initData();

    }

    /**
     * Loads only when a connection exists; otherwise it shows the no-network layer and waits for a
     * tap on it to call this again.
     */
    protected void initData() {
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            layoutNoNet.setVisibility(View.GONE);
            resetData();
        } else {
            layoutNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a behaviour entry on every resume, not only the first showing.
        DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击购买", "购买");
    }

    private void initView() {

        layoutSearch = (LinearLayout) mView.findViewById(R.id.layoutSearch); // 搜索
        rl_noContent = (RelativeLayout) mView.findViewById(R.id.rl_noContent); // 无内容
        // Looks recyclerView up again under wrvBuy; this is the instance onViewCreated then passes
        // through initRecyclerView.
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.wrvBuy);
        layoutGuide = mView.findViewById(R.id.layoutGuide);
        layoutTitleLine = (LinearLayout) mView.findViewById(R.id.layoutTitleLine);
        mView.findViewById(R.id.LayoutCateType).setOnClickListener(this); // 类别
        mView.findViewById(R.id.LayoutSequence).setOnClickListener(this); // 排序
        mView.findViewById(R.id.LayoutPriceRange).setOnClickListener(this); // 价格区间
        tvCateType = (TextView) mView.findViewById(R.id.tvCateType); // 类别
        tvSequence = (TextView) mView.findViewById(R.id.tvSequence); // 排序
        tvPriceRange = (TextView) mView.findViewById(R.id.tvPriceRange); // 价格区间

        layoutData = (FrameLayout) mView.findViewById(R.id.layoutData); // 数据加载响应的布局
        layoutGuide.setOnClickListener(this);
        layoutSearch.setOnClickListener(this);
        // Categories are fetched once here; if the popup is opened before the reply arrives, its
        // list starts empty and is filled when the reply arrives.
        requestWorksCategorys(); // 请求分类
        guideView = inflater.inflate(R.layout.layout_homebuy_guide, null);
    }


    @Override
    protected String getBaseUrl() {
        return "https://www.market.example/api/discover/index";
    }

    @Override
    protected Map<String, String> getParams() {
        // Rebuilt for every request. Example: category type 3, range 10 to 50, page 2 gives
        // type=1, page=2, pagesize, price_sort=0, product_type=3, price_min=10, price_max=50.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("page", pageNo + "");
        params.put("pagesize", pageSize + "");
        params.put("price_sort", priceSort + ""); // 1:升序,2:降序,0：正常
        // Choosing the all-categories entry sets productType to 0, not -1, so product_type=0 is
        // sent from then on rather than omitted.
        if (productType != -1)
            params.put("product_type", productType + ""); // 分类
        // The reset button sets these to "", which TextUtils.isEmpty treats like null, so the
        // bound drops out.
        if (!TextUtils.isEmpty(priceMin))
            params.put("price_min", "" + priceMin); // 最小价格
        if (!TextUtils.isEmpty(priceMax))
            params.put("price_max", "" + priceMax); // 最大的价格

        return params;
    }


    @Override
    protected void onRefreshSuccess(String response) {
        // A refresh replaces the whole list: a non-empty page hides the empty view and shows the
        // data, while an empty or null page shows the empty view and clears the adapter.
        try {
            List<Product> lists = receProduct(response);
            if (lists != null && lists.size() > 0) {
                rl_noContent.setVisibility(View.GONE);
                layoutData.setVisibility(View.VISIBLE);
                adapter.refresh(lists);
                // Jumps back to the top so results of a new filter start from the first item.
                if (adapter.getItemCount() > 0)
                    recyclerView.scrollToPosition(0);
            } else {
                rl_noContent.setVisibility(View.VISIBLE);
                adapter.refresh(new ArrayList<Product>());
                // An empty first page also ends paging.
                noMoreToLoad();
            }
            checkData(lists != null ? lists.size() : 0); // 检测是否能够加载数据
        } catch (JSONException e) {
            // On a parse error the adapter and empty view are left as they were.
            e.printStackTrace();
        }
        // Runs after every successful refresh, including one whose JSON failed to parse.
        GuideManager.initHomeBuyGuide(getActivity(),layoutTitleLine, guideView, "homeBuy"); // 初始化新手引导

    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        LogUtil.d("购买页数据 =" + response);
        try {
            List<Product> lists = receProduct(response);
            // receProduct returns null for a page with no products; that null goes to append
            // unchanged and checkData receives 0.
            adapter.append(lists);
            checkData(lists == null ? 0 : lists.size()); // 检测是否能够加载数据
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when discover_list or its product_list key is absent, or when product_list
     * reads exactly "[]"; otherwise the product_list text goes to ReceJson. Example:
     * {"discover_list":{"product_list":[]}} gives null.
     */
    private List<Product> receProduct(String json) throws JSONException {

        JSONObject object = new JSONObject(json);
        if (object.has("discover_list")) {
            // discover_list is read as text and parsed again, so its value must form a JSON
            // object.
            JSONObject obj = new JSONObject(object.getString("discover_list"));
            if (obj.has("product_list")) {
                // The test compares text, so only an empty array written exactly as "[]" stops
                // here; any other spelling goes on to ReceJson.
                if (!"[]".equals(obj.getString("product_list"))) {
                    return ReceJson.getInstance().receProductLists(obj.getString("product_list"));
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);

    }


    @Override
    public void onItemClick(View view, int i, long l) {
        Product product = adapter.getItemData(i);
        // getItemData may give null for a position, in which case nothing opens.
        if (product != null)
            DispatchUriOpen.getInstance()
                    .dispathOpenToDetail(getActivity(), product.index_type, product.product_id);
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("onClick " + v.getId());
        switch (v.getId()) {

            case R.id.layoutNoNet:
                initData();
                break;
            // Both price-order rows set the header label and then pass the sort value on to
            // doPopuSequence.
            case R.id.layoutDown:// 价格 降序排列
                tvSequence.setText("价格从高到低");
                doPopuSequence(2);
                break;
            case R.id.layoutUp:// 价格升序排列
                tvSequence.setText("价格从低到高");
                doPopuSequence(1);

                break;
            case R.id.layoutSearch:// 点击搜索
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击搜索", "购买");
                Bundle bundle = new Bundle();
                // SearchActivity receives FROMTYPE_TAG set to 1; the zero animations make the
                // switch to it immediate.
                bundle.putInt("FROMTYPE_TAG", 1);
                IntentUtil.intentStartActivity(getActivity(), SearchActivity.class, bundle);
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.LayoutCateType:// 类别
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击类别", "购买");
                // Each filter header first closes the other two popups, so at most one is open;
                // its own popup is toggled inside the matching initPopu method.
                if (popuSequence != null && popuSequence.isShowing())
                    popuSequence.dismiss();
                if (popuPrice != null && popuPrice.isShowing())
                    popuPrice.dismiss();
                initPopuCategory(v);
                break;
            case R.id.LayoutSequence:// 排序
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击排序", "购买");
                if (popuCateType != null && popuCateType.isShowing())
                    popuCateType.dismiss();
                if (popuPrice != null && popuPrice.isShowing())
                    popuPrice.dismiss();
                initPopuSequence(v);
                break;
            case R.id.LayoutPriceRange:// 价格区间
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击价格区间", "购买");
                if (popuCateType != null && popuCateType.isShowing())
                    popuCateType.dismiss();
                if (popuSequence != null && popuSequence.isShowing())
                    popuSequence.dismiss();
                initPopuPriceRange(v);
                break;
            // The dimming layer covers the screen under an open popup, so a tap on it closes
            // whichever popup is showing.
            case R.id.layoutGuide:
                hiddenPopuWindow(); // 隐藏弹出窗口
                break;
            case R.id.btnResetPrice: // 重置 价格区间
                // Clears both boxes and both bounds, then reloads; the price popup stays open.
                etPriceMin.setText("");
                etPriceMax.setText("");
                priceMin = "";
                priceMax = "";
                resetData();
                break;
            case R.id.btnMakeSurePrice: // 确定 价格区间
                ShowKeyboard.hide(getActivity());
                String minPrice = etPriceMin.getText().toString().toString();
                String maxPrice = etPriceMax.getText().toString().toString();

                // Exactly one filled box is rejected with a toast and the popup stays open.
                if (!TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                    CustomToast.showText("请输入最高价");
                    return;
                } else if (TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
                    CustomToast.showText("请输入最低价");
                    return;
                } else if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
                    double minprice = Double.parseDouble(minPrice);
                    double maxprice = Double.parseDouble(maxPrice);
                    if (minprice > maxprice) {
                        CustomToast.showText("最高价应该大于最低价");
                        rl_noContent.setVisibility(View.GONE);
                        return;
                    } else {
                        priceMin = etPriceMin.getText().toString().toString();
                        priceMax = etPriceMax.getText().toString().toString();
                        rl_noContent.setVisibility(View.GONE);
                    }
                }
                // With both boxes empty none of the branches above runs, so priceMin and priceMax
                // keep whatever values they held for this reload.
                resetData();
                // Closing the popup fires its dismiss listener, which schedules the hiding of the
                // dimming layer.
                hiddenPopuWindow(); // 隐藏弹出窗口
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("输入价格区间" + priceMin + "至" + priceMax, "购买");

                break;
            case R.id.layoutNormal:

                // Only the label changes here; priceSort and the list are left as they are.
                tvSequence.setText("默认排序");
                break;
            default:
                break;
        }
    }

    /**
     * Stores the sort and reloads. When the sort popup is open it is closed and the label set from
     * sort; the onClick callers pass 1 or 2 and have already set the same label, while -1 would
     * skip the reload.
     */
    private void doPopuSequence(int sort) {
        if (popuSequence != null && popuSequence.isShowing()) {
            popuSequence.dismiss();
            switch (sort) {
                case 0:
                    tvSequence.setText("默认排序----");
                    break;
                case 1:
                    tvSequence.setText("价格从低到高");
                    break;
                case 2:
                    tvSequence.setText("价格从高到低");
                    break;
            }
        }
        if (sort != -1) {
            priceSort = sort;
            resetData();
        }
    }

    /**
     * Each dismissal runs that popup's listener, which posts message 1 to hide layoutGuide 50 ms
     * later.
     */
    private void hiddenPopuWindow() {

        if (popuCateType != null && popuCateType.isShowing())
            popuCateType.dismiss(); // 隐藏
        if (popuSequence != null && popuSequence.isShowing())
            popuSequence.dismiss(); // 隐藏
        if (popuPrice != null && popuPrice.isShowing())
            popuPrice.dismiss(); // 隐藏
    }

    /**
     * 类别
     *
     * @param view view
     */
    private void initPopuCategory(View view) {
        // List view, adapter and click handler are created on the first opening and kept for the
        // fragment's life.
        if (categoryView == null) {
            categoryView = inflater.inflate(R.layout.layout_foundbuy_category, null);
            listViewData = (ListView) categoryView.findViewById(R.id.listViewData);
            cateAdapte = new CategoryPopuAdapter(getActivity());
            listViewData.setAdapter(cateAdapte);
            listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position != -1) {
                        // Indexing categorysData by row works because cateAdapte displays this
                        // same list in the same order.
                        productType = categorysData.get(position).getProduct_type();
                        // The selection mark is updated before the reload so the popup shows the
                        // new choice when reopened.
                        resetCategorys(position);
                        hiddenPopuWindow();
                        resetData();
                        DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("选择类别" + categorysData.get(position).getTagname(), "购买");
                        tvCateType.setText(categorysData.get(position).getTagname());
                    }
                }
            });
        }
        if (popuCateType == null) {
            // Height is two fifths of the screen, computed in ints with the multiply first; a 1920
            // px screen gives 3840 / 5 = 768 px.
            popuCateType = new PopupWindow(categoryView, ViewGroup.LayoutParams.MATCH_PARENT, (DeviceUtils.screenHeight(getActivity()) * 2 / 5));
            popuCateType.setOutsideTouchable(true);
            // Fills only if categories have already arrived; otherwise the category request's
            // success fills cateAdapte later.
            if (categorysData != null && categorysData.size() > 0)
                cateAdapte.replaceAll(categorysData);

        }
        // A second tap on the same header closes its popup.
        if (popuCateType.isShowing()) {
            popuCateType.dismiss();
        } else {
            popuCateType.showAsDropDown(view, 0, 1);
            ViewTextUtil.getInstance().setTextViewRightImg(getActivity(), tvCateType, R.drawable.icon_buy_up);
            // Cancelling a pending hide keeps the dimming layer when switching popups: closing the
            // previous popup posted message 1 just before this opening.
            buyHandler.removeMessages(1);
            layoutGuide.setVisibility(View.VISIBLE);
        }
        // Set on every call; a PopupWindow holds one dismiss listener, so this replaces the
        // previous one instead of adding another.
        popuCateType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                buyHandler.sendEmptyMessageDelayed(1, 50);
                // The header arrow shows up while the popup is open and down once it closes.
                ViewTextUtil.getInstance().setTextViewRightImg(getActivity(), tvCateType, R.drawable.icon_buy_down);
            }
        });
    }

    // 重置类别
    private void resetCategorys(int selectPosition) {

        // Marks only selectPosition as selected; a position outside the list clears every mark.
        // notifyDataSetChanged redraws the marks.
        if (categorysData != null && categorysData.size() > 0) {
            for (int i = 0; i < categorysData.size(); i++) {
                if (i == selectPosition)
                    categorysData.get(i).setSelected(true);
                else
                    categorysData.get(i).setSelected(false);
            }
            cateAdapte.notifyDataSetChanged();
        }
    }

    // 重置排序
    private void resetSequence(int selectPosition) {
        // sequenceAdapte is set up in the same block that fills sequenceLits, so it exists
        // whenever this list is non-empty.
        if (sequenceLits != null && sequenceLits.size() > 0) {
            for (int i = 0; i < sequenceLits.size(); i++) {
                if (i == selectPosition)
                    sequenceLits.get(i).setSelected(true);
                else
                    sequenceLits.get(i).setSelected(false);
            }
            sequenceAdapte.notifyDataSetChanged();
        }
    }

    private void initPopuSequence(View view) {
        if (sequenceView == null) {
            // Guarded by sequenceView being null, so the three options are built once and
            // reopening does not duplicate them; product_type holds the priceSort value for each
            // row.
            for (int i = 0; i < 3; i++) {
                Tags tags = new Tags();
                tags.setProduct_type(i);
                if (i == 0) {
                    tags.setSelected(true);
                    tags.setTagname("默认排序");
                } else {
                    if (i == 1)
                        tags.setTagname("价格从低到高");
                    else if (i == 2)
                        tags.setTagname("价格从高到低");
                    tags.setSelected(false);
                }
                sequenceLits.add(tags);
            }
            sequenceView = inflater.inflate(R.layout.layout_foundbuy_category, null);
            sequenceList = (ListView) sequenceView.findViewById(R.id.listViewData);
            sequenceAdapte = new CategoryPopuAdapter(getActivity());
            sequenceList.setAdapter(sequenceAdapte);
            sequenceAdapte.replaceAll(sequenceLits);
            sequenceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position != -1) {
                        // The tag's product_type, equal to its row position, becomes the request's
                        // price_sort.
                        priceSort = sequenceLits.get(position).getProduct_type();
                        resetSequence(position);
                        hiddenPopuWindow(); // 隐藏弹出窗口
                        resetData();
                        DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("选择排序" + sequenceLits.get(position).getTagname(), "购买");

                        // The header uses short labels of its own rather than the tag names.
                        if (position == 1)
                            tvSequence.setText("价格顺序");
                        else if (position == 2)
                            tvSequence.setText("价格倒序");
                        else
                            tvSequence.setText("排序");
                    }
                }
            });
        }
        if (popuSequence == null) {
            // Wraps its content height, unlike the category popup's fixed two fifths of the
            // screen.
            popuSequence = new PopupWindow(sequenceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popuSequence.setOutsideTouchable(true);

        }
        if (popuSequence.isShowing()) {
            popuSequence.dismiss();
        } else {
            popuSequence.showAsDropDown(view, 0, 1);
            ViewTextUtil.getInstance().setTextViewRightImg(getActivity(), tvSequence, R.drawable.icon_buy_up);
            buyHandler.removeMessages(1);
            layoutGuide.setVisibility(View.VISIBLE);
        }
        popuSequence.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                buyHandler.sendEmptyMessageDelayed(1, 50);
                ViewTextUtil.getInstance().setTextViewRightImg(getActivity(), tvSequence, R.drawable.icon_buy_down);
            }
        });
    }

    // 价格区间
    private void initPopuPriceRange(View view) {
        if (pricerangeView == null) {
            // Content view and button wiring happen once; both buttons route to onClick.
            pricerangeView = inflater.inflate(R.layout.layout_foundbuy_pricerange, null);
            etPriceMin = (EditText) pricerangeView.findViewById(R.id.etPriceMin);
            etPriceMax = (EditText) pricerangeView.findViewById(R.id.etPriceMax);
            pricerangeView.findViewById(R.id.btnResetPrice).setOnClickListener(this); // 重置
            pricerangeView.findViewById(R.id.btnMakeSurePrice).setOnClickListener(this); // 确定

            etPriceMin.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    etPriceMin.requestFocus();
                    etPriceMin.setCursorVisible(true);//设置输入框中的光标为可见
                    // Returning false lets the EditText still handle the touch itself, such as
                    // cursor placement.
                    return false;
                }
            });
        }
        if (popuPrice == null) {
            popuPrice = new PopupWindow(pricerangeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popuPrice.setOutsideTouchable(true);
            // Focusable so the EditTexts can take keyboard input; ADJUST_RESIZE resizes the window
            // when the soft keyboard appears.
            popuPrice.setFocusable(true);
            popuPrice.setBackgroundDrawable(new BitmapDrawable());
            popuPrice.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (popuPrice.isShowing()) {
            popuPrice.dismiss();
        } else {
            popuPrice.showAsDropDown(view, 0, 1);
            etPriceMin.setCursorVisible(true);
            ViewTextUtil.getInstance().setTextViewRightImg(getActivity(), tvPriceRange, R.drawable.icon_buy_up);
            buyHandler.removeMessages(1);
            layoutGuide.setVisibility(View.VISIBLE);
        }
        popuPrice.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                buyHandler.sendEmptyMessageDelayed(1, 50);
                ViewTextUtil.getInstance().setTextViewRightImg(getActivity(), tvPriceRange, R.drawable.icon_buy_down);
            }
        });
        // Runs on every call, including one that has just closed the popup.
        ShowKeyboard.showKeyBoard(etPriceMin, getActivity());

    }

    // 获取分类
    private void requestWorksCategorys() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        // The tag request is a POST with no parameters.
        httpEntity.params = new HashMap<String, String>();
        httpEntity.httpListener = new HttpEntity.HttpListener() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Cleared first so a repeated reply replaces the list rather than appending to
                    // it.
                    categorysData.clear();
                    if (obj.has("tag_list")) {
                        // With org.json a JSON null reads as the text "null", so a null tag_list
                        // leaves the list empty and the adapter is then cleared.
                        if (!obj.getString("tag_list").equals("null")) {
                            // This entry is always row 0, selected by default, and carries
                            // product_type 0.
                            Tags tags = new Tags();
                            tags.setSelected(true);
                            tags.setTagname("全部类别");
                            tags.setProduct_type(0);
                            categorysData.add(tags);
                            List<Tags> lists = JSON.parseArray(obj.getString("tag_list"), Tags.class);
                            LogUtil.d("发布类别" + categorysData.size());
                            if (lists != null)
                                categorysData.addAll(lists);
                        }
                    }
                    // cateAdapte exists only after the category popup has been opened once; until
                    // then the list is copied in on first opening.
                    if (cateAdapte != null)
                        cateAdapte.replaceAll(categorysData);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.POST_METHOD,
                httpEntity, "https://www.market.example/api/discover/discover_tag_list", null);
    }


    @Override
    public void onDoubleClick(int position) {
        LogUtil.d("onDoubleClick......");
        // Smooth-scrolls the grid back to the first item.
        recyclerView.smoothScrollToPosition(0);
    }
}
