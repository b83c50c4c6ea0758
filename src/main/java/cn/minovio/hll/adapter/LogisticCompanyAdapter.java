package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.LogisticCompanyModel;

import java.util.List;

/**
 * 快递公司列表
 * type 0：常用快递（不分组）；type 1：全部快递，每组首字母的第一行显示字母标题
 */
public class LogisticCompanyAdapter extends BaseAdapter {

    private Context mContext;
    private List<LogisticCompanyModel> logistics;
    private int type;

    public LogisticCompanyAdapter(Context mContext, List<LogisticCompanyModel> logistics, int type) {
        this.mContext = mContext;
        this.logistics = logistics;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The hot list may arrive as null; it then shows no rows.
        return logistics == null ? 0 : logistics.size();
    }

    @Override
    public Object getItem(int position) {
        return logistics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_logisticcompany_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvCatalog = (TextView) convertView.findViewById(R.id.tvCatalog);
            viewHolder.tvLogisticName = (TextView) convertView.findViewById(R.id.tvLogisticName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LogisticCompanyModel logistic = logistics.get(position);
        int section = getSectionForPosition(position);
        if (type == 1 && section != -1 && position == getPositionForSection(section)) {
            viewHolder.tvCatalog.setVisibility(View.VISIBLE);
            viewHolder.tvCatalog.setText(String.valueOf((char) section));
        } else {
            viewHolder.tvCatalog.setVisibility(View.GONE);
        }
        viewHolder.tvLogisticName.setText(logistic.getComcn());
        return convertView;
    }

    /**
     * 该位置快递首字母的char值（大写），没有首字母时返回-1
     */
    public int getSectionForPosition(int position) {
        String letter = logistics.get(position).getLetter();
        if (TextUtils.isEmpty(letter)) {
            return -1;
        }
        return letter.toUpperCase().charAt(0);
    }

    /**
     * 首字母为section的第一个快递的位置，没有时返回-1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        TextView tvCatalog;
        TextView tvLogisticName;
    }
}
