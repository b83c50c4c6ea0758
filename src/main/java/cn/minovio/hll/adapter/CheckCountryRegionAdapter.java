package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.CountryRegionModel;

import java.util.List;

/**
 * 国家/地区列表，每组首字母的第一行显示字母标题
 */
public class CheckCountryRegionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference: the activity changes this same list in place and then calls
     * notifyDataSetChanged.
     */
    private List<CountryRegionModel> countryRegionModels;

    public CheckCountryRegionAdapter(Context mContext, List<CountryRegionModel> countryRegionModels) {
        this.mContext = mContext;
        this.countryRegionModels = countryRegionModels;
    }

    @Override
    public int getCount() {
        return countryRegionModels == null ? 0 : countryRegionModels.size();
    }

    @Override
    public Object getItem(int position) {
        return countryRegionModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_countryregion_listitem, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvCatalog = (TextView) convertView.findViewById(R.id.tvCatalog);
            viewHolder.tvCountryRegionName = (TextView) convertView.findViewById(R.id.tvCountryRegionName);
            viewHolder.tvCountryRegionCode = (TextView) convertView.findViewById(R.id.tvCountryRegionCode);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CountryRegionModel model = countryRegionModels.get(position);
        //该分类首字母第一次出现的位置显示字母标题
        int section = getSectionForPosition(position);
        if (section != -1 && position == getPositionForSection(section)) {
            viewHolder.tvCatalog.setVisibility(View.VISIBLE);
            viewHolder.tvCatalog.setText(String.valueOf((char) section));
        } else {
            viewHolder.tvCatalog.setVisibility(View.GONE);
        }
        viewHolder.tvCountryRegionName.setText(model.getName());
        viewHolder.tvCountryRegionCode.setText(model.getCode());
        return convertView;
    }

    /**
     * 该位置条目首字母的char值（大写），没有首字母时返回-1
     */
    public int getSectionForPosition(int position) {
        String letter = countryRegionModels.get(position).getLetter();
        if (TextUtils.isEmpty(letter)) {
            return -1;
        }
        return letter.toUpperCase().charAt(0);
    }

    /**
     * 首字母为section的第一个条目的位置，没有时返回-1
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
        TextView tvCountryRegionName;
        TextView tvCountryRegionCode;
    }
}
