/*
 * Shows a vertical list of product types fetched with API.typeList and opens TypeDetailActivity
 * for the tapped type. onCreate builds the views, then wires the back button and item clicks, then
 * requests the data. The success callback hands the tag list to the adapter, and the click
 * listener later reads that same adapter's data list by position to build the detail intent.
 */
package cn.minovio.hll.activity.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.FoundTypeAdapter;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.FoundTypeList;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.widget.CustomToast;

public class FoundTypeActivity extends BaseActivity implements View.OnClickListener{

    private WrapRecyclerView recyclerView;
    /**
     * Shared between the network callback, which fills it, and the item click listener, which
     * reads rows back out of it by position.
     */
    private FoundTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_type);
        // Order matters: initListener attaches the click listener to the adapter that initView
        // creates, so calling it first would hit a null adapter.
        initView();
        initListener();
        iniData();
    }

    private void initView() {
        recyclerView = (WrapRecyclerView) findViewById(R.id.list_found_type);

        // adapter 数据
        adapter = new FoundTypeAdapter(this);
        // LayoutManager 布局方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 将数据适配器绑定到RecyclerView
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.type));
    }

    private void initListener() {
        findViewById(R.id.left_image).setOnClickListener(this);
        adapter.setOnItemClickListener(onItemClickListener);
    }

    private void iniData() {
        // Only success and failure do anything; prepare and end are left empty.
        API.typeList(new CallBack<FoundTypeList>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(FoundTypeList foundTypeList) {
                // The response's tag_list goes straight to adapter.refresh, so the rows shown are
                // exactly the tags from this one response.
                adapter.refresh(foundTypeList.getRESPONSE_INFO().getTag_list());
            }

            @Override
            public void failure(int errorCode, String message) {
                // On failure the server message is shown as a toast and the list keeps whatever it
                // held before.
                CustomToast.showText(message);
            }

            @Override
            public void end() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Created with the activity, before onCreate runs, but it only touches adapter when a row is
     * clicked, by which time initView has set it.
     */
    private BaseRecyclerAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, long itemId) {
            Intent intent = new Intent(FoundTypeActivity.this, TypeDetailActivity.class);
            // Concatenating with the empty string turns product_type into a String for the extra,
            // so a type of 3 is sent as "3".
            String type_id = "" + adapter.getDataList().get(position).getProduct_type();
            intent.putExtra(IntentParam.PRODUCT_TYPE, type_id);
            startActivity(intent);
        }
    };

}
