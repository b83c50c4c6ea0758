/*
 * Shows a work's images one per row. Each image is stretched to the screen width, its height keeps
 * the image's aspect ratio, and the large image is loaded at exactly that size. The screen width
 * is read once in the constructor and reused for every row.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.ImageLoadManager;

import java.util.List;

/**
 * 作品详情的图片列表（首图在头部显示），每张图片按屏幕宽度等比显示
 */
public class NewWorkDetailAdapter extends SimpleBaseAdapter<Image> {

    private int screenWidth = 0;

    /**
     * Holds imageList by reference: the detail screen fills this same list and calls
     * notifyDataSetChanged.
     */
    public NewWorkDetailAdapter(Context mContext, List<Image> imageList) {
        super(mContext, imageList);
        screenWidth = DeviceUtils.screenWidth(mContext);
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.layout_newworkdetail_item};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        ImageView ivImg = holder.getView(R.id.ivImg);
        Image image = getItem(position);
        // A null entry is skipped, so no size or image is set for that row.
        if (image != null) {
            // The cast needs the ImageView's parent in the item layout to be a LinearLayout; any
            // other parent type throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
            layoutParams.width = screenWidth;
            // 按原图宽高比计算高度，宽高未知时按正方形显示，最低100px
            int heightM = screenWidth;
            if (image.getWidth() > 0 && image.getHeight() > 0) {
                // Multiplying before dividing keeps integer precision: an 800x1200 image on a
                // 1080px screen gives 1200*1080/800 = 1620px.
                heightM = image.getHeight() * screenWidth / image.getWidth();
            }
            // Very wide images are clamped: 4000x200 on a 1080px screen gives 54px, which is
            // raised to 100.
            if (heightM < 100) {
                heightM = 100;
            }
            layoutParams.height = heightM;
            ivImg.setLayoutParams(layoutParams);
            ImageLoadManager.getInstance().imageLoadByGlide(context, image.getExtreme_image(), ivImg, screenWidth, heightM);
        }
        return convertView;
    }
}
