/*
 * Renders a delivery-tracking timeline in which each row holds a time, a description and a dot on
 * a vertical line. The row at position 0 is styled as the latest step: its top line is hidden, it
 * gets a highlighted icon and green text. Later rows show the connecting top line and grey text.
 * The adapter keeps the list it was given rather than a copy, so changes to that list appear after
 * notifyDataSetChanged.
 */
package cn.minovio.hll.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ExpressDeliveryModel;

import java.util.List;

/**
 * 物流详情
 */
public class ViewLogisticAdapter extends BaseAdapter {

	List<ExpressDeliveryModel> data;
	private Context mContext;

	public ViewLogisticAdapter(Context context, List<ExpressDeliveryModel> list) {
		this.mContext = context;
		data = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so an id follows the slot rather than the entry when the
		// list changes.
		return position;
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A newly inflated row keeps its holder in the view tag, so recycled rows skip the
		// findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_viewlogistic_item, null);
			viewHolder.topLine = convertView.findViewById(R.id.top_line);
			viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
			viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			viewHolder.tvLogisticsTime = (TextView) convertView.findViewById(R.id.tvLogisticsTime);
			viewHolder.tvLogisticsContent = (TextView) convertView.findViewById(R.id.tvLogisticsContent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ExpressDeliveryModel expressDeliveryModel = data.get(position);
		// Every styled property is set in both branches, so a recycled row that was once at
		// position 0 loses its highlight; e.g. the top line hidden there is made visible again
		// here.
		if (position == 0) {
			viewHolder.topLine.setVisibility(View.GONE);
			viewHolder.tvLogisticsContent.setTextColor(mContext.getResources().getColor(R.color.mantis));
			// Padding is in pixels: the first row has no top padding, while the others get 10
			// above and 10 below.
			viewHolder.tvLogisticsContent.setPadding(0, 0, 0, 10);
			viewHolder.imgIcon.setImageResource(R.drawable.icon_order_address_cycle_hl);
			viewHolder.tvLogisticsTime.setTextColor(mContext.getResources().getColor(R.color.mantis));
		} else {
			viewHolder.topLine.setVisibility(View.VISIBLE);
			viewHolder.imgIcon.setImageResource(R.drawable.bg_circle_line_notice);
			viewHolder.tvLogisticsContent.setTextColor(mContext.getResources().getColor(R.color.color_textgray_all_9));
			viewHolder.tvLogisticsContent.setPadding(0, 10, 0, 10);
			viewHolder.tvLogisticsTime.setTextColor(mContext.getResources().getColor(R.color.color_textgray_all_9));
		}
		viewHolder.tvLogisticsContent.setText(expressDeliveryModel.getContext());
		viewHolder.tvLogisticsTime.setText(expressDeliveryModel.getTime());
		return convertView;
	}

	class ViewHolder {
		ImageView imgIcon;
		TextView tvLogisticsTime, tvLogisticsContent;
		View topLine, bottomLine;
	}
}
