/*
 * Shows a list of special columns so the user can pick which ones to submit a product or topic to,
 * then posts the choice to the server. initShowData gives the same list reference to the adapter
 * and to this dialog. The adapter reports taps as CLICK_CONTRIBUTE_SELECT messages on cHandle,
 * which toggles the tapped entry's selection flag and restyles the submit button. Submitting
 * collects the selected ids and calls requestAddContributes, whose callbacks hide the host
 * activity's loading view, show a toast and dismiss the dialog.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.BaseDetailActivity;
import cn.minovio.hll.adapter.ContributeColumnAdapter;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.SpecialColumn;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;
import java.util.List;

/**
 * 投稿专栏选择
 */
public class ContributeDialog extends Dialog{

    /**
     * Used for resources, for the adapter and for the activity casts in requestAddContributes, so
     * the dialog must be built with a BaseDetailActivity before a submission is made or those
     * casts throw.
     */
    private Context mContext;
    LinearLayout layoutDissmis;
    TextView tvContributeSubmit;
    ListView rvDataLists;
    /**
     * Shared with contributeColumnAdapter. Selection changes are written onto these entries in
     * place and the adapter only redraws them, using the state codes noted in cHandle.
     */
    private List<SpecialColumn.ColumnListEntity> columnList;
    private ContributeColumnAdapter contributeColumnAdapter;
    /**
     * Set by initShowData; while it is null the submit button does nothing.
     */
    private Product product;


    public ContributeDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
        initDialog();
    }

    /**
     * Inflates the layout and wires the close area and the submit button; the list stays empty
     * until initShowData sets its adapter.
     */
    private void initDialog() {
        setContentView(R.layout.layout_contributedialog);
        layoutDissmis = (LinearLayout) findViewById(R.id.layoutDissmis);
        tvContributeSubmit = (TextView) findViewById(R.id.tvContributeSubmit);
        rvDataLists = (ListView) findViewById(R.id.rvDataLists);

        layoutDissmis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvContributeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(product != null){
                    // A comma follows each id, so with aid 5 and 9 chosen and 7 already
                    // contributed this builds "5,9," with the trailing comma. When no entry has
                    // state 1, topicId stays empty and nothing is sent.
                    String topicId = "";
                    if(columnList != null && columnList.size() > 0){
                        for(SpecialColumn.ColumnListEntity columnListEntity : columnList){
                            if(columnListEntity.getIsSelected() == 1){
                                topicId = topicId + columnListEntity.aid +",";
                            }
                        }
                    }
                    if(!TextUtils.isEmpty(topicId)){
                        // Topics are identified by their share id and every other type by product
                        // id; the index type itself is sent as a decimal string.
                        requestAddContributes(product.getIndex_type() == Product.TYPE_TOPIC ? product.getShare_id() : product.getProduct_id(),
                                product.getIndex_type()+"",topicId);
                    }
                }
            }
        });
    }

    /**
     * 选择列表条目
     */
    public static final int CLICK_CONTRIBUTE_SELECT = 0x98;
    /**
     * Receives taps from the adapter with the tapped position in arg1, so initShowData must have
     * run before any message arrives.
     */
    Handler cHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CLICK_CONTRIBUTE_SELECT:
                    //选中投稿专栏
                    int index = msg.arg1;
                    SpecialColumn.ColumnListEntity columnListEntity = columnList.get(index);
                    if(columnListEntity.getIsSelected() != 2) { //已经投稿过，不需要选择和反选
                        if(columnListEntity.getIsSelected() == 1) {//反选
                            columnList.get(index).setIsSelected(0);//0为未选，1为已选，2为已投稿
                        }else if(columnListEntity.getIsSelected() == 0){
                            columnList.get(index).setIsSelected(1);//0为未选，1为已选，2为已投稿
                        }
                        // After the redraw, the button is checked against the whole list. Toggling
                        // index 0 from 0 to 1 makes it clickable with the red selected background,
                        // and clearing the last chosen entry makes it unclickable with the
                        // unselected background.
                        contributeColumnAdapter.notifyDataSetChanged();
                        if(isSelectContributeColumn()){
                            tvContributeSubmit.setClickable(true);
                            tvContributeSubmit.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_red_select));
                        }else{
                            tvContributeSubmit.setClickable(false);
                            tvContributeSubmit.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_red_unselect));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * column_list must not be null because its size is logged. This dialog keeps the same
     * reference it passes to the adapter, so cHandle's edits and notifyDataSetChanged act on that
     * one list.
     */
    public void initShowData(List<SpecialColumn.ColumnListEntity> column_list,Product product) {
        this.product = product;
        this.columnList = column_list;
        contributeColumnAdapter = new ContributeColumnAdapter(mContext, columnList,cHandle);
        LogUtil.d("投稿专栏："+column_list.size());
        rvDataLists.setAdapter(contributeColumnAdapter);
    }

    /**
     * 是否选择投稿
     * @return
     */
    private boolean isSelectContributeColumn(){
        // Returns true as soon as one entry has state 1. A null or empty list, or one holding only
        // 0 and 2 entries, gives false.
        if(columnList != null && columnList.size() > 0){
            for(SpecialColumn.ColumnListEntity columnListEntity : columnList){
                if(columnListEntity.getIsSelected() == 1){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 投稿
     */
    protected void requestAddContributes(String ps_id,String type,String topic_id) {
        ((BaseDetailActivity) mContext).showLoading();
        // The host must be a BaseDetailActivity because the loading view and the broadcast go
        // through that cast. The arguments go out as the ps_id, type and topic_id fields of a
        // POST.
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("ps_id", ps_id);
        httpEntity.params.put("type", type);
        httpEntity.params.put("topic_id", topic_id);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String resultJsonObject) {
                ((BaseDetailActivity) mContext).hiddenLoading();
                // On success, a broadcast with the contribute-success action is sent through the
                // host before the dialog closes.
                CustomToast.showText("投稿成功");
                ((BaseDetailActivity) mContext).sendBroadcast(new Intent("cn.minovio.hll.android.action.DETAIL_CONTRIBUTE_SUCCESS"));
                dismiss();
            }

            @Override
            public void onFailure(String result, String resultJsonObject) {
                ((BaseDetailActivity) mContext).hiddenLoading();
                // The failure text from the network layer is shown as is. The dialog closes either
                // way, so the user must reopen it to retry.
                CustomToast.showText(result);
                dismiss();
            }
        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/topic/topic_add", null);
    }
}
