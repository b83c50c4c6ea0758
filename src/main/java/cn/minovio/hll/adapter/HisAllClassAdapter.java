/*
 * Shows ClassType category entries in one of three styles fixed at construction. CLASS_LAYOUT and
 * MY_FAVORITE share a layout and highlight the row at selectPosition in red with its selected
 * icon. Other rows revert to white text (CLASS_LAYOUT) or the layout's own text colours
 * (MY_FAVORITE). POP_LAYOUT uses another layout and no highlighting.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ClassType;

public class HisAllClassAdapter extends BaseRecyclerAdapter<HisAllClassAdapter.ViewHolder, ClassType> {

    public Context mContext;
    /**
     * -1 means no row is selected, since positions start at 0.
     */
    private int selectPosition = -1;
    private Type type;

    public HisAllClassAdapter(Context mContext, Type type) {
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = null;
        if (type == Type.CLASS_LAYOUT || type == Type.MY_FAVORITE) {
            view = inflater.inflate(R.layout.list_pup_class_type, parent, false);
        } else if (type == Type.POP_LAYOUT) {
            view = inflater.inflate(R.layout.list_pup_more, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, ClassType data) {
        if (this.type == Type.CLASS_LAYOUT || this.type == Type.MY_FAVORITE) {

            if (selectPosition == position) {//当前选中
                viewHolder.className.setTextColor(mContext.getResources().getColor(R.color.red));
                viewHolder.icon.setImageResource(data.drawableSelectId);
            } else {
                if (this.type == Type.CLASS_LAYOUT) {
                    viewHolder.className.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    // Restores the colours captured when the holder was created, which undoes an
                    // earlier red highlight on this recycled view.
                    viewHolder.className.setTextColor(viewHolder.defaultTextColors);
                }
                viewHolder.icon.setImageResource(data.drawableId);
            }
            viewHolder.className.setText(data.type);
        } else {
            viewHolder.className.setText(data.type);
            viewHolder.icon.setImageResource(data.drawableId);
        }
    }


    class ViewHolder extends BaseRecyclerViewHolder {

        TextView className;
        ImageView icon;
        ColorStateList defaultTextColors;

        protected ViewHolder(View mView) {
            super(mView);
            className = (TextView) findView(R.id.txt_item);
            // Read before any bind changes the colour, so it holds the layout's original text
            // colours.
            defaultTextColors = className.getTextColors();
            icon = (ImageView) findView(R.id.image_item);
        }
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        // Rebinds every row, so the previously selected row also loses its highlight.
        notifyDataSetChanged();
    }

    public enum Type {
        CLASS_LAYOUT, MY_FAVORITE, POP_LAYOUT
    }

}
