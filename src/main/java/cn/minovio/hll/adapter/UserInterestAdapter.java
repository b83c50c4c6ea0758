/*
 * Shows interest tags as tiles, drawing selected tags in white on a black tile and unselected ones
 * in grey on a white tile. Each time a row is bound, the adapter counts the selected tags across
 * the whole list and reports that count to the listener given at construction. The listener
 * therefore hears the count after every redraw, not only when a selection changes.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.util.DeviceUtils;

/**
 * Description :  用户兴趣标签Adapter
 */
public class UserInterestAdapter extends SimpleBaseAdapter<Tags> {
    private Context mContext;
    private UserInterestNumListener listener;
    private int widthItem=0;
    public UserInterestAdapter(Context context,UserInterestNumListener listener) {
        super(context);
        this.mContext = context;
        this.listener=listener;
        // Tile height is a quarter of the screen width in pixels, worked out once here; e.g. a
        // 1080 px wide screen gives 270 px rows.
        widthItem=DeviceUtils.screenWidth(mContext)/4;
    }
    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.layout_userinterest_item};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        Tags data = getItem(position);
        TextView tvUserInterestName = holder.getView(R.id.tvUserInterestName);
        LinearLayout llItem = holder.getView(R.id.btn_layout);
        // The width fills the cell, and the height is the fixed quarter-screen value.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, widthItem);
        llItem.setLayoutParams(params);
        if (data.selected){
            tvUserInterestName.setTextColor(mContext.getResources().getColor(R.color.white));
            llItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.black_stroke_fill_rect));
        }else{
            tvUserInterestName.setTextColor(mContext.getResources().getColor(R.color.color_textgray_all_3));
            llItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.white_stroke_fill_rect));
        }
        // The count is recomputed on every bind, so a redraw of n visible rows fires n callbacks.
        listener.userInterestNumChange(getSelectCount());
        tvUserInterestName.setText(data.getTagname());
        return convertView;
    }

    /**
     * Checks every item in the list, not just the visible ones; an empty list returns 0.
     */
    public int getSelectCount(){
        int count=0;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).selected){
                count++;
            }
        }
        return count;
    }

    public interface UserInterestNumListener{
        void userInterestNumChange(int count);
    }
}
