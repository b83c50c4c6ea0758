/*
 * Shows category items as an icon and a name, in one of two layouts chosen by Type at
 * construction: the home grid or the "more" pop-up. Only the home layout tracks a selected
 * position, drawing that item in red with its selected icon. setSelectPosition changes the
 * selection and rebinds every row.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ClassType;

/*分类的adapter*/
public class AllClassAdapter extends BaseRecyclerAdapter<AllClassAdapter.ViewHolder, ClassType> {
    private Type type;
    public Context mContext;

    /* 是否是弹出窗口 */
    public enum Type {
        CLASS_LAYOUT, /*首页界面*/
        POP_LAYOUT    /*更多弹出窗口*/
    }

    /**
     * -1 matches no position, so nothing is highlighted until setSelectPosition is called.
     */
    private int selectPosition = -1;

    public AllClassAdapter(Context context, Type type) {
        this.mContext = context;
        this.type = type;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = null;
        // The layout depends only on the adapter's Type, not on viewType, so all rows share one
        // layout.
        if (type == Type.CLASS_LAYOUT) {
            view = inflater.inflate(R.layout.list_pup_class_type, parent, false);
        } else if (type == Type.POP_LAYOUT) {
            view = inflater.inflate(R.layout.list_pup_more, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, ClassType data) {
        if (type == Type.CLASS_LAYOUT) {
            // Unselected rows are reset to black text and the normal icon, so a recycled row never
            // keeps an old highlight.
            if (selectPosition == position) {
                viewHolder.className.setTextColor(mContext.getResources().getColor(R.color.red));
                viewHolder.icon.setImageResource(data.drawableSelectId);
            }else {
                viewHolder.className.setTextColor(mContext.getResources().getColor(R.color.text_black));
                viewHolder.icon.setImageResource(data.drawableId);
            }
            viewHolder.className.setText(data.type);
        } else {
            viewHolder.className.setText(data.type);
            viewHolder.icon.setImageResource(data.drawableId);
        }
    }

    public void setSelectPosition(int mSelectPosition){
        selectPosition = mSelectPosition;
        // A full rebind is needed because both the old and the new selected rows must redraw.
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        TextView className;
        ImageView icon;
        protected ViewHolder(View mView) {
            super(mView);
            className = (TextView) findView(R.id.txt_item);
            icon = (ImageView) findView(R.id.image_item);
        }
    }
}
