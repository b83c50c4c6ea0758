/*
 * Shows the wallet screen: the cash balance, plus entries that open recharge, withdrawal, fund
 * detail, withdraw account and pay password screens. onCreate binds the views, fills the balance
 * from the stored user and registers the activity as the click listener of eight views. onResume
 * redraws from User.getUser() and asks the server for fresh user info, and a successful reply
 * replaces user and redraws again. updatePayPasswordViews keeps layoutModify, the label and
 * isFindPwd in step with user.is_pay_password, and onClick reads user and isFindPwd to choose its
 * target.
 */
package cn.minovio.hll.activity.user.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.gourdmoney.UserGourdMoneyActivity;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultUserInfo;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.PriceUtil;
import cn.minovio.hll.widget.CustomToast;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_center)
    TextView          titleCenter;
    @Bind(R.id.yue)
    TextView          yue;
    @Bind(R.id.layoutRecharge)
    RelativeLayout    layoutRecharge;
    @Bind(R.id.layoutWithdraw)
    RelativeLayout    layoutWithdraw;
    @Bind(R.id.layoutHulu)
    RelativeLayout    layoutHulu;
    @Bind(R.id.layoutAccount)
    RelativeLayout    layoutAccount;
    @Bind(R.id.layoutDetail)
    RelativeLayout    layoutDetail;
    @Bind(R.id.layoutModify)
    RelativeLayout    layoutModify;
    @Bind(R.id.layoutForget)
    RelativeLayout    layoutForget;
    @Bind(R.id.tvForgetLable)
    TextView          tvForgetLable;
    @Bind(R.id.title_left_image)
    ImageView         titleLeftImage;

    /**
     * Starts from User.getUser(). onResume and a successful getData reply replace it, and onClick
     * reads its is_pay_password.
     */
    private User user = User.getUser();
    /**
     * Mirrors whether the user already has a pay password, and is passed as IsFindPwd to
     * SetPayPasswordActivity.
     */
    private boolean isFindPwd = false;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Must run before any bound field is used; the lines below already touch yue, layoutModify
        // and tvForgetLable.
        ButterKnife.bind(this);

        yue.setText(PriceUtil.getFormatFromDouble(user.getCash()));
        updatePayPasswordViews();


        titleLeftImage.setOnClickListener(this);
        layoutRecharge.setOnClickListener(this);
        layoutWithdraw.setOnClickListener(this);
        layoutHulu.setOnClickListener(this);
        layoutAccount.setOnClickListener(this);
        layoutDetail.setOnClickListener(this);
        layoutModify.setOnClickListener(this);
        layoutForget.setOnClickListener(this);

    }

    @Override protected void onResume(){
        super.onResume();

        // Its callback redraws only on success; the lines below redraw from the stored user either
        // way.
        getData();

        user = User.getUser();
        // With no stored user, nothing is redrawn and the previous values stay on screen.
        if (user != null){
            yue.setText(PriceUtil.getFormatFromDouble(user.getCash()));
            updatePayPasswordViews();
        }
    }

    /**
     * Example: is_pay_password 0 hides the modify entry, shows the set-password label and clears
     * isFindPwd; any other value, such as 1, shows the modify entry, shows the forgot-password
     * label and sets isFindPwd.
     */
    private void updatePayPasswordViews(){
        if (user.is_pay_password == 0){
            //设置支付密码
            isFindPwd = false;
            layoutModify.setVisibility(View.GONE);
            tvForgetLable.setText("设置支付密码");
        }else {
            //找回密码
            isFindPwd = true;
            layoutModify.setVisibility(View.VISIBLE);
            tvForgetLable.setText("忘记支付密码");
        }
    }

    private void getData(){
        API.userInfo(new CallBack<ResultUserInfo>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultUserInfo resultUserInfo) {
                // Keeps the previous user when getUser_data() is null, since onClick reads
                // user.is_pay_password without a check.
                User data = resultUserInfo.getRESPONSE_INFO().getUser_data();
                if (data != null){
                    user = data;
                    yue.setText(PriceUtil.getFormatFromDouble(user.getCash()));
                    updatePayPasswordViews();
                }
            }

            @Override
            public void failure(int code, String description) {
                // Only the server's description is shown; user and the views keep their last
                // values.
                CustomToast.showText(description);
            }

            @Override
            public void end() {

            }
        });
    }


    @Override public void onClick(View v) {
        // A single bundle serves every branch; only the recharge, withdraw and forget branches put
        // extras into it, and the layoutHulu branch replaces it with a new one.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        case R.id.title_left_image:     //返回
            finish();
            break;
        case R.id.layoutRecharge:       //充值
            DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点充值", "我的钱包");
            // Sends the balance as the displayed text, so it carries the PriceUtil formatting
            // rather than the raw double.
            bundle.putString("UserMoney", yue.getText().toString().trim());
            IntentUtil.go2Activity(context, RechargeActivity.class, bundle,true);
            break;
        case R.id.layoutWithdraw:     //提现
            DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点提现", "我的钱包");
            // Withdrawal needs a pay password first; return leaves onClick at once, which here has
            // the same effect as break.
            if (user.is_pay_password == 0){
                CustomToast.showText("请先设置支付密码");
                return;
            }else {
                bundle.putString("UserMoney", yue.getText().toString().trim());
                IntentUtil.go2Activity(context, WithdrawActivity.class, bundle, true);
            }
            break;
        case R.id.layoutHulu:         //葫芦币
            DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击葫芦币", "我的页面");
            bundle = new Bundle();
            // The whole user is passed as a Parcelable, which putParcelable requires User to be.
            bundle.putParcelable("UserInfo", user);
            IntentUtil.go2Activity(this, UserGourdMoneyActivity.class,bundle, true);
            break;
        case R.id.layoutAccount:        //资金明细
            DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点资金明细", "我的钱包");
            // This screen receives no extras, so null is passed instead of the bundle.
            IntentUtil.go2Activity(context, FundDetailsActivity.class, null, true);
            break;
        case R.id.layoutDetail:         //提现账号管理
            DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点管理提现账号", "我的钱包");
            IntentUtil.go2Activity(context, WithdrawManageActivity.class, null, true);
            break;
        case R.id.layoutModify:         //修改支付密码
            DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点修改支付密码", "我的钱包");
            IntentUtil.go2Activity(context, UpdatePayPasswordActivity.class, null, true);
            break;
        case R.id.layoutForget:         //忘记/设置支付密码
            DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点忘记支付密码", "我的钱包");
                // isFindPwd follows the latest user known in onCreate, onResume or the refresh.
                bundle.putBoolean("IsFindPwd",isFindPwd);
                IntentUtil.go2Activity(context, SetPayPasswordActivity.class, bundle, true);
            break;
        }

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
