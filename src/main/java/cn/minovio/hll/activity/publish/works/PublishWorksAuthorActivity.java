/*
 * Lets the user type an author name and hands it back to the calling screen as an activity result.
 * onCreate inflates the layout, binds the views and wires the back and confirm areas to onClick.
 * Confirm returns the trimmed text under the key AuthorName, while back finishes without setting a
 * result.
 */
package cn.minovio.hll.activity.publish.works;

import android.content.Intent;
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
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.widget.CustomToast;

/**
 * 作者名设置
 */

public class PublishWorksAuthorActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.tvRightText)
    TextView tvRightText;
    @Bind(R.id.ll_rightLayout)
    LinearLayout llRightLayout;
    @Bind(R.id.etWorksAuthor)
    EditText etWorksAuthor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishworksauthor);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates; the text and listener calls below rely on those fields being set.
        ButterKnife.bind(this);
        titleCenter.setText("作者名");
        tvRightText.setText("确定");
        tvRightText.setTextColor(getResources().getColor(R.color.red));
        llRightLayout.setVisibility(View.VISIBLE);
        llBackLayout.setOnClickListener(this);
        llRightLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout://返回
                finish();
                break;

            case R.id.ll_rightLayout://确定
                ShowKeyboard.hideKeyBoard(etWorksAuthor, this);
                // Trimming means input made only of spaces counts as empty and triggers the prompt
                // instead of being returned.
                String worksAuthor = etWorksAuthor.getText().toString().trim();
                if (!TextUtils.isEmpty(worksAuthor)) {
                    Intent intent = new Intent();
                    intent.putExtra("AuthorName", worksAuthor);
                    setResult(RESULT_OK, intent);
                    super.finish();
                } else {
                    CustomToast.showText("请输入作者名");
                }
                break;
        }
    }
}
