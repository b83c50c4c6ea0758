/*
 * Shows the signed-in user's phone number with its middle digits masked. The submit button hands
 * the full number on to the password check screen. onCreate binds the views, sets the title and
 * the masked number, then registers this activity as the click listener for back and submit.
 * onClick dispatches on the view id.
 */
package cn.minovio.hll.activity.user.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.IntentUtil;

/**
 * Desc：
 * 绑定手机号
 */
public class UpdatePhoneNoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.tvPhoenNo)
    TextView tvPhoenNo;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Read once, when the activity instance is created. If it is null or has no mobile, the number
     * line keeps its layout text.
     */
    private User user = User.getUser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatephoneno);
        ButterKnife.bind(this);
        titleCenter.setText("手机号");
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            // Keeps the first three characters and everything from index 7 on, so four characters
            // are hidden: 12345678901 becomes 123****8901.
            String phoneNo = user.getMobile().substring(0, 3) + "****" + user.getMobile().substring(7);
            tvPhoenNo.setText(phoneNo);
        }
        llBackLayout.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.tvSubmit:
                Bundle bundle = new Bundle();
                // The unmasked number goes under the key PhoneNo, which VerifyPwdActivity reads to
                // show its own masked copy.
                bundle.putString("PhoneNo", user.getMobile());
                IntentUtil.go2Activity(UpdatePhoneNoActivity.this, VerifyPwdActivity.class, bundle, false);
                break;

        }
    }
}
