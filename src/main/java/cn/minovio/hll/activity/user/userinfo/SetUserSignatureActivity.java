/*
 * Lets the user edit a profile signature and hands it back to the caller. onCreate prefills the
 * box from the "brief" extra, wires up cancel and save, and adds a watcher that turns save red and
 * enables it while the box holds text. onClick sends the trimmed text, or null on cancel, back
 * under "UserSignature" with RESULT_OK.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.widget.CustomToast;

public class SetUserSignatureActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.tvSave)
    TextView tvSave;
    @Bind(R.id.etUserSignature)
    EditText etUserSignature;

    /**
     * brief: String类型
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setusersignature);
        ButterKnife.bind(this);
        // This first setSelection acts on whatever text the layout supplies. It runs again below
        // after the brief replaces that text, because setText resets the cursor.
        etUserSignature.setSelection(etUserSignature.getText().length());

        String userbrief = getIntent().getStringExtra("brief");
        if (!TextUtils.isEmpty(userbrief)) {
            etUserSignature.setText(userbrief);
            etUserSignature.setSelection(etUserSignature.getText().length());
        }

        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        etUserSignature.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String signature = s.toString();
                // Whitespace-only text counts as non-empty here; it is rejected only when save
                // trims it.
                if (!TextUtils.isEmpty(signature) && signature.length() > 0) {
                    tvSave.setTextColor(getResources().getColor(R.color.red));
                    tvSave.setClickable(true);

                } else {
                    tvSave.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
                    tvSave.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // Cancel reports RESULT_OK with a null signature, so callers can tell it apart
                // from save only by that null.
                resultFinish(null);
                break;
            case R.id.tvSave:
                String userSignature = etUserSignature.getText().toString().trim();
                if (TextUtils.isEmpty(userSignature)) {
                    // The hint text doubles as the prompt shown when the trimmed signature is
                    // empty, and the screen stays open.
                    CustomToast.showText(etUserSignature.getHint().toString());
                    return;
                }
                resultFinish(userSignature);


                break;
        }
    }

    private void resultFinish(String signature) {
        Intent intent = new Intent();
        intent.putExtra("UserSignature", signature);
        setResult(RESULT_OK, intent);
        finish();
    }
}
