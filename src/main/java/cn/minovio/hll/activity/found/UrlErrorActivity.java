/*
 * Shows the text from a scan that was not a web address. It reads the "errorString" extra and
 * closes when the title bar's back area is tapped.
 */
package cn.minovio.hll.activity.found;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;

/**
 * 扫描结果不是网址时显示扫描到的文字（"errorString"）
 */
public class UrlErrorActivity extends BaseActivity {

    private LinearLayout llBackLayout;
    private TextView titleCenter;
    private TextView tvErrorString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_error);
        llBackLayout = (LinearLayout) findViewById(R.id.ll_backLayout);
        titleCenter = (TextView) findViewById(R.id.title_center);
        tvErrorString = (TextView) findViewById(R.id.tvErrorString);

        titleCenter.setText("扫描结果");
        // If the "errorString" extra is missing, the text view is given null.
        tvErrorString.setText(getIntent().getStringExtra("errorString"));
        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
