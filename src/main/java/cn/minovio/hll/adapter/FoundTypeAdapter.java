/*
 * Binds each Tags item to a RecyclerView card showing its tag name and picture, loading the
 * picture through Glide with every disk cache enabled so repeated binds can reuse the stored
 * image.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.widget.FznssTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FoundTypeAdapter extends BaseRecyclerAdapter<FoundTypeAdapter.ViewHolder, Tags> {

    private Context context;

    public FoundTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int type) {
        // attachToRoot is false so RecyclerView adds the view itself, while the parent still
        // supplies the layout's root parameters.
        View view = inflater.inflate(R.layout.list_found_type, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, Tags foundType) {
        viewHolder.typeText.setText(foundType.getTagname());
        Glide.with(context).load(foundType.getTag_pic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.typeImage);
    }

    /**
     * Static holder that finds its two views once at creation, so each bind needs no lookups.
     */
    static class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        ImageView typeImage;
        FznssTextView typeText;

        protected ViewHolder(View itemView) {
            super(itemView);
            typeImage = (ImageView) findView(R.id.type_image);
            typeText = (FznssTextView) findView(R.id.type_text);
        }
    }
}
