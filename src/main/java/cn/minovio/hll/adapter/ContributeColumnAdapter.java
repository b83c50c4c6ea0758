/*
 * Lists special columns as selectable rows in a ListView, each showing a title and a state icon
 * read from getIsSelected. Rows in state 2 are greyed out and ignore taps. For any other state, a
 * tap posts message 152 to the Handler given at construction, with the row position in arg1. The
 * adapter itself never changes a column's selection state.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.SpecialColumn;

import java.util.List;

public class ContributeColumnAdapter extends BaseAdapter {
    private List<SpecialColumn.ColumnListEntity> columnList;
    private Context mContext;
    private Handler cHandle;

    public ContributeColumnAdapter(Context context, List<SpecialColumn.ColumnListEntity> column_list, Handler cHandle) {
        mContext = context;
        columnList = column_list;
        this.cHandle = cHandle;
    }

    @Override
    public int getCount() {
        return columnList == null ? 0 : columnList.size();
    }

    @Override
    public Object getItem(int position) {
        return columnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_contribute_listitem, null);
            viewHolder = new ViewHolder();
            viewHolder.layoutItems = (LinearLayout) convertView.findViewById(R.id.layoutItems);
            viewHolder.tvColumnTitle = (TextView) convertView.findViewById(R.id.tvColumnTitle);
            viewHolder.imgSelect = (TextView) convertView.findViewById(R.id.tvSelect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position is boxed once so the click listener can capture it; List.get unboxes it
        // again.
        final Integer index = position;
        final SpecialColumn.ColumnListEntity column = columnList.get(index);
        // Inner spaces become line breaks so multi-word titles stack: " Art Fair " trims to "Art
        // Fair" and shows "Art" above "Fair". A title without inner spaces is shown as-is,
        // untrimmed.
        String columnTitle = column.getTitle().trim();
        if (columnTitle.contains(" ")) {
            columnTitle = columnTitle.replace(" ", "\n");
            viewHolder.tvColumnTitle.setText(columnTitle);
        } else {
            viewHolder.tvColumnTitle.setText("" + column.getTitle());
        }
        // State 2 clears the click listener, since a recycled view would otherwise keep the
        // listener from its previous row and send that older index.
        if (column.getIsSelected() == 2) {
            viewHolder.layoutItems.setOnClickListener(null);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_contribute_gray);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its intrinsic minimum size first; a drawable with empty bounds would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.imgSelect.setCompoundDrawablePadding(10);
            viewHolder.imgSelect.setCompoundDrawables(null, null, drawable, null);
        } else {
            // State 1 shows the red icon and state 0 clears it. Any other value leaves whatever
            // icon the recycled view last had, but still gets the click listener.
            if (column.getIsSelected() == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_contribute_red);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.imgSelect.setCompoundDrawablePadding(10);
                viewHolder.imgSelect.setCompoundDrawables(null, null, drawable, null);
            } else if (column.getIsSelected() == 0) {
                viewHolder.imgSelect.setCompoundDrawables(null, null, null, null);
            }
            viewHolder.layoutItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = new Message();
                    message.what = 152;
                    message.arg1 = index;
                    // sendMessage queues the message on the Handler's looper, so it is handled
                    // after this click returns.
                    cHandle.sendMessage(message);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the three views found once per inflated row and stored in its tag.
     */
    class ViewHolder {
        TextView imgSelect;
        TextView tvColumnTitle;
        LinearLayout layoutItems;
    }
}
