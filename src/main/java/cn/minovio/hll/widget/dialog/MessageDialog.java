/*
 * Shows a home-page popup image that fills the screen width minus side spacing at a fixed aspect
 * ratio; the close icon dismisses it. initShowData must be called after construction to size the
 * image, load it and link it. Tapping the image opens its link in the web activity and closes the
 * popup.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.InitMessageModel;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 *
 * 首页弹窗
 */
public class MessageDialog extends Dialog {
    private Context mContext;

    private ImageView ivImgMsg;
    private ImageView ivCloseMsg;

    private DisplayImageOptions options = ImageLoaderConfigFactory
            .buildSquareAgentThumbnails(R.drawable.default_user_icon);

    public MessageDialog(Context context) {
        super(context, R.style.messgaDialog);
        this.mContext = context;
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.layout_home_msg);
        ivImgMsg = (ImageView) findViewById(R.id.ivImgMsg);
        ivCloseMsg = (ImageView) findViewById(R.id.ivCloseMsg);

        ivCloseMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialog.this.dismiss();
            }
        });
    }

    public void initShowData(final InitMessageModel initMessageModel) {
        ViewGroup.LayoutParams layoutParams=ivImgMsg.getLayoutParams();
        //1067：1358
        int width= DisplayUtil.getScreenWidth(mContext);
        int spacingW= (int) mContext.getResources().getDimension(R.dimen.Spacing_30dp);
        // Spacing is removed on both sides and the height is scaled by 1358/1067, multiplying
        // first so integer division loses little. With a 1080 px screen and 90 px spacing, the
        // width is 900 and the height 900 * 1358 / 1067 = 1145.
        int newWidth=width-(spacingW*2);
        int newHeight=newWidth*1358/1067;
        LogUtil.d("newWidth:"+newWidth+"newHeight:"+newHeight);
        layoutParams.width=newWidth;
        layoutParams.height=newHeight;
        ivImgMsg.setLayoutParams(layoutParams);

        // Glide shows the default image while loading and on failure, and DiskCacheStrategy.ALL
        // keeps both the source and the resized image on disk.
        Glide
                .with(mContext)
                .load(initMessageModel.pic_url)
                .placeholder(R.drawable.ease_default_image)//设置缺省图
                .error(R.drawable.ease_default_image)
                .diskCacheStrategy
                        (DiskCacheStrategy.ALL)//设置disk缓存策略为DiskCacheStrategy.ALL
                .into(ivImgMsg);
        // The listener captures this model, so each call to initShowData replaces the link that a
        // tap opens.
        ivImgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a_url to the web activity helper, then dismisses the popup so it does not
                // remain behind the opened page.
                IntentUtil.intentStartMyLoadWebActivity(mContext,"",initMessageModel.a_url,false);
                MessageDialog.this.dismiss();
            }
        });
    }
}
