/*
 * Shows the user's two withdrawal accounts as buttons, type 1 on radioAlipay and type 2 on
 * radioWechat. On creation it fetches the account list and marks each matching button as
 * authorized, storing that account's id in the button's tag. Clicking a button that still reads
 * "授权" opens WithdrawAuthActivity for a result with the matching type. Clicking an authorized
 * button asks for confirmation, then deletes the account by the tagged id and resets the button. A
 * RESULT_OK return reloads the list, so the button text and tag carry the state shared by these
 * steps.
 */
package cn.minovio.hll.activity.user.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultAccountList;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;

public class WithdrawManageActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.radio_alipay)
    Button radioAlipay;
    @Bind(R.id.radio_wechat)
    Button radioWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_manage);
        titleCenter.setText("管理提现帐号");
        getData();
    }

    /**
     * Shows the loading indicator in prepare and hides it in end, so the request is bracketed by
     * the loading state.
     */
    private void getData() {
        API.account_list(new CallBack<ResultAccountList>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultAccountList result) {
                // The loop only sets buttons to authorized and never resets one, so a button whose
                // type is missing from the list keeps its current look. Types other than 1 and 2
                // are ignored.
                for (ResultAccountList.RESPONSEINFOEntity.Account account : result.getRESPONSE_INFO().getAccount_list()) {
                    if (account.getAccount_type() == 1) {
                        radioAlipay.setBackgroundResource(R.drawable.bg_kapian);
                        radioAlipay.setText("已授权");
                        radioAlipay.setTextColor(getResources().getColor(R.color.aluminum));
                        // delete reads this id back from the tag to name the account it removes.
                        radioAlipay.setTag(account.getAccount_id());
                    } else if (account.getAccount_type() == 2) {
                        radioWechat.setBackgroundResource(R.drawable.bg_kapian);
                        radioWechat.setText("已授权");
                        radioWechat.setTextColor(getResources().getColor(R.color.aluminum));
                        radioWechat.setTag(account.getAccount_id());
                    }
                }
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    /**
     * The account is removed only after the user confirms; "取消" just dismisses the dialog.
     */
    private void delete(final Button button) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle("确定解除授权？");
        dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The tag set in getData is cast to String here. After a successful delete the tag
                // is null.
                API.del_account((String) button.getTag(), new CallBack<ResultBase>() {
                    @Override
                    public void prepare(String url) {
                        showLoading();
                    }

                    @Override
                    public void success(ResultBase result) {
                        // Restores the unauthorized look. The text "授权" is what onClick checks to
                        // send the next click to authorization instead of delete.
                        button.setBackgroundResource(R.drawable.bg_follow_checkable);
                        button.setText("授权");
                        button.setTextColor(getResources().getColor(R.color.red));
                        button.setTag(null);
                    }

                    @Override
                    public void failure(int code, String description) {
                        CustomToast.showText(description);
                    }

                    @Override
                    public void end() {
                        hiddenLoading();
                    }
                });
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The action is picked by the button's current label, which must equal "授权" exactly. Any
        // other label, such as "已授权", leads to delete.
        switch (v.getId()) {
            case R.id.radio_wechat:
                if (radioWechat.getText().equals("授权")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    // Request code 1 is passed, but onActivityResult checks only the result code.
                    IntentUtil.go2ActivityForResult(context, WithdrawAuthActivity.class, bundle, 1, true);
                } else {
                    delete(radioWechat);
                }
                break;
            case R.id.radio_alipay:
                if (radioAlipay.getText().equals("授权")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    IntentUtil.go2ActivityForResult(context, WithdrawAuthActivity.class, bundle, 1, true);
                } else {
                    delete(radioAlipay);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the account list after a successful authorization
        if (resultCode == RESULT_OK) {
            getData();
        }
    }
}
