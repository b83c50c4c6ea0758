/*
 * Shows a user's collections in a two-column grid, with an extra "未整理" entry for unorganized works
 * kept at the end of the list. onCreate decides from the logged-in user whether the page belongs
 * to the viewer, which turns on the create and edit controls. It then fires two GET requests whose
 * success callbacks both post HANDLER_ADDUNFINISH to mHandler. That handler case merges the
 * unorganized entry into collectionLists and pushes the list to the adapter. collectionLists and
 * unfinished are shared by the network callbacks, the create dialog, adapter messages and the
 * broadcast receiver, which clears them and repeats both requests when a work is moved.
 */
package cn.minovio.hll.activity.user.usercollections;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.UserCollectionsAdapter;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.CollectionsModel;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.dialog.CreateCollectDialog;
import cn.minovio.hll.widget.recyclerlayoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCollectionsActivity extends BaseRecyclerActivity {


    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.ll_rightLayout)
    LinearLayout llRightLayout;
    @Bind(R.id.layoutCreateCollect)
    LinearLayout layoutCreateCollect;
    @Bind(R.id.tvRightText)
    TextView tvRightText;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * 作品集集合
     */
    private List<CollectionsModel> collectionLists = new ArrayList<>();
    /**
     * 未整理实体类
     */
    private CollectionsModel unfinished;
    /**
     * Adapter
     */
    private UserCollectionsAdapter adapter;
    /**
     * 是否仅阅读作品集信息
     */
    private boolean isRead = true;
    /**
     * 是否可编辑
     */
    private boolean isUpdate = false;
    /**
     * 当前登录用户
     */
    private User user = User.getUser();
    /**
     * 传入的用户
     */
    private String userId;

    /**
     * Screen width in pixels, read once in onCreate; in this class it only sizes the create
     * dialog.
     */
    protected int screenWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercollections);
        ButterKnife.bind(this);

        // recyclerView comes from BaseRecyclerActivity and must be assigned before the decoration,
        // layout manager and adapter are set on it below.
        recyclerView = (WrapRecyclerView) findView(R.id.listCollections);

        screenWidth = DeviceUtils.screenWidth(this);

        // The user whose collections are shown, sent as user_id in both requests. If the extra is
        // absent, equals(null) returns false, so the page opens read-only.
        userId = getIntent().getStringExtra("UserId");

        titleCenter.setText("作品集");
        //确定当前用户
        if (user != null && user.getUser_id().equals(userId)) {
            // Owner view: shows the create and edit controls. isRead must be settled here because
            // it is passed to the adapter constructor below. The edit toggle later works from the
            // button label, not from isUpdate.
            llRightLayout.setVisibility(View.VISIBLE);
            layoutCreateCollect.setVisibility(View.VISIBLE);
            tvRightText.setTextColor(getResources().getColor(R.color.black));
            tvRightText.setText("编辑");
            isRead = false;
            isUpdate = true;
        } else {
            llRightLayout.setVisibility(View.GONE);
            layoutCreateCollect.setVisibility(View.GONE);
        }


        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击创建作品集
        layoutCreateCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once and reused. It gets mHandler, whose
                // PUBLISHWORKS_COLLECTIONS_DIALOG case appends a newly created collection.
                if (creatDialog == null) {
                    creatDialog = new CreateCollectDialog(UserCollectionsActivity.this);
                    creatDialog.initView(mHandler);
                }
                if (creatDialog.isShowing())
                    creatDialog.dismiss();
                else {
                    creatDialog.show();
                    // Width is applied after show(), e.g. a 1080px screen gives 1080 * 3 / 4 =
                    // 810px.
                    setDialogParams(creatDialog);
                }
            }
        });
        //点击编辑删除作品集
        llRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the toggle state: "编辑" enters edit mode and becomes "完成", and "完成"
                // leaves it. Any other label leaves isUpdate as it was but still reapplies it to
                // every item.
                String text = tvRightText.getText().toString().trim();
                if (text.equals("编辑")) {
                    isUpdate = true;
                    tvRightText.setText("完成");
                } else if (text.equals("完成")) {
                    isUpdate = false;
                    tvRightText.setText("编辑");
                }

                for (int i = 0; i < collectionLists.size(); i++) {
                    if (isUpdate) {
                        collectionLists.get(i).setOperate(1);
                        // The unorganized entry (id ID_UNDIFIND, -1) is always set back to operate
                        // 0, so it never enters the edit state. Every other item gets 1 in edit
                        // mode and 0 otherwise.
                        if (collectionLists.get(i).getId() == ID_UNDIFIND) {
                            collectionLists.get(i).setOperate(0);
                        }
                    } else {
                        collectionLists.get(i).setOperate(0);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Swipe refresh is turned off; reloads happen through explicit request calls instead.
        refresh.setEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        //设置RecyclerView间隔
        int spaceSize = (int) getResources().getDimension(R.dimen.Spacing_1dp);
        FullyGridLayoutManager.SpacesItemDecoration decoration = new FullyGridLayoutManager.SpacesItemDecoration(spaceSize);
        recyclerView.addItemDecoration(decoration);

        // isRead is fixed at construction. The adapter receives mHandler, so it can post the
        // delete and rename messages handled below.
        adapter = new UserCollectionsAdapter(this, isRead, mHandler, userId);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        myBorderReceiver = new MyBorderReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.minovio.hll.android.action.COLLECTION_MOVE_SUCCESS");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(myBorderReceiver, intentFilter);

        // Each success callback posts HANDLER_ADDUNFINISH, so the grid refreshes once per
        // response. The handler appends the unorganized entry each time, which is why addUnfinish
        // replaces a trailing entry with the same id instead of adding a second one.
        requestUnfinishedData();
        requestIniData();


    }

    private void setDialogParams(Dialog dialog) {
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = screenWidth * 3 / 4;
        dialog.getWindow().setAttributes(p);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 请求未整理作品
     */
    private void requestUnfinishedData() {
        String url = "https://www.collections.example/api/user/get_unorganizedwork?user_id=" + userId;
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                // An empty response leaves unfinished unchanged but still posts the message, so
                // the grid refreshes.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        if (object != null) {
                            unfinished = new CollectionsModel();
                            // Id -1 marks the synthetic unorganized entry; the edit toggle and
                            // addUnfinish both recognise it by this id.
                            unfinished.setId(ID_UNDIFIND);
                            unfinished.setName("未整理");
                            unfinished.setPic(object.getString("pic"));
                            // A missing pic or count throws JSONException, which is only printed.
                            // unfinished is already assigned by then, so it keeps the fields set
                            // before the failure.
                            unfinished.setNumber(object.getInt("count"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mHandler.sendEmptyMessage(HANDLER_ADDUNFINISH);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                // Failure only shows a toast; no message is posted, so this request does not
                // refresh the grid.
                CustomToast.showText(responseTip);

            }
        };
        APIServiceManager.requestAPIService(UserCollectionsActivity.this, APIServiceManager.GET_METHOD, httpEntity, url, null);
    }

    /**
     * 获取作品集列表
     */
    private void requestIniData() {
        // Paired with hiddenLoading on both the success and the failure path.
        showLoading();
        String url = "https://www.collections.example/api/user/get_worksetlist?user_id=" + userId;
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;

        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                // The list is cleared even for an empty body. The grid then holds only whatever
                // unorganized entry the handler adds.
                collectionLists.clear();
                if (!TextUtils.isEmpty(response)) {
                    List<CollectionsModel> cLists = ReceJson.getInstance().receCollectionsLists(response);
                    if (cLists != null && cLists.size() > 0) {
                        collectionLists.addAll(cLists);
                    }
                }
                mHandler.sendEmptyMessage(HANDLER_ADDUNFINISH);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
                hiddenLoading();

            }
        };
        APIServiceManager.requestAPIService(UserCollectionsActivity.this, APIServiceManager.GET_METHOD, httpEntity, url, null);
    }

    /**
     * 去掉作品数量为0的作品集
     *
     * @param cLists
     * @return
     */
    private List<CollectionsModel> getCLists(List<CollectionsModel> cLists) {
        List<CollectionsModel> lists = new ArrayList<>();
        for (CollectionsModel c : cLists) {
            if (c.getNumber() > 0) {
                lists.add(c);
            }
        }
        return lists;
    }

    /**
     * 添加未分类
     *
     * @param unfinished
     */
    private void addUnfinish(CollectionsModel unfinished) {
        // The unorganized entry goes at the end. If the last item has the same id, it is replaced,
        // e.g. [A, U] plus a new U' gives [A, U']. If the last item is null, nothing is added.
        if (collectionLists != null && collectionLists.size() > 0) {
            CollectionsModel last = collectionLists.get(collectionLists.size() - 1);
            if (last != null) {
                if (last.getId() == unfinished.getId()) {
                    collectionLists.remove(collectionLists.size() - 1);
                }
                collectionLists.add(unfinished);
            }
        } else {
            collectionLists.add(unfinished);
        }

    }


    private CreateCollectDialog creatDialog;

    /**
     * Compared against item ids to recognise the unorganized entry.
     */
    private final int ID_UNDIFIND = -1;
    private final static int HANDLER_ADDUNFINISH = 0;
    private final static int HANDLER_DELETESUCCESSS = 1;
    private final static int HANDLER_UPDATESUCCESS = 2;
    private final static int HANDLER_UPDATESUCCESS_UICOLLECTIONOPERATE = 3;

    /**
     * Created with no Looper argument while the activity is constructed, so messages are handled
     * on that thread, the UI thread, where touching views and the list is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_ADDUNFINISH:
                    // Owners always see the unorganized entry; other viewers see it only when it
                    // holds at least one work.
                    if (unfinished != null && collectionLists != null) {
                        if (user != null && user.getUser_id().equals(userId)) {
                            addUnfinish(unfinished);
                        } else if (unfinished.getNumber() > 0) {
                            //他人查看时去掉数量为0的未整理
                            addUnfinish(unfinished);
                        }
                    }
                    // Runs even when unfinished is null, so the list from requestIniData still
                    // shows.
                    adapter.refresh(collectionLists);
                    break;
                case HANDLER_DELETESUCCESSS:
                    LogUtil.d("删除作品集成功...");
                    // After a delete both lists are reloaded, and the button label is reset to
                    // "编辑".
                    requestUnfinishedData();
                    requestIniData();
                    tvRightText.setText("编辑");
                    break;
                case HANDLER_UPDATESUCCESS:
                    LogUtil.d("修改作品集的名称成功...");
                    // arg1 is the item's index in collectionLists and obj holds the new name. This
                    // case updates only the model; the next case also refreshes the adapter.
                    collectionLists.get(msg.arg1).setName(msg.obj.toString());
                    break;
                case HANDLER_UPDATESUCCESS_UICOLLECTIONOPERATE:
                    LogUtil.d("修改作品集的名称成功...");
                    collectionLists.get(msg.arg1).setName(msg.obj.toString());
                    adapter.refresh(collectionLists);
                    break;

                case ConstantUtil.PUBLISHWORKS_COLLECTIONS_DIALOG:
                    // 创建作品集成功
                    if (collectionLists != null) {
                        // The new collection is appended at the end of the list, after any
                        // unorganized entry already there.
                        collectionLists.add((CollectionsModel) msg.obj);
                        LogUtil.d("创建结果....." + ((CollectionsModel) msg.obj).getName() + collectionLists.size());
                        adapter.refresh(collectionLists);
                    }

                    break;
            }
        }
    };

    /**
     * BaseRecyclerActivity's paging hooks return null or do nothing here; data is loaded through
     * the two request methods instead.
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

    private MyBorderReceiver myBorderReceiver = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(myBorderReceiver);
    }

    /**
     * 作品移动到其他作品集后刷新列表
     */
    private class MyBorderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears state before reloading so the handler rebuilds the list from fresh responses.
            // When unfinished is already null, the list is not cleared here, but a successful
            // requestIniData clears it anyway.
            if (intent.getAction().equals("cn.minovio.hll.android.action.COLLECTION_MOVE_SUCCESS")) {
                if (unfinished != null) {
                    unfinished = null;
                    collectionLists.clear();
                }
                requestUnfinishedData();
                requestIniData();
            }
        }

    }

}
