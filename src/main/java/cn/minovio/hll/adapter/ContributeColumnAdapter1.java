/*
 * RecyclerView counterpart of ContributeColumnAdapter over the same row layout. It binds only each
 * column's title and, for columns not in state 2, attaches a click listener.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.SpecialColumn;

public class ContributeColumnAdapter1 extends BaseRecyclerAdapter<ContributeColumnAdapter1.ViewHolder, SpecialColumn.ColumnListEntity> {
    private Context context;
    private int imgWidth = 0,screenWidth;

    public ContributeColumnAdapter1(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.layout_contribute_listitem, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i, SpecialColumn.ColumnListEntity columnListEntity) {
        final SpecialColumn.ColumnListEntity column = columnListEntity;
        viewHolder.tvColumnTitle.setText(column.getTitle());
        // Rows in state 2 get no new listener. The listener is created on each bind and checks
        // getIsSelected when tapped, not when bound.
        if (column.getIsSelected() != 2) {
            viewHolder.layoutItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (column.getIsSelected() == 0){
                    }
                }
            });
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        /**
         * Field initializers run right after the super(itemView) call, so these lookups happen
         * once per holder, after the base constructor has finished.
         */
        TextView tvColumnTitle = findView(R.id.tvColumnTitle);
        TextView imgSelect = findView(R.id.tvSelect);
        LinearLayout layoutItems = findView(R.id.layoutItems);
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
