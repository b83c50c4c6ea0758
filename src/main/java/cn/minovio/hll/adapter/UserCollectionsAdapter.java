/*
 * Shows a user's collections as square grid cells that switch between a read view and an edit
 * view. Edit controls appear only when isRead is false and an item's operate value is 1. Renaming
 * starts when the name field loses focus, and deleting goes through a confirmation dialog. Both
 * actions post to the server and report success through the supplied Handler with what codes 1
 * (delete), 2 or 3 (rename), the row position in arg1, and for renames the new name in obj.
 * Tapping a cell outside edit mode opens CollectionListActivity, and the loading calls assume the
 * context is a UserCollectionsActivity.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.usercollections.CollectionListActivity;
import cn.minovio.hll.activity.user.usercollections.UserCollectionsActivity;
import cn.minovio.hll.entity.CollectionsModel;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomIosDialog;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;

/**
 * 用户作品集Adapter
 *
 */
public class UserCollectionsAdapter extends BaseRecyclerAdapter<UserCollectionsAdapter.ViewHolder, CollectionsModel> {

    /**
     * Also cast to UserCollectionsActivity to show and hide its loading indicator.
     */
    private Context mContext;

    /**
     * Side length of each square cell, in pixels.
     */
    private int width = 0;

    /**
     * When true, every row is display-only and the operate flag is ignored.
     */
    private boolean isRead = true;

    /**
     * Position of the row whose name field last gained focus; it is only written to the log.
     */
    private int cursorPosition = -1;

    /**
     * Receives the delete and rename result messages.
     */
    private Handler mHandler;

    /**
     * Shared across all rows; bindData and the focus listener overwrite it, and
     * updateCollectionsName reads it to choose message code 2 or 3.
     */
    private boolean isUpdate = false;

    /**
     * Passed on to the collection list screen.
     */
    private String userId;

    /**
     * Created on the first delete click and reused; its buttons are reassigned on each click so
     * they act on the row that was tapped.
     */
    private CustomIosDialog dialog = null;

