/*
 * Shows a paged list of favorite entries for the ps_id and fav_type passed in the intent, and lets
 * the user follow or unfollow each listed user. The base recycler activity drives loading: it asks
 * getBaseUrl, getParams_2 and getResponseField for the request, then hands the favorite_list
 * payload to the refresh or load-more callbacks. A tap on a row's button stores that row in the
 * favorite field, then either opens the unfollow dialog or follows at once. A successful change
 * reloads the list through resetData.
 */
package cn.minovio.hll.activity.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.AllFavAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.Favorite;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllAttendActivity extends BaseRecyclerActivity implements View.OnClickListener{

    private String psId;
    private int favType;
    private User user;
    private View left;
    private AllFavAdapter adapter;
    private Dialog cancelDialog;
    /**
     * Row whose follow button was tapped last; the shared cancel dialog reads it when confirmed,
     * so it must be set before the dialog is shown.
     */
    private Favorite favorite;
    /**
     * Reused for every request and cleared in getParams_2, so each call returns the same map
     * instance with fresh values.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_attend);
        // Both extras go back to the server unchanged as ps_id and fav_type; favType falls back to
        // 0 when the intent has none.
        psId = getIntent().getStringExtra("psId");
        favType = getIntent().getIntExtra("favType", 0);
        // Read once here; getParams_2 reads its user_id and auth_token for every page request, so
        // a null user would fail on the first load.
        user = User.getUser();

        initView();
        initListener();
        // Starts the first load only after initView has handed the adapter and recycler view to
        // the base class.
        resetData();
    }

    private void initView() {
        left = findView(R.id.title_left_image);
        recyclerView = (WrapRecyclerView) findView(R.id.fav_list);
        ((TextView) findView(R.id.title_center)).setText(R.string.all_attend);
        // Built once and reused for every row; confirming unfollows the user in the favorite
        // field, and cancelling just closes the dialog.
        cancelDialog = new AlertDialog.Builder(this)
                .setMessage("确定不再关注此人？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        attention(favorite.user.user_id, false);
                    }
                }).setNegativeButton(R.string.cancel, null)
                .create();

        int dividerColor = getResources().getColor(R.color.line);
        int dividerHeight = (int) getResources().getDimension(R.dimen.line_size);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, dividerColor, dividerHeight));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // attendListener expects each clicked view to carry its adapter position as an Integer
        // tag, which it uses to fetch the row.
        adapter = new AllFavAdapter(attendListener);
        initRecyclerView(adapter, layoutManager);
    }

    private void initListener() {
        left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
        }
    }

    private View.OnClickListener attendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            favorite = adapter.getItemData(position);
            // An is_follow of 1 leads to the unfollow confirmation; any other value follows at
            // once without asking.
            if (favorite.user.getIs_follow() == 1) {
                cancelDialog.show();
            } else {
                attention(favorite.user.user_id, true);
            }
        }
    };

    @Override
    protected String getBaseUrl() {
        return "https://www.market.example/api/favorite/favorite_list";
    }

    @Override
    protected Map<String, String> getParams_2() {
        // Example: on page 2 with a page size of 20 the map holds page=2 and pagesize=20, plus the
        // ids and token of the current user.
        params.clear();
        params.put("page", "" + pageNo);
        params.put("pagesize", "" + pageSize);
        params.put("ps_id", psId);
        params.put("fav_type", "" + favType);
        params.put("user_id", user.user_id);
        params.put("auth_token", user.auth_token);
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        // Replaces the adapter contents with the parsed page and passes its size to checkData.
        List<Favorite> list = JSON.parseArray(response, Favorite.class);
        adapter.refresh(list);
        checkData(list.size());
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        // A failed refresh is reported to checkData as an empty result.
        checkData(0);
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        List<Favorite> list = JSON.parseArray(response, Favorite.class);
        adapter.append(list);
        checkData(list.size());
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {}

    @Override
    protected String getResponseField() {
        return "favorite_list";
    }

    /**
     * Follows when attention is true and unfollows otherwise; on success the whole list reloads so
     * each row's follow state matches the server, and on failure the server's description is shown
     * in a toast.
     */
    protected void attention(String id, boolean attention) {
        API.addOrDelContact(id, "", attention, new CallBack<Void>() {
            @Override
            public void prepare(String url) {}

            @Override
            public void success(Void aVoid) {
                resetData();
            }

            @Override
            public void failure(int code, String description) {
                Toast.makeText(AllAttendActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {}
        });
    }
}
