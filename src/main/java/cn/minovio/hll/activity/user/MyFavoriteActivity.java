/*
 * Shows the user's favorites as a paged, pull-to-refresh list, with a popup menu in the title that
 * filters by category. onCreate hands the list, adapter and refresh layout to the paging base
 * class and makes the title open the popup. getData requests a page for the current type, and each
 * non-empty response rebuilds the popup with per-category counts. Choosing a menu row sets the
 * shared type field and reloads from page 1, so type links the menu, the title and the request.
 * Until a non-empty page arrives, popup is null and tapping the title does nothing.
 */
package cn.minovio.hll.activity.user;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.PagingListActivity;
import cn.minovio.hll.adapter.CardListAdapter;
import cn.minovio.hll.adapter.HisAllClassAdapter;
import cn.minovio.hll.entity.ClassType;
import cn.minovio.hll.entity.ResultMyFavList;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.recyclerlayoutmanager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends PagingListActivity {

    @Bind(R.id.listview)
    ListView listView;
    private CardListAdapter adapter;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private List<String> mlist;
    /**
     * Parallel to drawableSelectedIds and txts, where index i is menu row i. initClassType loops
     * over drawableIds.length, so the three arrays must keep the same length.
     */
    private int[] drawableIds = {R.drawable.top_class_all_selector,
            R.drawable.top_class_share_selector,
            R.drawable.top_class_goods_selector,
            R.drawable.top_class_sell_selector};
    private int[] drawableSelectedIds = {
            R.drawable.top_class_all_select,
            R.drawable.top_class_share_select,
            R.drawable.top_class_car_select,
            R.drawable.top_class_sell_goods_select};
    /**
     * Row labels in menu order: all, posts, goods, auction items.
     */
    private String[] txts = {"全部",
            "帖子",
            "商品",
            "拍品"};
    private PopupWindow popup;
    private View popView;
    /**
     * Favorite type sent with every request. 0 means all, and menu rows 1, 2 and 3 map to types 3,
     * 1 and 2.
     */
    private int type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        titleCenter.setText("全部");
        titleCenter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_class, 0);
        adapter = new CardListAdapter(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareItem item=(ShareItem) adapter.getItem(position);
               // Index type 3 opens the detail by share id and any other type by product id. The
               // index type itself is passed as the kind of detail to open.
               DispatchUriOpen.getInstance().dispathOpenToDetail(context,item.getIndex_type(),item.getIndex_type()==3?item.getShare_id():item.getProduct_id());
            }
        });
        // The adapter must already exist here, because the base class receives it with the list
        // and refresh layout.
        initPagingList(listView, adapter, swiperefreshlayout);
        titleCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popup != null) {
                    // popup is only created in initClassType, so before the first non-empty page
                    // this tap is ignored.
                    popup.showAtLocation(view, Gravity.CENTER, 0, DisplayUtil.getScreenHeight(MyFavoriteActivity.this));
                }
            }
        });
    }
    @Override
    protected void getData(final int page) {
        // Stores the requested page in the inherited field before the request goes out.
        this.page = page;
        API.myfavorite(page, PAGESIZE,type, new CallBack<ResultMyFavList>() {
            @Override
            public void prepare(String url) {
                onStartGetData();
            }

            @Override
            public void success(ResultMyFavList result) {
                onSuccessGetData(result.getRESPONSE_INFO().getMyfav_list());
                LogUtil.d("我赞过的："+result.getRESPONSE_INFO().getMyfav_list().size());
                // An empty page skips the rebuild, so the popup, its counts and the title from an
                // earlier load stay as they were.
                if(result.getRESPONSE_INFO().getMyfav_list().size()>0){
                    initClassType(result.getRESPONSE_INFO().getUser_like_all_num(),result.getRESPONSE_INFO().getUser_like_share_num(),
                            result.getRESPONSE_INFO().getUser_like_product_num(),result.getRESPONSE_INFO().getUser_like_auction_num());
                }
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                onEndGetData();
            }
        });
    }


    /**
     * Counts arrive as strings. Only allNum is checked for emptiness: when it is empty, the rows
     * show bare labels; otherwise all four strings must parse as integers. Example: allNum "5" and
     * shareNum "2" give rows 全部(5) and 帖子(2).
     */
    private void initClassType(String allNum,String shareNum,String productNum,String acutionNum) {
        // A new view, adapter and PopupWindow are built on every non-empty load, replacing the
        // previous popup.
        popView = getLayoutInflater().inflate(R.layout.layout_popup_class_type, null);
        ImageView imageView = (ImageView) popView.findViewById(R.id.top_class);
        RecyclerView orderTypeList = (RecyclerView) popView.findViewById(R.id.list_order_type);
        int dividerColor = getResources().getColor(R.color.gray_light);
        int dividerHeight = (int) getResources().getDimension(R.dimen.line_size);
        orderTypeList.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, dividerColor, dividerHeight));
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderTypeList.setLayoutManager(mLayoutManager);
        List<ClassType> list = new ArrayList<>();
        for (int i = 0; i < drawableIds.length; i++) {
            ClassType item = new ClassType();
            item.drawableId = drawableIds[i];
            item.drawableSelectId = drawableSelectedIds[i];
            if (!TextUtils.isEmpty(allNum)) {
                if (i == 0) {
                    item.num = Integer.parseInt(allNum);
                } else if (i == 1) {
                    item.num = Integer.parseInt(shareNum);
                } else if (i == 2) {
                    item.num = Integer.parseInt(productNum);
                } else if (i == 3) {
                    item.num = Integer.parseInt(acutionNum);
                }
                item.type = txts[i] + "(" + item.num + ")";

            } else {
                item.type = txts[i];
            }
            list.add(item);
        }
        // Restores the title and selection of the active category, since the list is rebuilt each
        // load.
        int selected = type == 3 ? 1 : type == 1 ? 2 : type == 2 ? 3 : 0;
        // Example: type 3 maps back to row 1, so the title becomes the posts label with its count,
        // such as 帖子(2).
        titleCenter.setText(list.get(selected).type);
        final HisAllClassAdapter mAdapter = new HisAllClassAdapter(this, HisAllClassAdapter.Type.MY_FAVORITE);
        mAdapter.refresh(list);
        mAdapter.setSelectPosition(selected);
        orderTypeList.setAdapter(mAdapter);
        // Being focusable and outside-touchable with a background set lets a tap outside the
        // popup, or the back key, dismiss it.
        popup = new PopupWindow(popView, DisplayUtil.getScreenWidth(this), ActionBar.LayoutParams.MATCH_PARENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setAnimationStyle(R.style.PopupTopClassAnimation);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, long l) {
                popup.dismiss();
                // The title takes the row's label, including its count, so it always matches the
                // highlighted row.
                titleCenter.setText(mAdapter.getItemData(i).type);
                mAdapter.setSelectPosition(i);
                mAdapter.notifyDataSetChanged();
                // menu position -> favorite type sent to the server
                if (i == 0) {
                    type = 0;
                } else if (i == 1) {
                    type = 3;
                } else if (i == 2) {
                    type = 1;
                }else if(i==3){
                    type=2;
                }
                // Reloads from the first page so the list holds only the chosen type. The response
                // then rebuilds the menu through initClassType, keeping this selection.
                getData(1);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon dismisses the menu without changing type or reloading.
                popup.dismiss();
            }
        });
    }
}
