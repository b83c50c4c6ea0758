/*
 * Lists areas by name in a plain list, with an arrow shown only when the area's city is non-null.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Area;

public class AreaAdapter extends SimpleBaseAdapter<Area> {

    public AreaAdapter(Context context) {
        super(context);
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.area_item};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        TextView name = (TextView) holder.getView(R.id.name);
        ImageView enter = (ImageView) holder.getView(R.id.enter);

        Area area = getDataSource().get(position);

        name.setText("" + area.getName());
        // INVISIBLE rather than GONE keeps the arrow's space, so names line up whether or not the
        // arrow is shown.
        if (area.getCity() != null)
            enter.setVisibility(View.VISIBLE);
        else
            enter.setVisibility(View.INVISIBLE);

        return convertView;
    }
}
