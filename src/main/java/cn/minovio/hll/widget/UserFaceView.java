/*
 * Shows a user's avatar in a rounded image with a certification badge on top. The constructor
 * builds the rounded image from this view's own XML attributes, then init inflates the layout and
 * adds that image into the root container. setUser and setData both load an avatar URL into the
 * image and update the badge, either from a User or from raw values.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * @类名：UserFaceView
 * @介绍：用于展示用户的头像
 */
public class UserFaceView extends RelativeLayout {
    private User user;
    SelectableRoundedImageView ivHead;
    ImageView ivV;
    RelativeLayout root;
    private Context context;
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    public UserFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Created before init, which adds it to the root. It receives the same attributes, so the
        // XML attributes of this view also configure the image.
        ivHead = new SelectableRoundedImageView(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.user_face_view, this);
        root = ((RelativeLayout) findViewById(R.id.root));
        ivHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(ivHead);
        ivV = (ImageView) findViewById(R.id.iv_v);
    }
    public void setUser(User user){
        // A null user is ignored, and the previous avatar and badge stay on screen.
        if(user != null){
            this.user = user;
            LogUtil.d("用户的头像："+user.getFace());
            // A shared helper decides whether to show the badge from the certification value and
            // the rohs type.
            ViewTextUtil.getInstance().isUserCertification(user.certification, user.getRohs_type(), ivV);
            ImageLoadManager.getInstance().imageLoadCustomizeView(context, user.getFace(), ivHead);
        }
    }
    public void setData(String face,String certification) {
        ImageLoadManager.getInstance().imageLoadCustomizeView(context, face, ivHead);
        // 没有认证时隐藏v标识
        if (TextUtils.isEmpty(certification)) {
            ivV.setVisibility(GONE);
        } else {
            ivV.setVisibility(VISIBLE);
        }
    }
}
