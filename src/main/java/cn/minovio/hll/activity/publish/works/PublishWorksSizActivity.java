/*
 * Collects an artwork's height, width and, for most categories, depth, then returns them to the
 * caller as an activity result. onCreate reads the category and any earlier values from the
 * launching intent, prefills the inputs, and decides from the category whether depth is needed. It
 * then hands the relevant inputs to a WorksSizeCheckUtil listener, with this activity registered
 * to receive its textChange results and recolour the confirm label. onClick validates the inputs
 * in a fixed order and packs both a display string and separate fields into the result.
 */
package cn.minovio.hll.activity.publish.works;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.util.IEditTextChangeListener;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.util.wordsort.WorksSizeCheckUtil;
import cn.minovio.hll.widget.CustomToast;

/**
 * 尺寸设置
 */

public class PublishWorksSizActivity extends BaseActivity implements View.OnClickListener, IEditTextChangeListener {
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.tvRightText)
    TextView tvRightText;
    @Bind(R.id.ll_rightLayout)
    LinearLayout llRightLayout;
    @Bind(R.id.etWorksWidth)
    EditText etWorksWidth;
    @Bind(R.id.etWorksHeight)
    EditText etWorksHeight;
    @Bind(R.id.etWorksLong)
    EditText etWorksLong;
    @Bind(R.id.ivSolid)
    ImageView ivSolid;
    @Bind(R.id.layoutWorksLong)
    LinearLayout layoutWorksLong;

    /**
     * Category code from the intent; only the values 1, 2, 3 and 20 suppress the depth input.
     */
    private String worksCate;
    private String workHeight;
    private String workWidth;

    /**
     * Defaults to true, so a missing or empty category still asks for depth.
     */
    private boolean isNeedLong = true;
    private String workDepth = null;//作品长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishworksize);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            worksCate = getIntent().getStringExtra("WorksCate");
            workHeight = getIntent().getStringExtra("WorkHeight");
            workWidth = getIntent().getStringExtra("WorkWidth");
            workDepth = getIntent().getStringExtra("WorkDepth");
        }

        //设置监听，改变字体颜色
        WorksSizeCheckUtil.setChangeListener(this);
        // The checker is given the confirm label and, further down, only the inputs that match the
        // category, so depth takes part in its checks only when isNeedLong is true.
        WorksSizeCheckUtil.textChangeListener labelTxt = new WorksSizeCheckUtil.textChangeListener(tvRightText);

        if (!TextUtils.isEmpty(workHeight))
            ViewTextUtil.getInstance().setInputEditextValue(etWorksHeight, workHeight);
        if (!TextUtils.isEmpty(workWidth))
            ViewTextUtil.getInstance().setInputEditextValue(etWorksWidth, workWidth);
        if (!TextUtils.isEmpty(workDepth))
            ViewTextUtil.getInstance().setInputEditextValue(etWorksLong, workDepth);

        //判断作品种类是否需要长度
        if (!TextUtils.isEmpty(worksCate)) {
            // For example WorksCate "2" hides the depth row and shows the width-height icon,
            // whereas "5" keeps depth visible and required.
            if (worksCate.equals("1")
                    || worksCate.equals("2")
                    || worksCate.equals("3")
                    || worksCate.equals("20")) {
                isNeedLong = false;
            } else {
                isNeedLong = true;
            }
        }

        if (isNeedLong) {  //是否需要长度
            LogUtil.d("立体" + worksCate);
            layoutWorksLong.setVisibility(View.VISIBLE);
            ivSolid.setBackgroundResource(R.drawable.icon_publishsolid);
            labelTxt.addAllEditText(etWorksWidth, etWorksHeight, etWorksLong);
        } else {
            LogUtil.d("不是立体" + worksCate);
            layoutWorksLong.setVisibility(View.GONE);
            ivSolid.setBackgroundResource(R.drawable.kuangao_icon);
            labelTxt.addAllEditText(etWorksWidth, etWorksHeight);
        }


        titleCenter.setText("尺寸");
        tvRightText.setText("确定");
        llRightLayout.setVisibility(View.VISIBLE);
        llBackLayout.setOnClickListener(this);
        llRightLayout.setOnClickListener(this);
        // The keyboard is opened on the height input, the first field that onClick checks.
        ShowKeyboard.showKeyBoard(etWorksHeight, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout://返回
                finish();
                break;

            case R.id.ll_rightLayout://确定
                // Checks run height, width, then depth; the first failure shows a prompt and
                // returns without finishing, so the user stays on the screen. Only the literal
                // string "0" is rejected as zero; any other text passes unchanged.
                String width = etWorksWidth.getText().toString().trim();
                String height = etWorksHeight.getText().toString().trim();
                Bundle bundle = new Bundle();

                if (!TextUtils.isEmpty(height)) {
                    if (height.equals("0")) {
                        CustomToast.showText("请输入正确的作品高度（大于0）");
                        return;
                    }
                } else {
                    CustomToast.showText("请输入作品高度");
                    return;
                }

                if (!TextUtils.isEmpty(width)) {
                    if (width.equals("0")) {
                        CustomToast.showText("请输入正确的作品宽度（大于0）");
                        return;
                    }
                } else {
                    CustomToast.showText("请输入作品宽度");
                    return;
                }

                // The display string puts height first: height 30 and width 40 give "30x40", and
                // with depth 10 it becomes "30x40x10".
                String size = height + "x" + width;

                if (isNeedLong) {
                    String workLong = etWorksLong.getText().toString().trim();
                    if (!TextUtils.isEmpty(workLong)) {
                        if (workLong.equals("0")) {
                            CustomToast.showText("请输入正确的作品长度（大于0）");
                            return;
                        }
                        size = size + "x" + workLong;
                        bundle.putString("product_num_depth", workLong);
                    } else {
                        CustomToast.showText("请输入作品长度");
                        return;
                    }
                } else {
                    // An empty depth entry is still sent for flat categories, so the caller always
                    // finds product_num_depth in the extras.
                    bundle.putString("product_num_depth", "");
                }

                Intent intent = new Intent();
                intent.putExtra("WorkSize", "" + size);
                bundle.putString("product_num_height", height);
                bundle.putString("product_num_width", width);

                // Both the combined WorkSize string and the three separate values travel in the
                // same result intent.
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                super.finish();

                break;
        }
    }

    //设置是否修改字体颜色
    @Override
    public void textChange(boolean isEnable) {
        // Recolours the confirm label: red when the checker reports the inputs as acceptable, gray
        // otherwise. It does not enable or disable the click handler, which validates on its own.
        Log.i("TAG", "回调了设置字体颜色的方法");
        if (isEnable) {//符合条件
            Log.i("TAG", "isEnable==" + isEnable);
            tvRightText.setTextColor(Color.RED);
        } else {
            Log.i("TAG", "isEnable==" + isEnable);
            tvRightText.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void workSize(boolean isWorkSize) {

    }
}
