/*
 * Lets the user pick up to MAX interest tags, either during registration or when editing a
 * profile. initData loads the tag list, preselects tags already in the user's interests and fills
 * the adapter. Grid taps toggle selection, and the right title text either skips or submits the
 * selected ids through commitIdentify. In registration the next screen is HomeActivity; in edit
 * mode the screen returns RESULTCODE to its caller.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.adapter.UserInterestAdapter;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultTagList;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.widget.CustomToast;

public class UserInterestActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_left_image)
    ImageView titleLeftImage;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    @Bind(R.id.grid_view)
    GridView gridView;

    /**
     * True when launched with the identify extra set, meaning registration; false, the default,
     * means editing.
     */
    private boolean register_type;

    private UserInterestAdapter adapter;

    private User user = User.getUser();

    private static final int REQUESTCODE = 0x111;

    public static final int RESULTCODE = 0X555;

    /**
     * Starts equal to RESULTCODE and is the code onActivityResult forwards to this screen's
     * caller.
     */
    public static int mResultCode = RESULTCODE;

    public static final int MAX = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinterest_main);
        ButterKnife.bind(this);
        register_type = getIntent().getBooleanExtra("identify", false);
        titleLeftImage.setOnClickListener(this);
        titleCenter.setText("设置兴趣");

        // Edit mode starts with the red done label, registration with the black skip label.
        setTitleRightTextStyle(!register_type);
        titleRightText.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.grid_view);


        adapter = new UserInterestAdapter(this, new UserInterestAdapter.UserInterestNumListener() {
            @Override
            public void userInterestNumChange(int num) {
                // With at least one tag selected, the right text is red and enabled, and in
                // registration it also switches to the done label. At zero, registration returns
                // to the black skip label without touching the enabled state. Edit mode stays red
                // and enabled, so an empty selection can still be saved.
                if (num > 0) {
                    if (register_type) {
                        setTitleRightTextStyle(register_type);
                    } else {
                        titleRightText.setTextColor(getResources().getColor(R.color.red));
                    }
                    titleRightText.setEnabled(true);
                } else {
                    if (register_type) {
                        setTitleRightTextStyle(register_type ? false : true);
                    } else {
                        titleRightText.setTextColor(getResources().getColor(R.color.red));
                        titleRightText.setEnabled(true);
                    }
                }
            }
        });

        gridView.setAdapter(adapter);

        initData();


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Deselecting is always allowed, but selecting checks the count first, so with
                // five chosen a sixth tap only shows the limit toast. The grid is redrawn in every
                // case.
                if (adapter.getDataSource().get(position).selected) {
                    adapter.getDataSource().get(position).setSelected(false);
                } else {
                    if (adapter.getSelectCount() < MAX) {
                        adapter.getDataSource().get(position).setSelected(true);
                    } else {
                        CustomToast.showText("不能超过" + MAX + "个哦");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;

            case R.id.title_right_text:
                // During registration with no tag selected this button skips to HomeActivity and
                // finishes without sending anything.
                if (register_type && adapter.getSelectCount() == 0) {
                    IntentUtil.intentStartActivity(this, HomeActivity.class);
                    finish();
                } else {
                    // Builds a comma-terminated list in adapter order. Selected tags with ids 3
                    // and 7 give "3,7,", and no selection in edit mode sends an empty string.
                    String tagIds = "";
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Tags tags = adapter.getItem(i);
                        if (tags.selected) {
                            tagIds += adapter.getItem(i).getUser_tag_id() + ",";
                        }
                    }
                    commitIdentify(tagIds);
                }
                break;
        }
    }

    // 暂时选择时，状态为:0  跳过  1  完成
    private void setTitleRightTextStyle(boolean isRed) {
        // false gives the black skip label and true the red done label. Code that sets only the
        // color keeps whichever text was last chosen here.
        if (!isRed) {
            titleRightText.setTextColor(getResources().getColor(R.color.black));
            titleRightText.setText("跳过");

        } else {
            titleRightText.setTextColor(getResources().getColor(R.color.red));
            titleRightText.setText("完成");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result matching both this screen's request code and RESULTCODE is forwarded, as
        // mResultCode, before closing; any other result is ignored.
        if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
            setResult(mResultCode);
            finish();
        }

    }

    private void initData() {
        API.register_taglist(2, new CallBack<ResultTagList>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultTagList resultTagList) {
                // A tag is marked selected before it reaches the adapter when its id appears in
                // the user's comma-separated interests. An empty value or the literal string null
                // preselects nothing. For example, interests "2,5" preselect the tags with ids 2
                // and 5.
                for (Tags tags : resultTagList.getRESPONSE_INFO().getUser_tag_list()) {
                    if (!TextUtils.isEmpty(user.getUser_interest()) && !user.getUser_interest().equals("null")) {
                        String ids[] = user.getUser_interest().split(",");
                        for (String id : ids) {
                            if (id.equals(tags.getUser_tag_id())) {
                                tags.selected = true;
                            }
                        }

                    }
                    adapter.addData(tags);

                }
            }

            @Override
            public void failure(int type, String msg) {
                // A failed load shows the message and closes the screen rather than leaving an
                // empty grid.
                CustomToast.showText(msg);
                finish();
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    //提交用户兴趣标签
    private void commitIdentify(String user_tag) {
        API.register_tag_add(null, user_tag, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultBase resultBase) {
                // The server's tip is shown first. Then registration moves on to HomeActivity,
                // while edit mode hands RESULTCODE back to its caller.
                CustomToast.showText(resultBase.getTips());
                if (register_type) {
                    IntentUtil.intentStartActivity(UserInterestActivity.this, HomeActivity.class);
                    finish();
                } else {
                    setResult(RESULTCODE);
                    finish();
                }
            }

            @Override
            public void failure(int type, String msg) {
                // The screen stays open with the selection intact, so the right text can be tapped
                // again.
                CustomToast.showText(msg);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

}
