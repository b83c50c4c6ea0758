/*
 * Shows a paged grid of discover items under a header that holds up to four focus tiles and a row
 * of special columns, with search, category and QR-scan controls in the top bar. onViewCreated
 * builds the views, hands the grid and adapter to the PagingListFragment base, and requests the
 * special columns. getData then loads each page through API.foundList into onSuccessGetData. The
 * first success that finds the tile row empty fills the focus tiles, and every page-1 success
 * reloads the columns. The adapter posts follow events to foundHandler, and like and vote
 * broadcasts update items by share id while the view exists.
 */
package cn.minovio.hll.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.found.FoundTypeActivity;
import cn.minovio.hll.activity.found.HotInvitationActivity;
import cn.minovio.hll.activity.found.HotShopActivity;
import cn.minovio.hll.activity.found.NewShareActivity;
import cn.minovio.hll.activity.found.SpecialColumnActivity;
import cn.minovio.hll.activity.found.SpecialColumnDetailActivity;
import cn.minovio.hll.activity.found.search.SearchActivity;
import cn.minovio.hll.activity.fragment.PagingListFragment;
import cn.minovio.hll.activity.user.common.ContactActivity;
import cn.minovio.hll.adapter.FoundOldAdapter;
import cn.minovio.hll.adapter.FoundSpecialColumnAdapter;
import cn.minovio.hll.adapter.SimpleBaseAdapter;
import cn.minovio.hll.entity.FoundList;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.SpecialColumn;
import cn.minovio.hll.entity.SpecialColumnList;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.thirdparty.qrcode.CaptureActivity;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.OnDoubleClickListener;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.GridViewWithHeaderAndFooter;
import cn.minovio.hll.widget.SquareGridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 发现界面
 */
public class FoundOldFragment extends PagingListFragment implements View.OnClickListener, OnDoubleClickListener {
    /**
     * Row of focus tiles; its child count also serves as the "tiles already built" check in
     * getData.
     */
    private LinearLayout title;
    /**
     * Square grid showing at most the first four special columns.
     */
    private SquareGridView hotTitle;
    /**
     * Horizontal list of the same first columns plus one appended blank entry.
     */
    private HListView hlvSpecialColumn;
    private View titleMore;
    private GridViewWithHeaderAndFooter gridView;
    private SwipeRefreshLayout refreshLayout;
    private FoundOldAdapter adapter;
    private View headView;

