/*
 * Shows a list of tags as toggle buttons, each with a plain or highlighted icon, and caps the
 * selection at five. Selection lives in each Tags item's selected flag, so it survives view reuse.
 * A click flips the flag and calls notifyDataSetChanged, and the redraw restyles the buttons.
 * Every bind reports the current selected count to the IdentifyNumListener passed to the
 * constructor.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.widget.CustomToast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class IdentifyTypeAdapter extends SimpleBaseAdapter<Tags> {
    private Context mContext;
    private IdentifyNumListener listener;

    public IdentifyTypeAdapter(Context context, IdentifyNumListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.layout_identify_item};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        final Tags data = getItem(position);
        ImageView identityIcon = (ImageView) holder.getView(R.id.identity_icon);
        TextView identityName = (TextView) holder.getView(R.id.identity_name);
        LinearLayout btnLayout = (LinearLayout) holder.getView(R.id.btn_layout);
        // A fresh listener is set on every bind, so it captures this position's item and not the
        // one the reused view showed before.
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.selected) {
                    data.selected = false;
                    notifyDataSetChanged();
                } else {
                    // Selecting is allowed only while fewer than five items are selected. With
                    // five already on, a sixth tap only shows a toast and changes nothing.
                    // Deselecting is never blocked.
                    if (getSelectCount() < 5) {
                        data.selected = true;
                        notifyDataSetChanged();
                    } else {
                        CustomToast.showText("不能超过5个哦");
                    }
                }
            }
        });
        if (data.selected) {
            identityName.setTextColor(mContext.getResources().getColor(R.color.white));
            btnLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.black));
            // Icons are picked by position from the two arrays, which hold 17 entries each, so the
            // list must not have more than 17 items.
            identityIcon.setImageResource(drawableSelect[position]);
        } else {
            identityIcon.setImageResource(drawables[position]);
            identityName.setTextColor(mContext.getResources().getColor(R.color.black));
            btnLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.white_stroke_fill_rect));
        }
        // getSelectCount scans the whole list, so this costs linear time for each bound row. The
        // listener is called once per bind, not once per change.
        listener.identifyNumChange(getSelectCount());
        identityName.setText(data.getTagname());
        return convertView;
    }

    private int[] drawables = {R.drawable.iidentity_1, R.drawable.iidentity_2, R.drawable.iidentity_3, R.drawable.iidentity_4, R.drawable.iidentity_5, R.drawable.iidentity_6, R.drawable.iidentity_7, R.drawable.iidentity_8, R.drawable.iidentity_9, R.drawable.iidentity_10, R.drawable.iidentity_11, R.drawable.iidentity_12, R.drawable.iidentity_13, R.drawable.iidentity_14, R.drawable.iidentity_15, R.drawable.iidentity_16, R.drawable.iidentity_17,};
    private int[] drawableSelect = {R.drawable.iidentity_1a, R.drawable.iidentity_2a, R.drawable.iidentity_3a, R.drawable.iidentity_4a, R.drawable.iidentity_5a, R.drawable.iidentity_6a, R.drawable.iidentity_7a, R.drawable.iidentity_8a, R.drawable.iidentity_9a, R.drawable.iidentity_10a, R.drawable.iidentity_11a, R.drawable.iidentity_12a, R.drawable.iidentity_13a, R.drawable.iidentity_14a, R.drawable.iidentity_15a, R.drawable.iidentity_16a, R.drawable.iidentity_17a,};

    private DisplayImageOptions options = ImageLoaderConfigFactory.buildRoundOptions(R.drawable.default_user_icon);

    /**
     * Counts every item whose selected flag is set, whether or not it is on screen.
     */
    private int getSelectCount() {
        int count = 0;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).selected) {
                count++;
            }
        }
        return count;
    }

    public interface IdentifyNumListener {
        void identifyNumChange(int count);
    }
}
