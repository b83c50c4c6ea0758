/*
 * Records user behaviour events as ActiveAndroid rows and uploads them in batches. Each save fills
 * in the user id, timestamp, optional JSON params and client details. When the new row id is a
 * multiple of MAX_UPLOAD, all stored rows are read and, if there are at least MAX_UPLOAD, posted
 * as JSON. Only the rows that were sent are deleted, and only once the post succeeds. The single
 * instance keeps the context it was first created with.
 */
package cn.minovio.hll.util;

import android.content.Context;
import android.text.TextUtils;

import cn.minovio.hll.entity.BehaviorRecordModel;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.widget.CustomToast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

public class DBUtils {
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance. Context arguments passed after the first call are ignored.
     */
    private static volatile DBUtils dbUtils = null;
    private Context mContext;
    private List<BehaviorRecordModel> pendingUploadRecords;

    private final int MAX_UPLOAD = 100;
    private DBUtils(Context context) {
        this.mContext = context;
    }

    public static DBUtils getInstance(Context context) {
        if (dbUtils == null) {
            synchronized (DBUtils.class) {
                if (dbUtils == null) {
                    dbUtils = new DBUtils(context);
                }
            }
        }
        return dbUtils;
    }

    public void saveBehaviorRecord(String title, String level) {
        // The optional fields are passed as empty strings, so the record stores no mark and no
        // params.
        saveBehaviorRecord(title, level, "", "", "", "");

    }

    public void saveBehaviorRecord(String title, String level, String mark, String recordId, String data_id, String data_type) {
        BehaviorRecordModel behaviorRecordModel = new BehaviorRecordModel();
        // When no user is logged in, the record is kept with an empty user id.
        if (User.getUser() != null) {
            behaviorRecordModel.setUserId(User.getUser().getUser_id());
        } else {
            behaviorRecordModel.setUserId("");
        }
        behaviorRecordModel.setTitle(title);
        behaviorRecordModel.setLevel(level);
        behaviorRecordModel.setAddTime(System.currentTimeMillis() + "");
        if (!TextUtils.isEmpty(mark)) {
            behaviorRecordModel.setMark(mark);
        } else {
            behaviorRecordModel.setMark("");
        }
        // Params are stored only when both the id and the type are non-empty. Otherwise the param
        // field is empty.
        if (!TextUtils.isEmpty(data_id) && !TextUtils.isEmpty(data_type)) {
            Param param = new Param(data_id, data_type);
            String params = JSON.toJSONString(param);
            LogUtil.d("行为统计params：" + params);
            behaviorRecordModel.setParam(params);
        } else {
            behaviorRecordModel.setParam("");
        }
        behaviorRecordModel.setRecordId(recordId);
        behaviorRecordModel.setMinovio_client_system("android");
        behaviorRecordModel.setMinovio_version(DeviceUtils.getPackageInfo(mContext).versionCode + "");
        long saveId = behaviorRecordModel.save();
        LogUtil.d("behaviorRecordModel.save():--saveId=" + saveId);
        // The batch check runs only when the returned row id is a multiple of 100, such as 100 or
        // 200. Rows left over from a failed upload therefore wait until the id reaches the next
        // multiple.
        if (saveId % MAX_UPLOAD == 0) {
            List<BehaviorRecordModel> datats = selectCount();
            LogUtil.d("当前行为总数datats.size()" + datats.size());
            if (datats.size() >= MAX_UPLOAD) {
                String datas = JSON.toJSONString(datats);
                // The list is stored in the field before the upload, so upLoadBehaviorRecord picks
                // up exactly the rows that were serialised into datas.
                pendingUploadRecords = datats;
                upLoadBehaviorRecord(datas);
            }
        }
    }

    private List<BehaviorRecordModel> selectCount() {
        return new Select().from(BehaviorRecordModel.class).execute();
    }

    private void upLoadBehaviorRecord(String datas) {
        // Copying the field into a final local ties this callback to this batch, even if a later
        // batch replaces pendingUploadRecords before the response arrives.
        final List<BehaviorRecordModel> uploaded = pendingUploadRecords;

        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("datas", datas);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("订单详情--" + response);
                // Each sent row is deleted on its own, so rows saved after the select stay in the
                // table for a later batch.
                for (BehaviorRecordModel record : uploaded) {
                    record.delete();
                }
            }

            @Override
            public void onFailure(String errorTip, String msg) {
                LogUtil.e("返回结果：" + msg);
                CustomToast.showText(errorTip);
            }
        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD
                , httpEntity, "https://www.shopapp.example/api/user/user_action_log", null);
    }


    /**
     * 找到关联的表名称，并调用删除方法
     */
    private void deleteAllBehaviorRecord() {
        new Delete().from(BehaviorRecordModel.class).execute();
        LogUtil.d("删除 -- deleteAllBehaviorRecord()");
        // This re-queries the table after the delete so the remaining row count can be logged.
        List<BehaviorRecordModel> datats = selectCount();
        LogUtil.d("当前行为总数datats.size()" + datats.size());


    }

    public void dispatchOrderBehavior(int buyType, int orderType, String title) {
        String behaviorTitle;
        // A buyType of 2 gives the bought prefix. Any other value gives the sold prefix.
        if (buyType == 2) {
            behaviorTitle = "我买的-";
        } else {
            behaviorTitle = "我卖的-";
        }
        // An orderType outside 0 to 4 leaves only the prefix. For example, buyType 2 with
        // orderType 1 gives "我买的-待发货".
        switch (orderType) {
            case 0:
                behaviorTitle += "待付款";
                break;
            case 1:
                behaviorTitle += "待发货";
                break;
            case 2:
                behaviorTitle += "待收货";
                break;
            case 3:
                behaviorTitle += "已完成";
                break;
            case 4:
                behaviorTitle += "退款/取消";
                break;
        }
        getInstance(mContext).saveBehaviorRecord(title, behaviorTitle);
    }

    /**
     * 数据参数
     */
    private class Param {
        private String data_id;
        private String data_type;

        public Param() {

        }

        public Param(String data_id, String data_type) {
            this.data_id = data_id;
            this.data_type = data_type;
        }

        public String getData_id() {
            return data_id;
        }

        public void setData_id(String data_id) {
            this.data_id = data_id;
        }

        public String getData_type() {
            return data_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }
    }
}
