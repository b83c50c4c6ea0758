package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class NewWorkDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference: the detail screen fills this same list and calls notifyDataSetChanged.
     */
    private List<Image> imageList;
    private int screenWidth = 0;

    public NewWorkDetailAdapter(Context mContext, List<Image> imageList) {
        this.mContext = mContext;
        this.imageList = imageList;
        screenWidth = DeviceUtils.screenWidth(mContext);
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_newworkdetail_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Image image = imageList.get(position);
        if (image != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.ivImg.getLayoutParams();
            layoutParams.width = screenWidth;
            // 按原图宽高比计算高度，宽高未知时按正方形显示，最低100px
            int heightM = screenWidth;
            if (image.getWidth() > 0 && image.getHeight() > 0) {
                heightM = image.getHeight() * screenWidth / image.getWidth();
            }
            if (heightM < 100) {
                heightM = 100;
            }
            layoutParams.height = heightM;
            viewHolder.ivImg.setLayoutParams(layoutParams);
            ImageLoadManager.getInstance().imageLoadByGlide(mContext, image.getExtreme_image(), viewHolder.ivImg, screenWidth, heightM);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivImg;
    }
}
