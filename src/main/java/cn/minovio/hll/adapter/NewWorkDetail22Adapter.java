/*
 * Shows a list of Image items, each stretched to the full screen width with a height that follows
 * the image's aspect ratio. The screen width is read once in the constructor. Each ViewHolder
 * sizes its ImageView first and then loads the image's extreme_image URL at that same size.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.ImageLoadManager;

public class NewWorkDetail22Adapter extends BaseRecyclerAdapter<NewWorkDetail22Adapter.ViewHolder, Image> {

    private Context mContext;
    /**
     * Cached screen width used for every item; nothing in this class reads it again after the
     * constructor.
     */
    private int screenWidth = 0;

    public NewWorkDetail22Adapter(Context mContext) {
        this.mContext = mContext;
        screenWidth = DeviceUtils.screenWidth(mContext);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_newworkdetail_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, Image image) {
        viewHolder.bindData(image, position);
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        /**
         * Field initializers run right after super(mView) returns, so findView runs with the row
         * view already handed to the base holder.
         */
        ImageView ivImg = (ImageView) findView(R.id.ivImg);

        protected ViewHolder(View mView) {
            super(mView);
        }

        protected void bindData(Image image, int position) {
            // A null image leaves the view's size and content as they were.
            if (image != null) {
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) ivImg.getLayoutParams();
                layoutParams.width=screenWidth;
                // Height is scaled by the aspect ratio; for example, 800x600 on a 1080 px screen
                // gives 600*1080/800 = 810. A width of 0 shows a square, as in NewWorkDetailAdapter. The
                // multiplication happens before the division, so a very large product could
                // overflow int.
                int heightM = image.getWidth() > 0 ? image.getHeight()*screenWidth / image.getWidth() : screenWidth;
                // Heights under 100 are raised to 100; a 1000x50 image on a 1080 screen gives 54,
                // which becomes 100.
                if (heightM<100){
                    heightM=100;
                }
                layoutParams.height=heightM;
                ivImg.setLayoutParams(layoutParams);
                // The load is given the same width and height that were just set on the layout
                // params.
                ImageLoadManager.getInstance().imageLoadByGlide(mContext, image.getExtreme_image(), ivImg,screenWidth,heightM);
            }
        }
    }
}
