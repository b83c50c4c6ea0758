/*
 * Binds a list of category tags for a popup. Each row shows the tag name, and a selected tag gets
 * a check mark and a black, thicker divider, while an unselected one gets a lighter, thinner
 * divider.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Tags;

public class CategoryPopuAdapter extends SimpleBaseAdapter<Tags>{

    private Context mContex;

    public CategoryPopuAdapter(Context mContext){
        super(mContext);
        this.mContex = mContext;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.layout_foundbuy_category_item};
    }

    @Override
    public View getItemView(int position, View view, ViewHolder viewHolder, int viewType) {


        TextView tvCateTitle = (TextView) viewHolder.getView(R.id.tvCateTitle);
        ImageView ivChecked = (ImageView) viewHolder.getView(R.id.ivChecked);
        View viewLine = viewHolder.getView(R.id.viewLine);
        Tags tags = getItem(position);
        // A null tag leaves the row's views as the reused view last had them.
        if (tags != null) {
            tvCateTitle.setText(tags.getTagname());
            Log.i("TAG","排序里面打印tag  tags.getTagname():"+tags.getTagname());
            // The cast requires the divider's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
            if (tags.isSelected()) {
                ivChecked.setVisibility(View.VISIBLE);
                viewLine.setBackgroundResource(R.color.black);
                // getDimension converts the dimen resource to pixels as a float, and the int cast
                // drops the fractional part.
                params.height = (int) mContex.getResources().getDimension(R.dimen.Spacing_0_5dp);
            } else {
                ivChecked.setVisibility(View.GONE);
                viewLine.setBackgroundResource(R.color.color_f7);
                params.height = (int) mContex.getResources().getDimension(R.dimen.Spacing_0_2dp);
            }
            // The height is changed on the params object, and setLayoutParams is what applies it
            // to the view.
            viewLine.setLayoutParams(params);
        }

        return view;
    }
}
