/*
 * Lets the user edit a nickname and hands it back to the calling activity. onCreate fills the text
 * box from the "UserNikeName" extra. A text watcher keeps the clear icon, the save button's colour
 * and its clickability in step with whether the box holds text, and onClick handles clear, cancel
 * and save. Cancel and save both end in resultFinish, which replies RESULT_OK with the name under
 * "UserName", or null on cancel.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.widget.CustomToast;

public class SetUserNameActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ivClear)
    ImageView ivClear;
    @Bind(R.id.tvSave)
    TextView tvSave;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.etUserName)
    EditText etUserName;

    /**
     * UserNikeName: String类型
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setusername);
        // Must follow setContentView, since binding looks the annotated fields up in the inflated
        // layout.
        ButterKnife.bind(this);

        String userNikeName = getIntent().getStringExtra("UserNikeName");
        if (!TextUtils.isEmpty(userNikeName)) {
            etUserName.setText(userNikeName);
            // Puts the cursor after the prefilled name, at index 3 for "Tom", so typing appends.
            etUserName.setSelection(userNikeName.length());
        }

        etUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String UserName = s.toString();
                // Only the raw text is tested, so a box holding just spaces still shows the clear
                // icon and a red save; the trimmed check in onClick is what rejects it.
                if (!TextUtils.isEmpty(UserName) && UserName.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                    tvSave.setTextColor(getResources().getColor(R.color.red));
                    tvSave.setClickable(true);

                } else {
                    ivClear.setVisibility(View.GONE);
                    tvSave.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
                    tvSave.setClickable(false);
                }
            }
        });
        ivClear.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear:
                // Clearing fires afterTextChanged, which hides this icon and greys out save.
                etUserName.setText("");
                break;
            case R.id.tvCancel:
                // Cancel still reports RESULT_OK, so the caller can tell it apart from save only
                // by the null name.
                resultFinish(null);
                break;
            case R.id.tvSave:
                String nickname = etUserName.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    CustomToast.showText(etUserName.getHint().toString());
                    return;
                }
                // Sends the trimmed text, so "  Tom " comes back as "Tom".
                resultFinish(nickname);
                break;
        }
    }

    private void resultFinish(String nikename) {
        Intent intent = new Intent();
        intent.putExtra("UserName", nikename);
        setResult(RESULT_OK, intent);
        finish();
    }
}
