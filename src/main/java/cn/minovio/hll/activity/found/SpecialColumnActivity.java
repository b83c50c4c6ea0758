/*
 * Shows a paged vertical list of columns and opens the one tapped. onCreate sets up the list and
 * adapter through the inherited recycler setup, binds the back button and item taps, then calls
 * resetData. The base class takes its request URL and page fields from getBaseUrl and getParams_2
 * and passes each response to the refresh or load-more callback. Each callback parses the response
 * with fastjson, hands column_list to the adapter and passes that page's item count to checkData.
 */
package cn.minovio.hll.activity.found;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.SpecialColumnAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.SpecialColumn;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class SpecialColumnActivity extends BaseRecyclerActivity implements View.OnClickListener {
    /**
     * Holds the column entries; the item-tap listener reads them back by position.
     */
    private SpecialColumnAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_column);
        initView();
        initListener();
        resetData();
    }

    private void initView() {
        // Sets the inherited recyclerView field before initRecyclerView runs below.
        recyclerView = (WrapRecyclerView) findViewById(R.id.list_special_column);
        adapter = new SpecialColumnAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The manager and adapter are already attached above; this also hands both to the base
        // class's shared list setup.
        initRecyclerView(adapter, manager);
    }

    private void initListener() {
        // Back arrow in the title bar; onClick finishes the activity on this id.
        findViewById(R.id.title_left_image).setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // A null entry is skipped, so that tap does nothing.
                SpecialColumn.ColumnListEntity columnListEntity = adapter.getItemData(position);
                if (columnListEntity != null) {
                    // tourl_type "5" opens the column as a web page
                    if (!TextUtils.isEmpty(columnListEntity.getTourl_type()) && "5".equals(columnListEntity.getTourl_type())) {
                        IntentUtil.intentStartMyLoadWebActivity(SpecialColumnActivity.this, "", columnListEntity.a_url, false);
                    } else {
                        // Any other tourl_type, or none at all, opens the detail screen for the
                        // column's aid.
                        Intent intent = new Intent(SpecialColumnActivity.this, SpecialColumnDetailActivity.class);
                        // SpecialColumnDetailActivity reads this "aid" extra and sends it as the
                        // aid parameter of its own requests.
                        intent.putExtra("aid", columnListEntity.getAid());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected String getBaseUrl() {
        return "https://app.example/api/article/topic_list";
    }

    @Override
    protected Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        // Page number and size go out as strings: for example, page 2 with a size of 10 becomes
        // "2" and "10".
        params.put("page", pageNo + "");
        params.put("pagesize", pageSize + "");
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        // As in load-more, a missing column_list counts as zero items.
        SpecialColumn specialColumn = JSON.parseObject(response, SpecialColumn.class);
        int count = specialColumn.column_list == null ? 0 : specialColumn.column_list.size();
        LogUtil.d("葫芦专栏onRefreshSuccess个数：" + count);
        // Refresh passes column_list to adapter.refresh and load-more passes it to adapter.append,
        // even when it is null.
        adapter.refresh(specialColumn.column_list);
        // Passes checkData this page's size, which is zero when column_list is missing.
        checkData(count);
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        SpecialColumn specialColumn = JSON.parseObject(response, SpecialColumn.class);
        // Only the logged count and the checkData count below check column_list for null; append
        // gets it as it is.
        adapter.append(specialColumn.column_list);
        LogUtil.d("葫芦专栏onLoadMoreSuccess个数：" + (specialColumn.column_list == null ? 0 : specialColumn.column_list.size()));
        checkData(specialColumn.column_list == null ? 0 : specialColumn.column_list.size());
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image is handled, and every other id falls through.
        switch (v.getId()){
            case R.id.title_left_image:
                finish();
                break;
        }
    }

    /**
     * Item decoration that gives each item left and bottom offsets equal to space.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            outRect.left = space;
        }
    }
}
