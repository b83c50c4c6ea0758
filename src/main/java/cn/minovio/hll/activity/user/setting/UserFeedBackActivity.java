/*
 * Collects free-text feedback and posts it to the server with device details. onCreate sets up the
 * header, makes the right-hand send action visible and opens the keyboard on the input. Tapping
 * send logs a behaviour record, checks the text and calls submitFeedBack. That method's listener
 * closes the screen on success or shows the server's message on failure.
 */
package cn.minovio.hll.activity.user.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DeviceNetType;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;

/**
 * Desc：
 * 用户意见反馈
 */
public class UserFeedBackActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.tvRightText)
    TextView tvRightText;
    @Bind(R.id.ll_rightLayout)
    LinearLayout llRightLayout;
    @Bind(R.id.etFeedContent)
    EditText etFeedContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userfeedback);
        ButterKnife.bind(this);
        titleCenter.setText("意见反馈");
        tvRightText.setText("发送");
        // The send label gets a fixed colour here and keeps it whatever is typed.
        tvRightText.setTextColor(getResources().getColor(R.color.color_textgray_all_f4));
        llRightLayout.setVisibility(View.VISIBLE);
        llBackLayout.setOnClickListener(this);
        llRightLayout.setOnClickListener(this);

        // Runs after ButterKnife.bind, because etFeedContent is null until then.
        ShowKeyboard.showKeyBoard(etFeedContent, UserFeedBackActivity.this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.ll_rightLayout:
                // The record is saved before the text is checked, so every tap on send is logged,
                // even one with nothing typed.
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击反馈", "反馈");
                // Trimmed first, so text made only of spaces or newlines counts as empty and shows
                // the prompt instead of sending a request.
                String feedBackContent = etFeedContent.getText().toString().trim();
                if (!TextUtils.isEmpty(feedBackContent)) {
                    submitFeedBack(feedBackContent);
                } else {
                    CustomToast.showText("请输入您的宝贵意见.");
                }

                break;
        }
    }

    /**
     * 提交意见反馈
     */
    private void submitFeedBack(String feedBackContent) {
        // who ties the request to this activity. The params carry the content, the OS version, the
        // phone model and the network-type value, which is turned into a string by concatenating
        // it with "".
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("content", feedBackContent);
        httpEntity.params.put("os", DeviceUtils.getInstance().getPhoneSystemVersion());
        httpEntity.params.put("phone_model", DeviceUtils.getInstance().getPhoneModel());
        httpEntity.params.put("is_wifi", "" + DeviceNetType.getCheckNetworkType(getApplicationContext()));
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("response" + response);
                // Only a successful reply closes the screen; the response body is just logged.
                finish();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                // On failure the screen stays open with the typed text intact, so the user can
                // send again.
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(UserFeedBackActivity.this, APIServiceManager.POST_METHOD, httpEntity, "https://www.app.example/api/user/feedback", null);

    }
}
