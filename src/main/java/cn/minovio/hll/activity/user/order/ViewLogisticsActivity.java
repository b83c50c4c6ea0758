/*
 * Shows the shipping progress of one order: a product thumbnail, the shipment status, carrier and
 * tracking number, and a list of tracking events. onCreate binds the views and, when the intent
 * carries a non-empty "orderId", posts it as order_id to the tracking endpoint. The success
 * callback parses the reply into the image and logisticModel fields, then initData copies them
 * into the views and into the data list that the adapter reads. Tapping the back layout finishes
 * the activity.
 */
package cn.minovio.hll.activity.user.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.ViewLogisticAdapter;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ExpressDeliveryModel;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.LogisticModel;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewLogisticsActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.ivProductImg)
    ImageView ivProductImg;
    @Bind(R.id.tvLogisticsStatus)
    TextView tvLogisticsStatus;
    @Bind(R.id.tvLogisticsCompany)
    TextView tvLogisticsCompany;
    @Bind(R.id.tvLogisticsNo)
    TextView tvLogisticsNo;
    @Bind(R.id.listView)
    ListView listView;

    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.detail_hll_stamp);
    private ViewLogisticAdapter viewLogisticAdapter;
    /**
     * The one list the adapter reads; initData refills it in place rather than replacing it, so
     * the adapter keeps seeing the current rows.
     */
    private List<ExpressDeliveryModel> data = new ArrayList<>();
    /**
     * image and logisticModel stay null until a reply carries the matching key, and initData skips
     * whichever is still null.
     */
    private Image image;
    private LogisticModel logisticModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewlogistics);
        ButterKnife.bind(this);
        titleCenter.setText("查看物流");
        // With a missing or empty orderId no request is made, and the screen keeps only its title
        // and an empty list.
        String orderId = getIntent().getStringExtra("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            requestLogisticByOrderId(orderId);
        }
        viewLogisticAdapter = new ViewLogisticAdapter(this, data);
        listView.setAdapter(viewLogisticAdapter);
        llBackLayout.setOnClickListener(this);
    }

    /**
     * Shows the loading indicator before posting; both callbacks hide it again before doing
     * anything else.
     */
    private void requestLogisticByOrderId(String orderId) {
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("order_id", orderId);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                // An empty reply skips parsing and initData but is still logged below.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        // A key that is absent or JSON null leaves the field as it was; a present
                        // one is parsed with fastjson into its entity.
                        if (object.has("image_urls") && !object.isNull("image_urls")) {
                            image = JSON.parseObject(object.getString("image_urls"), Image.class);
                        }
                        if (object.has("kuaidi") && !object.isNull("kuaidi")) {
                            logisticModel = JSON.parseObject(object.getString("kuaidi"), LogisticModel.class);
                        }
                        // Reached only when the reply parsed as a JSON object; otherwise new
                        // JSONObject throws, initData is skipped and only the stack trace is
                        // printed.
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.d("订单详情--" + response);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                hiddenLoading();
                LogUtil.e("返回结果：" + response);
                // On failure nothing is shown but the tip text as a toast, and the list stays as
                // it was.
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/order/order_kuaidi_info", null);
    }

    /**
     * Fills the header views first, then the event rows, from whatever the last reply provided.
     */
    private void initData() {
        if (image != null) {
            ImageLoadManager.getInstance().imageLoadByGlide(this, image.getThumb_image(), ivProductImg);
        }
        if (logisticModel != null) {
            tvLogisticsStatus.setText(logisticModel.getStatecn());
            tvLogisticsCompany.setText(logisticModel.getComcn());
            tvLogisticsNo.setText(logisticModel.getNum());
            // A null or empty event list keeps the previous rows; otherwise data is cleared and
            // refilled, so a reply with three events yields exactly three rows.
            if (logisticModel.getData() != null && logisticModel.getData().size() > 0) {
                data.clear();
                data.addAll(logisticModel.getData());
                viewLogisticAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back layout gets this listener in onCreate, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.ll_backLayout:
                this.finish();
                break;
            default:
                break;
        }
    }
}
