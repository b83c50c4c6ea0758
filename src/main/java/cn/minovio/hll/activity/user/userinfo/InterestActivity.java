/*
 * Shows the server's interest tags as checkboxes and lets the user tick some, then submits the
 * ticked tag ids. The intent flag "identify" picks one of two modes. In registration mode the
 * right title button toggles between skip and done, and a submit goes on to the home screen. In
 * edit mode the button always reads done, and a successful submit returns RESULTCODE to the
 * caller. Selected ids are rebuilt by pairing each checkbox's child index with the same index in
 * user_tag_list, so the two must stay in step.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultTagList;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.widget.AutoLinefeedViewGroup;
import cn.minovio.hll.widget.CustomToast;

import java.util.List;

public class InterestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent through setResult only after a successful submit in edit mode, so the caller can reload
     * the user's interests.
     */
    public final static int RESULTCODE=0x555;
    /**
     * Upper limit enforced when a box is ticked. Ticking a sixth box is undone at once.
     */
    public static final int MAX = 5;
    @Bind(R.id.title_left_image)
    ImageView titleLeftImage;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    private AutoLinefeedViewGroup tagView;
    private boolean register_type;//true代表的是注册时候选择的兴趣，false代表用户更新的兴趣
    private String identifyIds;//用户选择的身份码形成的字符串
    /**
     * Filled by the tag-list request. Entry i describes checkbox child i of tagView.
     */
    List<Tags> user_tag_list;
    /**
     * Read once when the activity is created. Its comma-separated user_interest decides which
     * boxes start ticked.
     */
    User user = User.getUser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_show);
        ButterKnife.bind(this);

        register_type = getIntent().getBooleanExtra("identify", false);
        if (register_type){
            // Outside registration mode identifyIds stays null and is passed to the submit request
            // as it is.
            identifyIds = getIntent().getStringExtra("identifyIds");
        }
        initView();
        initData();
    }

    private void initView() {
        titleLeftImage.setOnClickListener(this);
        titleCenter.setText("设置兴趣");

        // Registration starts with black "跳过". Edit mode starts with red "完成", because an edit may
        // be saved with any selection.
        setTitleRightTextStyle(!register_type);  //表面是不是注册页面
        titleRightText.setOnClickListener(this);

        tagView = (AutoLinefeedViewGroup) findViewById(R.id.normal_tag);

    }

    private void initData() {
        API.register_taglist(2, new CallBack<ResultTagList>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultTagList result) {
                user_tag_list = result.getRESPONSE_INFO().getUser_tag_list();
                for (final Tags tags : user_tag_list) {
                    final CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_tag, null);
                    checkBox.setText(tags.getTagname());
                    // Skips pre-ticking when the stored interest is empty or the literal text
                    // "null". For example, "3,7" ticks the tags whose id is "3" or "7".
                    if (!TextUtils.isEmpty(user.getUser_interest()) && !user.getUser_interest().equals("null")){
                        for (String id:user.getUser_interest().split(",")){
                            if (id.equals(tags.getUser_tag_id())){
                                // This runs before the change listener is attached, so pre-ticked
                                // boxes do not trigger the limit check or restyle the button.
                                checkBox.setChecked(true);
                            }
                        }
                    }
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                if (getSelectedSize() > MAX) {
                                    CustomToast.showText("最多只能选择" + MAX + "个哦");
                                    // Unticking calls this listener again with isChecked false,
                                    // and that call restyles the button for the new count.
                                    checkBox.setChecked(false);
                                }
                            }
                            if (getSelectedSize()>0){
                                setTitleRightTextStyle(true);
                            }else{
                                // Only registration mode falls back to "跳过" at zero. Edit mode
                                // keeps "完成" so the user can save an empty selection.
                                if (register_type)
                                setTitleRightTextStyle(false);
                            }


                        }
                    });

                    // Children are added in list order, which keeps child indices aligned with
                    // user_tag_list.
                    tagView.addView(checkBox);
                }
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
                // With no tags loaded there is nothing to pick, so the screen closes.
                InterestActivity.this.finish();
            }

            @Override
            public void end() {
                hiddenLoading();
            }

        });
    }

    //获取选择的数量
    private int getSelectedSize() {
        int count = 0;
        // Counts by scanning every child. Every child of tagView is assumed to be a CheckBox.
        for (int i=0;i<tagView.getChildCount();i++){
            CheckBox checkBox = (CheckBox) tagView.getChildAt(i);
            if (checkBox.isChecked()){
                count ++;
            }
        }
        return count;
    }
    /**
     * Returns the ticked tag ids, each followed by a comma. For example, ticking children 0 and 2
     * with ids "3" and "9" gives "3,9,". Nothing ticked gives "".
     */
    private String getSelectedIds() {
        String ids = "";
        for (int i=0;i<tagView.getChildCount();i++) {
            CheckBox checkBox = (CheckBox) tagView.getChildAt(i);
            if (checkBox.isChecked()) {
                ids += user_tag_list.get(i).getUser_tag_id()+",";
            }
        }
        return ids;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_image:
                this.finish();
                break;
            case R.id.title_right_text:
                // In registration mode tapping "跳过" (nothing selected) goes straight to the home
                // screen; "完成" saves the selection first.
                if (register_type && getSelectedSize() == 0)  {  //说明该页面为注册页面
                    IntentUtil.intentStartActivity(this, HomeActivity.class);
                    this.finish();
                } else {
                    // Edit mode always submits, even with nothing ticked.
                    commitIdentify();
                }

                break;
        }
    }

    /**
     * false 黑色 跳过；true 红色 完成
     */
    private void setTitleRightTextStyle(boolean isRed) {

        if (! isRed ) {

            titleRightText.setTextColor(getResources().getColor(R.color.black));
            titleRightText.setText("跳过");

        } else {

            titleRightText.setTextColor(getResources().getColor(R.color.red));
            titleRightText.setText("完成");

        }
    }

    private void commitIdentify() {
        API.register_tag_add(identifyIds, getSelectedIds(), new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultBase resultBase) {
                CustomToast.showText(resultBase.getTips());
                // Registration continues to the home screen. Edit mode hands RESULTCODE back
                // before finishing.
                if (register_type){
                    IntentUtil.intentStartActivity(InterestActivity.this, HomeActivity.class);
                    InterestActivity.this.finish();
                } else {
                    setResult(RESULTCODE);
                    InterestActivity.this.finish();
                }
            }

            @Override
            public void failure(int code, String description) {
                // On failure the activity stays open, so the user can retry.
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }
}
