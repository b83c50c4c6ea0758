/*
 * Report screen that reads the reported user's nickname, picture path, item name, id and type from
 * the launching intent and shows whichever are present. Tapping the right title text posts the
 * typed report together with the current user's token and id. On success it toasts and closes; on
 * failure it shows the server's tip and stays open, so the text can be resent.
 */
package cn.minovio.hll.activity.user.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.widget.CustomToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;

/**
 * @des 举报内容提交
 */
public class ReportContentActivity extends BaseActivity implements View.OnClickListener {
    private View back;
    private TextView right;
    private ImageView reportIcon;
    private TextView reportedUserName;
    private TextView reportedContent;
    private TextView titleCenter;
    private EditText commitContent;
    private String nickName;
    private String imagePath;
    private String productName;
    private Product data;
    private String product_id;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_content);
        // Any of these extras may be missing. Null strings leave their view untouched in initData,
        // and type defaults to 0.
        nickName = getIntent().getStringExtra(IntentParam.NICK_NAME);
        imagePath = getIntent().getStringExtra("imagePath"); //默认头像或者图标
        productName = getIntent().getStringExtra("product_name");
        // Callers put the product id as a String extra.
        product_id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra(IntentParam.TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        back = findViewById(R.id.title_left_image);
        titleCenter = (TextView) findViewById(R.id.title_center);
        titleCenter.setText("举报");
        reportedUserName = (TextView) findViewById(R.id.reported_user_name);
        reportedContent = (TextView) findViewById(R.id.reported_content);
        reportIcon = (ImageView) findViewById(R.id.report_icon);
        commitContent = (EditText) findViewById(R.id.commit_content);
        right = (TextView)findViewById(R.id.title_right_text);
        right.setText("提交");
    }

    private void initData() {
        if (nickName != null)
            reportedUserName.setText(nickName);
        if (productName != null)
            reportedContent.setText(productName);
        if (imagePath != null) {
            Glide.with(this).load(imagePath).diskCacheStrategy(DiskCacheStrategy.ALL).into(reportIcon);
        }
    }

    private void initListener() {
        back.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_image:
                finish();
                break;

            case R.id.title_right_text:
                // Empty text blocks submission, and the field's hint is shown as the toast, so the
                // hint doubles as the prompt.
                if (!TextUtils.isEmpty(commitContent.getText().toString()))
                    reportContent();
                else CustomToast.showText(commitContent.getHint().toString());
                break;
        }
    }

    private void reportContent() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        // Both values come from the signed-in user held by User.getUser().
        httpEntity.params.put("auth_token", User.getUser().auth_token);
        httpEntity.params.put("user_id", User.getUser().user_id);
        httpEntity.params.put("content", commitContent.getText().toString());
        // String concatenation sends a missing id as the text "null" rather than leaving the
        // parameter out.
        httpEntity.params.put("ps_id", "" +product_id);
        httpEntity.params.put("type", "" + type);

        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                CustomToast.showText("已收到你的举报内容,我们尽快处理!");
                // The screen closes only on success, so on failure the typed text stays for
                // another try.
                finish();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        // The request is sent as POST with this activity as httpEntity.who. The listener above
        // decides whether the screen closes.
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.app.example/api/user/call_110", null);
    }
}
