/*
 * Lets a new user set a nickname and head image, then either submit or skip; both exits send the
 * same broadcast and finish the activity. Tapping the avatar opens the base class photo picker
 * with tag 1, the picked file is cropped, the crop is shown locally and uploaded, and the returned
 * server name is kept in headPath and written onto the shared User. Submitting posts the nickname
 * together with headPath, which is included only if an upload succeeded. The text watcher only
 * restyles the submit button, while onClick does the empty check.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.content.Intent;
import android.net.Uri;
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
import cn.minovio.hll.activity.user.common.PhotoBaseActivity;
import cn.minovio.hll.entity.ResultUpload;
import cn.minovio.hll.entity.ResultUserInfo;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 完善个人信息Activity
 */
public class NewPerfectUserinfoActivity extends PhotoBaseActivity implements View.OnClickListener {
    @Bind(R.id.tvSetPwdMsg)
    TextView tvSetPwdMsg;
    @Bind(R.id.srivUserHeaderImg)
    SelectableRoundedImageView editHead;
    @Bind(R.id.tvNickName)
    EditText tvNickName;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;
    @Bind(R.id.tvJumpOver)
    TextView tvJumpOver;

    /**
     * Read once when the instance is created; the upload callback writes the new face onto this
     * same object, and requestSaveInfo reads its token and id.
     */
    private User user = User.getUser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newperfectuserinfo);
        ButterKnife.bind(this);
        tvSubmit.setOnClickListener(this);
        tvJumpOver.setOnClickListener(this);
        tvNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed text, so whitespace-only input still shows the active style;
                // the trimmed check in onClick then rejects it.
                String nickName = NewPerfectUserinfoActivity.this.tvNickName.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    tvSubmit.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
                    tvSubmit.setBackgroundResource(R.drawable.btn_gray_unselect);
                } else {
                    tvSubmit.setTextColor(getResources().getColor(R.color.white));
                    tvSubmit.setBackgroundResource(R.drawable.btn_black_send);
                }
            }
        });
        // Shows the user's existing face, if any, before a new one is chosen.
        if (user != null) {
            ImageLoadManager.getInstance().imageLoadCustomizeView(this, user.getFace(), editHead);
        }
        editHead.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                // Trimmed, so for example "  " becomes empty, a toast is shown and no request is
                // sent.
                String nickName = tvNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    CustomToast.showText("输入用户昵称");
                    return;
                }
                //保存
                requestSaveInfo(nickName);
                break;
            case R.id.srivUserHeaderImg:
                // Tag 1 is the value that onReceivePhoto and onReceiveCrop test for to treat the
                // result as the head image.
                openPhotoDialog(true, MODE_SINGLE, 1, null, 1);
                break;
            case R.id.tvJumpOver:
                // Skipping ends exactly like a successful save, so a receiver of the broadcast
                // cannot tell the two apart.
                respSuccess();
                break;
        }
    }
    @Override
    protected void onReceivePhoto(List<String> path, int tag) {
        // The three-argument version below does not read finishDialog, so both overloads behave
        // the same.
        onReceivePhoto(path, tag, false);
    }

    @Override
    protected void onReceivePhoto(List<String> path, int tag, boolean finishDialog) {
        //如果不为空
        if (path != null && path.size() > 0) {
            // Only the first selected path is used; any further paths are ignored.
            Uri uri = Uri.fromFile(new File(path.get(0)));
            if (tag == 1) {
                // Only tag 1 leads to a crop; a selection with any other tag goes no further.
                cropPicture(uri, 1, 1, 512, 512, tag);
            }

        }
    }

    @Override
    protected void onReceiveCrop(String path, int tag) {
        if (tag == 1) {
            ImageLoader.getInstance().displayImage("file://" + path, editHead, options);
        }
        // The upload runs for any tag, but only tag 1 updates headPath and the user's face.
        upload(path, tag);
    }

    /**
     * Null until an upload succeeds; a failed or skipped upload leaves it unset, and the save
     * request then carries no face parameter.
     */
    private String headPath;

    private void upload(String path, final int tag) {
        API.upload(new File(path), new CallBack<ResultUpload>() {
            @Override
            public void prepare(String requestUrl) {
                // prepare shows the loading indicator and end hides it, so the indicator covers
                // the whole upload whatever its outcome.
                showLoading();
            }

            @Override
            public void success(ResultUpload result) {
                CustomToast.showText(result.getTips());
                if (tag == 1) {
                    // The first tmp_name entry becomes the new face, and the preview is then
                    // redrawn from that value in place of the local crop.
                    headPath = result.getRESPONSE_INFO().getTmp_name().get(0);
                    LogUtil.d("修改  用户头像 tag1--------------------------" + headPath);
                    user.setFace(headPath);
                    ImageLoader.getInstance().displayImage(user.getFace(), editHead, options);
                }
            }

            @Override
            public void failure(int errorNo, String strMsg) {
                CustomToast.showText(strMsg);
            }

            @Override
            public void end() {
                hiddenLoading();
            }

        });
    }

    private void requestSaveInfo(String nickname) {
        // Loading is shown before the request is built, and both listener branches hide it again.
        showLoading();
        HttpEntity entity = new HttpEntity();
        entity.who = this;
        entity.params = new HashMap<>();
        // The token and id come from the user captured at construction.
        entity.params.put("auth_token", user.getAuth_token());
        entity.params.put("user_id", user.getUser_id());
        entity.params.put("nickname", nickname);
        if (!TextUtils.isEmpty(headPath)) {
            entity.params.put("face", headPath);
        }
        entity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                respSuccess();

            }

            @Override
            public void onFailure(String responseTips, String response) {
                CustomToast.showText(responseTips);
                hiddenLoading();

            }
        };
        // Posts the parameters with this activity set as entity.who; the outcome arrives through
        // the listener set above.
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, entity, "https://www.app-service.example/api/user/pad_info", null);
    }
    /***
     * 保存 用户信息
     *
     * @param type 1代表最终保存
     */
    private void save(final int type) {
        // A non-empty trimmed nickname overwrites the stored one; an empty field keeps the
        // previous nickname.
        String nickName = tvNickName.getText().toString().trim();
        if (!TextUtils.isEmpty(nickName))
            user.setNickname(nickName);

        API.editInfo(user.getFace(), user.getNickname(), user.getBrief(), user.getSex(), user.getProvince(), user.getCity(), new CallBack<ResultUserInfo>() {
            @Override
            public void prepare(String requestUrl) {
                showLoading();
            }

            @Override
            public void success(ResultUserInfo result) {
                // The user data returned by the server is stored, and only type 1 then ends the
                // screen.
                User.saveUser(result.getRESPONSE_INFO().getUser_data());
                if (type == 1) {
                    respSuccess();
                }
            }

            @Override
            public void failure(int errorNo, String strMsg) {
                CustomToast.showText(strMsg);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    private void respSuccess(){
        // Sent before finish, on the skip path and the save path alike.
        sendBroadcast(new Intent("cn.minovio.hll.android.action.NEW_PERFECTUSERINFO_SUCCESS"));
        finish();
    }
}
