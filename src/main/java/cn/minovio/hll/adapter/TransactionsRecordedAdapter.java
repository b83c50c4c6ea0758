package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.BuyRecordingModel;
import cn.minovio.hll.util.DataUtil;

/**
 * Lists purchase records: buyer name, item count and payment time.
 */
public class TransactionsRecordedAdapter extends SimpleBaseAdapter<BuyRecordingModel> {

    private Context mContext;

    public TransactionsRecordedAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.layout_transactionsrecorded_listitem};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        BuyRecordingModel item = getItem(position);

        TextView tvBuyName = holder.getView(R.id.tvBuyName);
        TextView tvBuyCount = holder.getView(R.id.tvBuyCount);
        TextView tvBuyTime = holder.getView(R.id.tvBuyTime);

        tvBuyName.setText(item.getNickname());
        tvBuyCount.setText(item.getBuynum() + "件商品");
        // pay_time is in seconds and is scaled to milliseconds for formatting.
        tvBuyTime.setText(DataUtil.formatTimeAll(item.getPay_time() * 1000));

        return convertView;
    }
}
