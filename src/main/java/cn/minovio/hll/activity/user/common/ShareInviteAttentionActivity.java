/*
 * Shows a screen that lets the user share an invitation to follow a given user through WeChat,
 * either to one chat or to Moments. onCreate reads the user from the intent extra "ShareUser" and,
 * only when it is present, builds the link, title and description that every later share reuses.
 * The two share rows call share with type 0 or 1. share loads the user's face image, or a bundled
 * logo, through Glide as a small bitmap, and only once that bitmap is ready does it hand the text
 * and image to WechatPlatform.
 */
package cn.minovio.hll.activity.user.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.thirdparty.wx.WechatPlatform;
import cn.minovio.hll.util.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

//邀请好友关注我的分享界面
public class ShareInviteAttentionActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;

    @Bind(R.id.layoutWXFriends)
    LinearLayout layoutWXFriends;
    @Bind(R.id.layoutWXFriendCircle)
    LinearLayout layoutWXFriendCircle;

    /**
     * Null when the extra is absent; the three strings below then stay null too, and both share
     * rows do nothing.
     */
    private User shareUser = null;
    private String shareUrl = null;
    private String shareTitleText = null;
    private String shareTitleDesc = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareinviteattention);
        ButterKnife.bind(this);

        titleCenter.setText("邀请好友关注我");

        shareUser = getIntent().getParcelableExtra("ShareUser");
        if (shareUser != null) {
            // The link carries the user's id, so a user_id of 42 yields a URL ending in "?vid=42".
            shareUrl = "https://www.share-app.example/app/my_share.html?vid=" + shareUser.user_id;
            shareTitleText = shareUser.getNickname() + " 需求你的关注哦!";
            shareTitleDesc = shareUser.getNickname() + " 在葫芦里开启了TA的艺术空间，邀请你关注。";
        }

        layoutWXFriends.setOnClickListener(this);
        layoutWXFriendCircle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                this.finish();
                break;
            case R.id.layoutWXFriends:
                // Guards share, which reads shareUser's face without its own null check.
                if (shareUser != null) {
                    share(0);
                }
                break;
            case R.id.layoutWXFriendCircle:
                if (shareUser != null) {
                    share(1);
                }
                break;
            default:
                break;
        }
    }

    private void share(final int shareType) {
        LogUtil.d("第三方 SDK 分享： 微信");

        // Sharing happens inside this callback, after Glide finishes loading, so nothing is sent
        // if the image never loads; shareType is captured as final for use here.
        final SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Types other than 0 and 1 reach no case, so the loaded bitmap is dropped without
                // sharing.
                switch (shareType) {
                    case 0:
                        LogUtil.e("微信好友 分享文案：" + shareTitleText + "url:" + shareUrl);
                        WechatPlatform.shareSessionURL(ShareInviteAttentionActivity.this,
                                shareUrl,
                                shareTitleText,
                                shareTitleDesc,
                                resource);
                        break;
                    case 1:
                        LogUtil.e("微信朋友圈 分享文案：" + shareTitleText + "url:" + shareUrl);
                        // The Moments call takes no description, so shareTitleDesc is only used
                        // for chat shares.
                        WechatPlatform.shareMomentsURL(ShareInviteAttentionActivity.this,
                                shareUrl,
                                shareTitleText,
                                resource);
                        break;
                }
            }
        };

        //压缩预览图
        int thumb = 100;
        // isEmpty treats both null and "" as empty, so a user without a face image falls back to
        // share_logo.
        if (!TextUtils.isEmpty(shareUser.getFace())) {
            String imageUrl = shareUser.getFace();
            LogUtil.d(" imageUrl" + imageUrl);
            // override(100, 100) asks Glide for a 100x100 pixel bitmap for the preview, and
            // DiskCacheStrategy.RESULT caches that resized result rather than the full source.
            Glide.with(this).load(imageUrl).asBitmap().override(thumb, thumb)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(simpleTarget);
        } else {
            Glide.with(this).load(R.drawable.share_logo).asBitmap().override(thumb, thumb)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(simpleTarget);
        }
    }
}
