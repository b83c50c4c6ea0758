/*
 * Binds favorites to RecyclerView rows showing the user's avatar, nickname, a certification mark
 * and a follow toggle. The toggle's click listener comes from the constructor and is attached once
 * per holder. Each bind stores the row position in the toggle's tag and sets its selected state
 * from is_follow, giving that listener the row position and current state to read.
 */
package cn.minovio.hll.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Favorite;
import cn.minovio.hll.util.DataUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class AllFavAdapter extends BaseRecyclerAdapter<AllFavAdapter.ViewHolder, Favorite> {

    private View.OnClickListener listener;

    public AllFavAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.list_fav, viewGroup, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i, Favorite favorite) {
        viewHolder.name.setText(favorite.user.getNickname());
        // The position goes into the tag on every bind because holders are reused for different
        // rows.
        viewHolder.attention.setTag(i);
        viewHolder.updateAttentionState(favorite.user.getIs_follow() == 1);

        // The mark shows only when certification is non-empty; null or empty text hides it.
        if(TextUtils.isEmpty(favorite.user.certification)){
            viewHolder.v.setVisibility(View.GONE);
        }else {
            viewHolder.v.setVisibility(View.VISIBLE);
        }

        Glide.with(viewHolder.icon.getContext())
                .load(favorite.user.face)
                .error(R.drawable.default_user_icon)
                .placeholder(R.drawable.default_user_icon)
                .transform(new BitmapTransformation[]{DataUtil.roundRectTransform})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.icon);
        // The avatar tag holds the user id for the shared icon click listener set in the holder.
        viewHolder.icon.setTag(favorite.user.user_id);

    }


    /**
     * The holder is inner rather than static so its constructor can attach the adapter's listener
     * field.
     */
    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        ImageView icon;
        TextView name;
        TextView attention;
        View v;

        protected ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) findView(R.id.list_fav_img);
            name = (TextView) findView(R.id.list_fav_name);
            attention = (TextView) findView(R.id.list_fav_follow);
            v = findView(R.id.list_fav_v);
            attention.setOnClickListener(listener);
            icon.setOnClickListener(DataUtil.iconClickListener);
        }

        /**
         * true means followed: selected, cancel-attention text, gray text on a gray background.
         * false restores the red attend style. Each bind therefore fully resets a recycled row.
         */
        void updateAttentionState(boolean attentionState) {
            if (attentionState) {
                attention.setSelected(true);
                attention.setText(R.string.cancel_attend);
                attention.setTextColor(attention.getResources().getColor(R.color.gray));
                attention.setBackgroundResource(R.drawable.gray_solid);
            } else {
                attention.setSelected(false);
                attention.setText(R.string.attend);
                attention.setTextColor(attention.getResources().getColor(R.color.red));
                attention.setBackgroundResource(R.drawable.red_stroke);
            }
        }
    }
}
