/*
 * Shows the current user's collections as a list, so one can be picked and returned to the caller,
 * or chosen as the target for moving works. onCreate reads the mode from the intent, wires the
 * views, and starts two independent requests. One loads the collection list behind an unsorted
 * placeholder row; the other loads that row's picture and count. Both post message 0 to the shared
 * handler, which refreshes the adapter only once both results exist. The create dialog posts a
 * separate message that appends the new collection.
 */
package cn.minovio.hll.activity.user.usercollections;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.SelectUserCollectionsAdapter;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.CollectionsModel;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomIosDialog;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.dialog.CreateCollectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectUserCollectionsActivity extends BaseRecyclerActivity {

    @Bind(R.id.ll_backLayout) LinearLayout llBackLayout;
    @Bind(R.id.title_center) TextView titleCenter;
    @Bind(R.id.refresh) SwipeRefreshLayout refresh;

    @Bind(R.id.layoutCreateCollect) LinearLayout layoutCreateCollect;
    private SelectUserCollectionsAdapter adapter;
    private User user = User.getUser();

    private String userId;

    private List<CollectionsModel> collectionLists = new ArrayList<>();
    protected int screenWidth = 0;
    private CreateCollectDialog creatDialog;

    /**
     * Read from the FromType extra; row taps do nothing for any value other than 0 or 1.
     */
    private int fromType = 0;// 0，选择作品集；1，移动作品到作品集

    /**
     * Null until the unsorted request has finished; the handler treats a non-null value as that
     * request being done. On failure it becomes an empty model, so the list still shows.
     */
    private CollectionsModel unfinished;

    /**
     * These base-class hooks return null or do nothing here; the list is loaded by requestIniData
     * and requestUnfinishedData and rendered through the handler instead.
     */
    @Override
    protected String getBaseUrl() {
        return null;
    }

    @Override
    protected Map<String, String> getParams_2() {
        return null;
    }

    @Override
    protected void onRefreshSuccess(String response) {

    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {

    }

    @Override
    protected void onLoadMoreSuccess(String response) {

    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {

    }

    /**
     * Set only in move mode; it holds the ids to move with a trailing separator, which
     * requestMoveWorks strips before sending.
     */
    private String moveIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercollections);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("UserId");
        fromType = getIntent().getIntExtra("FromType", 0);
        if (fromType == 1) {
            moveIds = getIntent().getStringExtra("MoveIds");
            // Defaults to -2 when the extra is absent, which matches neither the unsorted row's id
            // of -1 nor a row from the intent, so no row counts as the current one.
            collectionId = getIntent().getIntExtra("CollectionId", -2);
        }

        titleCenter.setText("选择作品集");
        recyclerView = (WrapRecyclerView) findView(R.id.listCollections);
        ((SwipeRefreshLayout) recyclerView.getParent()).setRefreshing(false);
        screenWidth = DeviceUtils.screenWidth(this);

        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 禁用下拉刷新，设置item之间的分隔线
        refresh.setEnabled(false);
        adapter = new SelectUserCollectionsAdapter(this);
        int dividerColor = getResources().getColor(R.color.line);
        int dividerHeight = (int) getResources().getDimension(R.dimen.line_size);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, dividerColor, dividerHeight));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        layoutCreateCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and given the handler, so a successful create reaches
                // handleMessage as PUBLISHWORKS_COLLECTIONS_DIALOG. Later taps only toggle its
                // visibility.
                if (creatDialog == null) {
                    creatDialog = new CreateCollectDialog(SelectUserCollectionsActivity.this);
                    creatDialog.initView(handler);
                }
                if (creatDialog.isShowing()) {
                    creatDialog.dismiss();
                } else {
                    creatDialog.show();
                    setDialogParams(creatDialog);
                }
            }
        });


        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Row 0 is the unsorted placeholder with id -1, so it can be chosen like any other
                // collection.
                CollectionsModel collectionsModel = adapter.getDataList().get(position);
                if (collectionsModel != null) {
                    if (fromType == 0) {// 选择
                        Intent intent = new Intent();
                        intent.putExtra("CollectionsModel", collectionsModel);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else if (fromType == 1) {// 移动到
                        // Example: works opened from collection 7. A tap on the row with id 7 only
                        // shows a toast, while a tap on id 9 asks to move them to 9.
                        if (collectionId == collectionsModel.getId()) {
                            CustomToast.showText("已在该作品集中，无需移动");
                        } else if (!TextUtils.isEmpty(moveIds)) {
                            moveWorks(collectionsModel.getId() + "");
                        } else {
                            CustomToast.showText("请先选择移动的作品");
                        }
                    }
                }
            }
        });

        // The two requests run concurrently and may finish in either order; the handler waits
        // until both have reported.
        requestIniData();
        requestUnfinishedData();
    }

    private void requestUnfinishedData() {

        showLoading();
        // Uses the UserId extra, whereas requestIniData uses the logged-in user's id.
        String url = "https://api.example/api/user/get_unorganizedwork?user_id=" + userId;
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object != null) {
                            unfinished = new CollectionsModel();
                            unfinished.setId(ID_UNDIFIND);
                            unfinished.setName("未整理");
                            // If pic or count is missing, getString or getInt throws. unfinished
                            // then keeps only its id and name, or is created empty in the catch,
                            // so it still counts as done.
                            unfinished.setPic(object.getString("pic"));
                            unfinished.setNumber(object.getInt("count"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (unfinished == null) {
                            unfinished = new CollectionsModel();
                        }
                    }

                }
                // Also sent for an empty response, in which case unfinished keeps its previous
                // value.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
                hiddenLoading();
                // An empty model still marks this request as done, so the list appears without a
                // picture or count.
                unfinished = new CollectionsModel();
                handler.sendEmptyMessage(0);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.GET_METHOD, httpEntity, url, null);
    }

    private CustomIosDialog dialog = null;

    private void moveWorks(final String worksetid) {

        // The dialog is created once, but the buttons are set again on each call, so the yes
        // handler uses the latest worksetid.
        if (dialog == null)
            dialog = new CustomIosDialog(this);
        dialog.setMessage("移动到该作品集？");
        dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestMoveWorks(worksetid);
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    private void requestMoveWorks(final String worksetid) {

        showLoading();
        // 去掉末尾的分隔符，不改动moveIds以便失败后重试
        String workIds = moveIds.substring(0, moveIds.length() - 1);

        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("worksetid", worksetid);
        httpEntity.params.put("workids", workIds);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                if (!TextUtils.isEmpty(response)) {
                    // Only the exact body true counts as success; any other non-empty body shows
                    // the failure toast.
                    if (response.equals("true")) {
                        CustomToast.showText("移动作品成功");
                        sendBroadcast(new Intent("cn.minovio.hll.activity.user.usercollections.ACTION_REFRESH"));
                        sendBroadcast(new Intent("cn.minovio.hll.android.action.COLLECTION_MOVE_SUCCESS"));
                    } else {
                        CustomToast.showText("移动作品失败");
                    }
                    // The screen closes after any non-empty response. After an empty response or a
                    // request failure it stays open, so the move can be tried again.
                    finish();
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
                hiddenLoading();
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://api.example/api/user/add_work", null);
    }

    /**
     * 设置对话框宽度为屏幕宽度的3/4
     */
    private void setDialogParams(Dialog dialog) {
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Example: a 1080 px wide screen gives 1080 * 3 / 4 = 810 px; integer division drops any
        // fraction. The click handler calls this after show().
        p.width = screenWidth * 3 / 4;
        dialog.getWindow().setAttributes(p);
    }


    /**
     * Id of the unsorted placeholder row; it is kept distinct from collectionId's -2 default.
     */
    private final int ID_UNDIFIND = -1;

    private void requestIniData() {
        String url = "https://api.example/api/user/get_worksetlist?user_id=" + User.getUser().user_id;
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {

                // Clearing and then re-adding the placeholder keeps row 0 as the unsorted entry,
                // which the handler fills in by index.
                collectionLists.clear();
                CollectionsModel c = new CollectionsModel();
                c.setId(ID_UNDIFIND);
                c.setName("未整理");
                collectionLists.add(c);
                if (!TextUtils.isEmpty(response)) {
                    // If the parsed list is null or empty, only the placeholder row is shown.
                    List<CollectionsModel> cLists = ReceJson.getInstance().receCollectionsLists(response);
                    if (cLists != null && cLists.size() > 0) {
                        collectionLists.addAll(cLists);
                    }
                }
                handler.sendEmptyMessage(0);

            }

            @Override
            public void onFailure(String responseTip, String response) {
                // No message is sent on failure, so the adapter is not refreshed with a list.
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.GET_METHOD, httpEntity, url, null);
    }

    /**
     * 待移动作品当前所在的作品集id
     */
    private int collectionId = -2;
    /**
     * Built by a field initializer while the activity is constructed, so it uses that thread's
     * looper. Both request callbacks and the create dialog post to it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    // Until both the unsorted data and the collection list have arrived, the
                    // adapter is not refreshed. If the unsorted request fails, the list is shown
                    // without the unsorted data.
                    if (unfinished != null && collectionLists.size() > 0) {
                        // Index 0 is the placeholder added by requestIniData, so the unsorted
                        // picture and count land on that row.
                        collectionLists.get(0).setPic(unfinished.getPic());
                        collectionLists.get(0).setNumber(unfinished.getNumber());
                        adapter.refresh(collectionLists);
                    }

                    break;
                case ConstantUtil.PUBLISHWORKS_COLLECTIONS_DIALOG:// 创建作品集成功
                    if (collectionLists != null) {
                        // msg.obj must be a CollectionsModel; the new collection is appended after
                        // the existing rows.
                        collectionLists.add((CollectionsModel) msg.obj);
                        LogUtil.d("创建结果....." + ((CollectionsModel) msg.obj).getName() + collectionLists.size());
                        adapter.refresh(collectionLists);
                    }
                    break;
            }
        }
    };

}