    public UserCollectionsAdapter(Context mContext, boolean isRead, Handler mHandler, String userId) {
        this.mContext = mContext;
        this.isRead = isRead;
        this.mHandler = mHandler;
        this.userId = userId;

        // Half the screen width minus 32 px; for a 1080 px screen, (1080 - 32) / 2 = 524.
        width = (DeviceUtils.screenWidth(mContext) - 32) / 2;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_usercollection_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, CollectionsModel item) {
        holder.bindData(position, item);
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        RelativeLayout layoutRoot = (RelativeLayout) findView(R.id.layoutRoot);
        ImageView ivImg = (ImageView) findView(R.id.ivImg);
        EditText etCollectName = (EditText) findView(R.id.etCollectName);
        TextView tvCollectCount = (TextView) findView(R.id.tvCollectCount);
        LinearLayout layoutClear = (LinearLayout) findView(R.id.layoutClear);
        LinearLayout layoutDelete = (LinearLayout) findView(R.id.layoutDelete);
        RelativeLayout layoutOprate = (RelativeLayout) findView(R.id.layoutOprate);
        TextView tvCollectName = (TextView) findView(R.id.tvCollectName);

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindData(final int position, final CollectionsModel c) {

            ViewGroup.LayoutParams layoutParams = layoutRoot.getLayoutParams();
            // Sets the row height to the computed width.
            layoutParams.height = width;
            layoutRoot.setLayoutParams(layoutParams);

            if (c != null) {
                // An empty or null picture falls back to the default collection icon.
                if (!TextUtils.isEmpty(c.getPic()))
                    ImageLoadManager.getInstance().imageLoadByGlide(mContext, c.getPic(), ivImg);
                else
                    ivImg.setImageResource(R.drawable.icon_colloect_default);
                // The editable field and the label get the same name; visibility below decides
                // which one is shown.
                etCollectName.setText(c.getName());
                tvCollectName.setText(c.getName());
                tvCollectCount.setText(c.getNumber() + "件作品");
            }

            if (isRead) {
                layoutClear.setVisibility(View.GONE);
                etCollectName.setVisibility(View.GONE);
                tvCollectCount.setVisibility(View.VISIBLE);
                tvCollectName.setVisibility(View.VISIBLE);
            } else {
                // operate == 1 marks a row in edit state: the clear and delete buttons and the
                // editable field are shown, and the label and count are hidden.
                if (c.getOperate() == 1) {
                    isUpdate = true;

                    layoutClear.setVisibility(View.VISIBLE);
                    tvCollectCount.setVisibility(View.GONE);
                    tvCollectName.setVisibility(View.GONE);
                    etCollectName.setVisibility(View.VISIBLE);
                    layoutDelete.setVisibility(View.VISIBLE);
                    layoutOprate.setBackgroundResource(R.drawable.bg_collect_et);
                } else {
                    isUpdate = false;

                    layoutClear.setVisibility(View.GONE);
                    layoutDelete.setVisibility(View.GONE);
                    etCollectName.setVisibility(View.GONE);
                    tvCollectCount.setVisibility(View.VISIBLE);
                    tvCollectName.setVisibility(View.VISIBLE);

                    // Resource id 0 removes the edit background for rows that are not being
                    // edited.
                    layoutOprate.setBackgroundResource(0);
                }
            }

            // Listeners are reattached on every bind because they capture this bind's position and
            // item, which change when the view is recycled.
            layoutClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only empties the field; nothing is sent, and a later focus loss with empty
                    // text is skipped by the check below.
                    etCollectName.setText("");
                }
            });

            layoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog == null) {
                        dialog = new CustomIosDialog(mContext);
                    }
                    dialog.setMessage("确定删除该作品集？删除作品集后，该作品集内的作品将自动移至“未整理”。");
                    dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The numeric id is turned into a String for the request parameters.
                            deleteCollections(position, c.getId() + "");
                        }
                    });
                    dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Prevents calling show on a dialog that is already visible.
                    if (!dialog.isShowing())
                        dialog.show();
                }
            });

            etCollectName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)//获得焦点
                    {
                        cursorPosition = position;
                        LogUtil.d("当前编辑的作品集名称：" + cursorPosition);
                    } else//失去焦点
                    {
                        String collectName = etCollectName.getText().toString().trim();
                        // Uploads only a trimmed, non-empty name that differs from the current
                        // one; "  Trip " against "Trip" trims to equal and sends nothing.
                        if (!TextUtils.isEmpty(collectName) && !collectName.equals(c.getName())) {
                            LogUtil.d("当前编辑的作品名称已完成，马上上传：" + cursorPosition);
                            // Recomputed from this row's own state just before the request
                            // captures it.
                            isUpdate = !isRead && c.getOperate() == 1;
                            updateCollectionsName(position, c.getId() + "", collectName);
                        }
                    }
                }
            });

            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a row in edit state are ignored, so editing its name does not open
                    // the collection.
                    if (!isRead && c != null && c.getOperate() == 1)
                        return;

                    if (c != null) {
                        //进入作品集
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CollectionsModel", c);
                        bundle.putString("UserId", userId);
                        // An id of -1 marks the unsorted collection.
                        bundle.putBoolean("IsUnfinished", c.getId() == -1);

                        IntentUtil.go2Activity(mContext, CollectionListActivity.class, bundle, false);
                    }
                }
            });
        }
    }

    /**
     * Shows the loading indicator, then posts the collection id for deletion. A non-empty success
     * body sends what = 1 with the row position, and the loading indicator is hidden on both
     * success and failure.
     */
    private void deleteCollections(final int position, String worksetid) {
        ((UserCollectionsActivity) mContext).showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("worksetid", worksetid);

        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String data) {
                // A success with an empty body sends no message but still hides the loading
                // indicator.
                if (!TextUtils.isEmpty(data)) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                }
                ((UserCollectionsActivity) mContext).hiddenLoading();
            }

            @Override
            public void onFailure(String msg, String response) {
                CustomToast.showText(msg);
                ((UserCollectionsActivity) mContext).hiddenLoading();
            }
        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop-api.example/api/user/del_workset", null);
    }

    /**
     * Posts the collection id and new name; a non-empty success body is forwarded to the Handler
     * with the row position and the name.
     */
    private void updateCollectionsName(final int position, String worksetid, final String name) {

        // Copied now because the callback runs later, when further binds or focus changes may have
        // overwritten the shared flag.
        final boolean updating = isUpdate;
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("worksetid", worksetid);
        httpEntity.params.put("name", name);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    Message msg = new Message();
                    if (updating) {
                        // 2 when the row was in edit state at request time, otherwise 3.
                        msg.what = 2;
                    } else {
                        msg.what = 3;
                    }
                    msg.arg1 = position;
                    msg.obj = name;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(String msg, String response) {
                // The failure path hides the loading indicator even though this method does not
                // show it.
                CustomToast.showText(msg);
                ((UserCollectionsActivity) mContext).hiddenLoading();
            }
        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop-api.example/api/user/update_workset", null);
    }

}