    private View type;
    private View qrcode;
    private View search;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Screen width in pixels, read once in initView and reused for the tile and column image
     * sizes.
     */
    private int screenWidth;
    private int imgWidth = 0;
    /**
     * Request code sent along with the QR scanner launch in onClick.
     */
    public static final int REQUEST_IMAGE = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment host attaches the returned view
        // itself.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_found_test, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it inflates headView, which initHeadView and
        // initListener both read.
        initView(view);
        initHeadView();
        adapter = new FoundOldAdapter(getActivity(), foundHandler);
        gridView.setAdapter(adapter);
        // Registers the grid, adapter and refresh layout with the paging base class; getData below
        // is the page loader it overrides.
        initPagingList(gridView, adapter, refreshLayout);
        initListener();
        initSpecialColumn();
        // The receiver is registered on the activity here and unregistered in onDestroyView, so
        // a recreated view registers exactly one receiver.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        // These three action strings must match the cases in ReceiveBroadCast.onReceive, or a
        // broadcast is received and ignored.
        intentFilter.addAction("action.like.add");
        intentFilter.addAction("action.like.delete");
        intentFilter.addAction("ANDROID.CN.MINOVIO.HLL.ACTION.VOTED");
        getActivity().registerReceiver(receiveBroadCast, intentFilter);
    }

    private void initListener() {
        type.setOnClickListener(this);
        qrcode.setOnClickListener(this);
        headView.findViewById(R.id.title_more).setOnClickListener(this);
        // Search uses a focus listener, not a click listener, so the box opens SearchActivity as
        // soon as it gains focus.
        search.setOnFocusChangeListener(new searchFocusChange());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Product product = adapter.getItem(position);
                if (product != null) {
                    // Topic items are opened by share_id, and every other type by product_id, both
                    // through the shared dispatcher.
                    DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(), product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
                }
            }
        });
    }

    private void initHeadView() {
        title = (LinearLayout) headView.findViewById(R.id.title);
        hotTitle = (SquareGridView) headView.findViewById(R.id.hot_title);
        hlvSpecialColumn = (HListView) headView.findViewById(R.id.hlvSpecialColumn);
        titleMore = headView.findViewById(R.id.title_more);
    }

    private void initView(View root) {
        LinearLayout foundParent = (LinearLayout) root.findViewById(R.id.fragment_found);
        // foundParent is passed only so the header gets proper layout params; the header is not
        // attached here but added to the grid a few lines below.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_found_head, foundParent, false);
        gridView = (GridViewWithHeaderAndFooter) root.findViewById(R.id.grid_view);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_fresh_layout);
        type = root.findViewById(R.id.type);
        qrcode = root.findViewById(R.id.two_code);
        search = root.findViewById(R.id.search);
        gridView.addHeaderView(headView);
        //设置 title 的 宽度
        screenWidth = DisplayUtil.getScreenWidth(getActivity());
        // Two images share a row, with 30 px of total margin; for example, a 1080 px screen gives
        // (1080 - 30) / 2 = 525 px per image.
        imgWidth = (screenWidth - 30) / 2;
    }

    private void initSpecialColumn() {
        API.specialColumn(0, new CallBack<SpecialColumnList>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(SpecialColumnList object) {
                // Only a non-empty column list replaces the stored entries; a null or empty list
                // keeps what is already shown.
                if (object.getRESPONSE_INFO().getColumn_list() != null && object.getRESPONSE_INFO().getColumn_list().size() > 0) {

                    columnListEntities.clear();
                    columnListEntities.addAll(object.getRESPONSE_INFO().getColumn_list());
                    initHotTitle();
                }
            }

            @Override
            public void failure(int errorNo, String strMsg) {
                // Only the failure path hides the loading indicator; success leaves it to the
                // paging calls.
                hiddenLoading();
            }

            @Override
            public void end() {

            }
        });
    }

    Handler foundHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only the follow message is handled. Every item whose author id matches the
                // followed user is marked as followed, so several posts by one author update
                // together.
                case FoundOldAdapter.ATTENTIONUSER_REQUEST:
                    Product product = (Product) msg.obj;
                    for (int i = 0; i < adapter.getDataSource().size(); i++) {
                        // Every item in the data source must have a non-null user with a
                        // user_id, or this throws.
                        if (adapter.getDataSource().get(i).getUser().user_id.equals(product.getUser().getUser_id())) {
                            adapter.getDataSource().get(i).getUser().setIs_follow(1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Kept so that titleClick can read the tile titles at click time, after initTitle has
     * returned.
     */
    private List<FoundList.RESPONSEINFOEntity.DiscoverListEntity.FocusListEntity> focus_list;

    private void initTitle(List<FoundList.RESPONSEINFOEntity.DiscoverListEntity.FocusListEntity> focus_list) {
        if (focus_list != null) {
            this.focus_list = focus_list;
            title.removeAllViews();
            // Each tile is a quarter of the screen minus 10 dp; for example, if 10 dp is 30 px, a
            // 1080 px screen gives (1080 - 30) / 4 = 262 px.
            int width = (screenWidth - Util.dp2px(getActivity(), 10.0F)) / 4;
            // Builds at most four tiles, and fewer when the list is shorter; a null list leaves
            // the row empty, so the next successful page retries.
            for (int i = 0; i < focus_list.size() && i < 4; i++) {
                View head = LayoutInflater.from(getActivity()).inflate(R.layout.found_title_style, title, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                head.setLayoutParams(params);
                ImageView imageView = (ImageView) head.findViewById(R.id.title_image);
                // Each tile's index picks a fixed destination in titleClick, not one based on the
                // tile's own data.
                imageView.setOnClickListener(new titleClick(i));
                String url = focus_list.get(i).getPic_url();
                Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                title.addView(head);
            }
        }
    }

    private class searchFocusChange implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Focus is dropped before launching search, so returning to this screen and
                // focusing the box again opens search again.
                v.clearFocus();
                v.setFocusableInTouchMode(true);
                v.setFocusable(true);
                Bundle bundle = new Bundle();
                bundle.putInt("FROMTYPE_TAG", 1);
                IntentUtil.intentStartActivity(getActivity(), SearchActivity.class, bundle);
            }

        }
    }

    private class titleClick implements View.OnClickListener {

        private int titlePosition;

        public titleClick(int position) {
            this.titlePosition = position;
        }

        @Override
        public void onClick(View v) {
            // Positions 0 to 2 forward the matching focus title, position 3 opens the contact
            // screen with type 0 and no title, and any other index does nothing.
            switch (titlePosition) {
                case 0:
                    Intent first = new Intent(getActivity(), NewShareActivity.class);
                    first.putExtra("TITLE", focus_list.get(0).getTitle());
                    startActivity(first);
                    break;
                case 1:
                    Intent second = new Intent(getActivity(), HotShopActivity.class);
                    second.putExtra("TITLE", focus_list.get(1).getTitle());
                    startActivity(second);
                    break;
                case 2:
                    Intent three = new Intent(getActivity(), HotInvitationActivity.class);
                    three.putExtra("TITLE", focus_list.get(2).getTitle());
                    startActivity(three);
                    break;
                case 3:
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    IntentUtil.go2Activity(getActivity(), ContactActivity.class, bundle, true);
                    break;
            }
        }
    }

    private List<SpecialColumn.ColumnListEntity> columnListEntities = new ArrayList<>();

    private void initHotTitle() {
        SpecialColumnAdapter specialColumnAdapter = new SpecialColumnAdapter(getActivity());
        // The square grid gets only the first four entries, or the whole list when it is shorter.
        specialColumnAdapter.addData(columnListEntities.size() > 4 ? columnListEntities.subList(0, 4) : columnListEntities);
        hotTitle.setAdapter(specialColumnAdapter);
        FoundSpecialColumnAdapter foundSpecialColumnAdapter = new FoundSpecialColumnAdapter(getActivity());
        if (columnListEntities.size() > 4) {
            // After this, columnListEntities is a separate copy of the first four entries, so
            // later clear() or add() calls do not touch the dropped entries.
            columnListEntities = new ArrayList<>(columnListEntities.subList(0, 4));
        }
        SpecialColumn.ColumnListEntity columnListEntity = new SpecialColumn.ColumnListEntity();
        // The blank entity becomes the last item of the horizontal list. The next
        // initSpecialColumn success clears it before re-adding, so blanks do not pile up.
        columnListEntities.add(columnListEntity);
        foundSpecialColumnAdapter.addData(columnListEntities);
        hlvSpecialColumn.setAdapter(foundSpecialColumnAdapter);
        hlvSpecialColumn.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                // The position indexes columnListEntities directly, which lines up with the
                // adapter because both were filled from this same list.
                SpecialColumn.ColumnListEntity columnListEntity = columnListEntities.get(position);
                if (columnListEntity != null) {
                    // Column type "5" opens a_url in the in-app web page; every other type opens
                    // the column detail screen by aid.
                    if (!TextUtils.isEmpty(columnListEntity.getTourl_type()) && "5".equals(columnListEntity.getTourl_type())) {
                        IntentUtil.intentStartMyLoadWebActivity(getActivity(), "", columnListEntity.a_url, false);
                    } else {
                        Intent intent = new Intent(getActivity(), SpecialColumnDetailActivity.class);
                        intent.putExtra("aid", columnListEntity.getAid());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onDoubleClick(int position) {
        // A double tap scrolls the grid back to the top; the tapped position is ignored.
        gridView.smoothScrollToPosition(0);
    }

    @Override
    protected void getData(final int page) {
        // The page number comes from the paging base class and PAGESIZE is its page size; prepare,
        // success and end report back to it in that order.
        API.foundList(page, PAGESIZE, new CallBack<FoundList>() {
            @Override
            public void prepare(String url) {
                onStartGetData(page);
            }

            @Override
            public void success(FoundList object) {
                FoundList.RESPONSEINFOEntity.DiscoverListEntity foundList = object.getRESPONSE_INFO().getDiscover_list();
                onSuccessGetData(foundList.getPs_list());
                // Focus tiles are built once per view, so later pages and refreshes keep the first
                // set of tiles.
                if (title.getChildCount() == 0) { // 避免多次设置title
                    initTitle(object.getRESPONSE_INFO().getDiscover_list().getFocus_list());
                }
                // Page 1 means a first load or a pull-to-refresh, so the special columns are
                // fetched again only then.
                if (page == 1) {
                    // 更新特色专题
                    initSpecialColumn();
                }
            }

            @Override
            public void failure(int errorNo, String strMsg) {
                // The server's error text is shown as is in a toast; paging cleanup is left to
                // end().
                CustomToast.showText(strMsg);
            }

            @Override
            public void end() {
                onEndGetData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type:
                startActivity(new Intent(getActivity(), FoundTypeActivity.class));
                break;
            case R.id.title_more:
                startActivity(new Intent(getActivity(), SpecialColumnActivity.class));
                break;
            case R.id.two_code:
                // The scanner is launched for a result tagged with REQUEST_IMAGE.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_IMAGE);
                break;
        }
    }

    /**
     * Adapter for the square header grid, drawing one sized column image per cell.
     */
    class SpecialColumnAdapter extends SimpleBaseAdapter<SpecialColumn.ColumnListEntity> {

        public SpecialColumnAdapter(Context context) {
            super(context);
        }

        //头频道最多四个
        @Override
        public int getCount() {
            // Caps the grid at four cells even if more data was added; initHotTitle already passes
            // at most four, so this is a second guard.
            return dataSource.size() <= 4 ? super.getCount() : 4;
        }

        @Override
        public int[] getItemResource() {
            return new int[]{R.layout.fount_hot_title_style};
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder viewHolder, int resourceId) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.width = imgWidth;
            // Keeps a 576:273 aspect ratio; with a 525 px width the height is 525 * 273 / 576 =
            // 248 px after integer division.
            params.height = (imgWidth) * 273 / 576;
            imageView.setLayoutParams(params);
            // Glide loads the image at the same size as the view, so it does not decode a larger
            // bitmap than the cell shows.
            Glide.with(getActivity()).load(getItem(position).getPic_url()).override(params.width, params.height).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            // A new listener is bound on every getItemView call, so a recycled row always opens
            // the column it currently shows.
            convertView.setOnClickListener(new SpecialColumnClick(getItem(position)));
            return convertView;
        }
    }

    /**
     * Click routing for grid cells, following the same type "5" rule as the horizontal list.
     */
    private class SpecialColumnClick implements View.OnClickListener {
        private SpecialColumn.ColumnListEntity columnListEntity;

        public SpecialColumnClick(SpecialColumn.ColumnListEntity columnListEntity) {
            this.columnListEntity = columnListEntity;
        }

        @Override
        public void onClick(View v) {
            if (columnListEntity != null) {
                if (!TextUtils.isEmpty(columnListEntity.getTourl_type()) && "5".equals(columnListEntity.getTourl_type())) {
                    IntentUtil.intentStartMyLoadWebActivity(getActivity(), "", columnListEntity.a_url, false);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialColumnDetailActivity.class);
                    intent.putExtra("aid", columnListEntity.getAid());
                    startActivity(intent);
                }
            }
        }
    }

    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "id" extra carries the share id that the adapter uses to find the item to
            // update.
            String shareId = intent.getStringExtra("id");
            switch (intent.getAction()) {
                case "action.like.add":
                    adapter.updateLikeNum(shareId);
                    break;
                case "action.like.delete":
                    adapter.deleteLikeNum(shareId);
                    break;
                case "ANDROID.CN.MINOVIO.HLL.ACTION.VOTED":
                    adapter.updateVoted(shareId);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver added in onViewCreated before the base class tears the view
        // down, keeping each register and unregister paired.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }
}
