/*
 * Adapter for the country and region list that uses one row layout per item. LetterSectionAdapter
 * takes the item's letter from getLetter and decides, in showCatalog, when a row shows the letter
 * heading. Each row binds the region's name and code through the base class's ViewHolder.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.CountryRegionModel;

import java.util.List;

/**
 * 国家/地区列表，每组首字母的第一行显示字母标题
 */
public class CheckCountryRegionAdapter extends LetterSectionAdapter<CountryRegionModel> {

    /**
     * Holds countryRegionModels by reference: the activity changes this same list in place and
     * then calls notifyDataSetChanged.
     */
    public CheckCountryRegionAdapter(Context mContext, List<CountryRegionModel> countryRegionModels) {
        super(mContext, countryRegionModels);
    }

    @Override
    public int[] getItemResource() {
        // One layout type, so viewType is not checked in getItemView.
        return new int[]{R.layout.layout_countryregion_listitem};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        CountryRegionModel model = getItem(position);
        TextView tvCatalog = holder.getView(R.id.tvCatalog);
        TextView tvCountryRegionName = holder.getView(R.id.tvCountryRegionName);
        TextView tvCountryRegionCode = holder.getView(R.id.tvCountryRegionCode);
        // Lets the base class show or hide the letter heading for this position before the name
        // and code are filled in.
        showCatalog(tvCatalog, position);
        tvCountryRegionName.setText(model.getName());
        tvCountryRegionCode.setText(model.getCode());
        // Returns the convertView passed in, which the base class supplies already tied to the
        // holder.
        return convertView;
    }

    @Override
    protected String getLetter(CountryRegionModel item) {
        // The letter used to group rows under section headings.
        return item.getLetter();
    }
}
