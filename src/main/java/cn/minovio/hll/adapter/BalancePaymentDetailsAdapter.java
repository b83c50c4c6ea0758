/*
 * Shows a balance history list in which each row has a remark, a formatted time and a signed,
 * colored amount, all read from a GourdBalancePayMentModel.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.GourdBalancePayMentModel;
import cn.minovio.hll.util.DataUtil;

/**
 * 余额明细
 */
public class BalancePaymentDetailsAdapter extends SimpleBaseAdapter<GourdBalancePayMentModel> {
    private Context context;

    public BalancePaymentDetailsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.layout_balancepaymentdetail_list_item};
    }


    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int type) {
        GourdBalancePayMentModel entity = getItem(position);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView time = (TextView) holder.getView(R.id.time);
        TextView price = (TextView) holder.getView(R.id.price);
        title.setText(entity.getRemark());
        // add_time is in seconds. It is multiplied by 1000 to give the milliseconds that
        // formatTimeAll takes.
        time.setText(DataUtil.formatTimeAll(entity.getAdd_time() * 1000));
        // 事件类型3显示为支出，其余显示为收入
        if (entity.getEvent_type() == 3) {
            price.setTextColor(context.getResources().getColor(R.color.black));
            // The amount is set without a sign here, while the other event types prepend "+". Any
            // sign shown on an expense row must come from coin_num itself.
            price.setText(entity.getCoin_num());
        } else {
            price.setTextColor(context.getResources().getColor(R.color.red));
            price.setText("+"+entity.getCoin_num());
        }
        // The views found through the holder belong to convertView, so returning it returns the
        // filled row.
        return convertView;
    }
}
