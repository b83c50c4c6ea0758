/*
 * Lays out a row of photos three across and loads each photo's large image into its cell. On each
 * bind the adapter sizes the cell from the screen width and gives every cell except the first a
 * left gap. Loading goes to the shared image loader, using the options and listener that are
 * fetched once per adapter.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class HotPeoplePhotoAdapter extends BaseRecyclerAdapter<HotPeoplePhotoAdapter.ViewHolder, Image> {

    private Context mContext;
    private DisplayImageOptions options = ImageLoaderConfigFactory.getMinovioOptions();
    ImageLoadingListener listener = ImageLoaderConfigFactory.getMinovioListener();

    public HotPeoplePhotoAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_hot_people_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, Image data) {
        // Width is (screen − padding + gap) / 3 and height is (screen − padding) / 3. With a 1080
        // px screen, 30 px padding and a 15 px gap, that gives 355 × 350. getDimension returns a
        // float, so each value is truncated to int before the arithmetic.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((DisplayUtil.getScreenWidth(mContext) - ((int) mContext.getResources().getDimension(R.dimen.default_padding))
                + (int) mContext.getResources().getDimension(R.dimen.tab_text_margin)) / 3,
                (DisplayUtil.getScreenWidth(mContext) - ((int) mContext.getResources().getDimension(R.dimen.default_padding))) / 3);
        // Only the first cell has no left margin, so the gap sits between cells and not before the
        // row. The else branch resets the margins because holders are reused.
        if (position != 0) {
            params.setMargins((int) mContext.getResources().getDimension(R.dimen.tab_text_margin), 0, 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        viewHolder.icon.setLayoutParams(params);

        ImageLoader.getInstance().displayImage(data.large_image, viewHolder.icon, options, listener);
    }


    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        ImageView icon = findView(R.id.image_item);

        protected ViewHolder(View mView) {
            super(mView);
        }
    }
}
