/*
 * Lets the user pick identity tags from a grid and then either submits them or hands them on.
 * onCreate reads the identify extra into register_type, which decides the right title button's
 * wording and what a tap on it does. initData loads the tags, pre-selects those whose ids appear
 * in the user's stored comma-separated identity, and fills the adapter. The adapter reports the
 * selected count back so the button style follows the selection. A tap collects the selected ids
 * into identifyIds and either starts UserInterestActivity or calls commitIdentify.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.IdentifyTypeAdapter;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ClassType;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultTagList;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件作用：身份信息选择页
 */
public class IdentityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Checked in onActivityResult; only this request code together with
     * UserInterestActivity.RESULTCODE makes this screen pass mResultCode on and finish.
     */
    private static final int REQUESTCODE = 0X111;

    @Bind(R.id.title_left_image)
    ImageView titleLeftImage;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    @Bind(R.id.grid_view)
    GridView gridView;
    private IdentifyTypeAdapter adapter;
    private List<ClassType> list = new ArrayList<>();
    /**
     * Comma-joined ids of the selected tags, rebuilt from the adapter on each tap of the right
     * title text.
     */
    private String identifyIds = "";
    /**
     * Read from the identify extra. When true, the right button shows 跳过 or 下一步 and the selection
     * goes to UserInterestActivity instead of the server.
     */
    private boolean register_type;
    /**
     * Fetched once when the activity object is created; initData reads its identity for
     * pre-selection.
     */
    private User user = User.getUser();
    /**
     * Result code set before finishing, after a successful submit or after the interest screen
     * reports back.
     */
    public static int mResultCode = 0X555;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_select);
        ButterKnife.bind(this);
        register_type = getIntent().getBooleanExtra("identify", false);
        titleLeftImage.setOnClickListener(this);
        titleCenter.setText("设置身份");
        // With register_type true, the button starts as the black 跳过 style because nothing is
        // selected yet; otherwise it shows 完成.
        if (register_type) {
            setTitleRightTextStyle(!register_type);
        } else {
            titleRightText.setText("完成");
        }
        titleRightText.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.grid_view);
        adapter = new IdentifyTypeAdapter(this, new IdentifyTypeAdapter.IdentifyNumListener() {
            @Override
            public void identifyNumChange(int num) {
                // num is the selected count from the adapter. In registration mode, 1 or more
                // selected gives the red 下一步 and 0 gives the black 跳过. Outside that mode the
                // button stays red and enabled either way.
                if (num > 0) {
                    if (register_type) {
                        setTitleRightTextStyle(register_type);
                    } else {
                        titleRightText.setTextColor(getResources().getColor(R.color.red));
                    }
                    titleRightText.setEnabled(true);
                } else {
                    if (register_type) {
                        setTitleRightTextStyle(!register_type);
                    } else {
                        titleRightText.setTextColor(getResources().getColor(R.color.red));
                        titleRightText.setEnabled(true);
                    }
                }
            }
        });
        gridView.setAdapter(adapter);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.title_right_text:
                // Reset first so repeated taps do not append. Selected ids 3 and 7 give "3,7,"
                // with a trailing comma, and no selection gives an empty string.
                identifyIds = "";
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i).selected) {
                        identifyIds = identifyIds + adapter.getItem(i).getUser_tag_id() + ",";
                    }
                }
                // Registration mode forwards the ids and the flag to UserInterestActivity and
                // closes this screen, even when nothing is selected. Otherwise the ids go to the
                // server.
                if (register_type) {
                    Intent intent = new Intent(this, UserInterestActivity.class);
                    intent.putExtra("identifyIds", identifyIds);
                    intent.putExtra("identify", register_type);
                    startActivity(intent);
                    finish();
                } else {
                    commitIdentify();
                }
                break;
        }
    }

    /**
     * false gives the black 跳过 and true the red 下一步; callers pass register_type or its negation.
     */
    private void setTitleRightTextStyle(boolean identify) {
        if (!identify) {
            titleRightText.setTextColor(getResources().getColor(R.color.black));
            titleRightText.setText("跳过");
        } else {
            titleRightText.setTextColor(getResources().getColor(R.color.red));
            titleRightText.setText("下一步");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE&&resultCode==UserInterestActivity.RESULTCODE) {
            setResult(mResultCode);
            finish();
        }
    }

    /**
     * 获取身份标签
     */
    private void initData() {
        API.register_taglist(1, new CallBack<ResultTagList>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultTagList t) {
                // Each tag is matched against the user's stored ids; a stored "3,7" marks tags 3
                // and 7 selected. An empty value or the literal text null skips matching, so every
                // tag starts unselected.
                for (Tags tags : t.getRESPONSE_INFO().getUser_tag_list()) {
                    if (!TextUtils.isEmpty(user.getUser_identity()) && !user.getUser_identity().equals("null")) {
                        for (String id : user.getUser_identity().split(",")) {
                            if (id.equals(tags.getUser_tag_id())) {
                                tags.selected = true;
                            }
                        }
                    }
                    adapter.addData(tags);
                }
            }

            @Override
            public void failure(int code, String description) {
                // A failed load shows the message and closes the screen, since there are no tags
                // to choose from.
                CustomToast.showText(description);
                finish();
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    /**
     * 提交身份信息
     */
    private void commitIdentify() {
        // identifyIds is sent as built, trailing comma included, with null as the second argument.
        API.register_tag_add(identifyIds, null, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultBase resultBase) {
                CustomToast.showText(resultBase.getTips());
                // Success returns mResultCode to the caller and closes. Failure only shows the
                // message and keeps the selection open.
                setResult(mResultCode);
                finish();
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
}
