/*
 * Shows a two-choice gender picker and hands the choice back to the caller. onCreate marks the row
 * that matches the int "UserSex" extra. A tap on either row stores a string in userSex and moves
 * the check mark. Only the back area finishes the screen, returning userSex under the same key.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;

public class SetUserSexActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ivCheckMan)
    ImageView ivCheckMan;
    @Bind(R.id.layoutMan)
    RelativeLayout layoutMan;
    @Bind(R.id.ivCheckWeMan)
    ImageView ivCheckWeMan;
    @Bind(R.id.layoutWeMan)
    RelativeLayout layoutWeMan;
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    /**
     * Stays null until a row is tapped, so backing out without a tap returns a null extra with
     * RESULT_OK, even though an initial choice was shown as marked.
     */
    private String userSex = null;

    /**
     * UserSex: int类型
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setusersex);
        ButterKnife.bind(this);
        titleCenter.setText("性别");
        // A missing extra defaults to 1. Values other than 1 or 2 change neither mark, so the
        // layout's own visibility settings stay in effect.
        int sex = getIntent().getIntExtra("UserSex", 1);
        if (sex == 1) {
            ivCheckMan.setVisibility(View.VISIBLE);
            ivCheckWeMan.setVisibility(View.GONE);
        } else if (sex == 2) {
            ivCheckMan.setVisibility(View.GONE);
            ivCheckWeMan.setVisibility(View.VISIBLE);
        }
        llBackLayout.setOnClickListener(this);
        layoutMan.setOnClickListener(this);
        layoutWeMan.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                resultFinish(userSex);
                break;
            case R.id.layoutMan:
                // The reply is a string, not the int that came in, so the caller has to read
                // "UserSex" back with getStringExtra.
                userSex = "男";
                ivCheckMan.setVisibility(View.VISIBLE);
                ivCheckWeMan.setVisibility(View.GONE);
                break;
            case R.id.layoutWeMan:
                userSex = "女";
                ivCheckMan.setVisibility(View.GONE);
                ivCheckWeMan.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void resultFinish(String sex) {
        Intent intent = new Intent();
        intent.putExtra("UserSex", sex);
        setResult(RESULT_OK, intent);
        finish();
    }
}
