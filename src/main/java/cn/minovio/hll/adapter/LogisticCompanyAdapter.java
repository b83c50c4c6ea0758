/*
 * Binds a list of courier companies with one name per row. In the full list (type 1) it turns on
 * the letter headings from the parent class, keyed by each company's letter field. Any other type
 * hides the heading on every row.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.LogisticCompanyModel;

import java.util.List;

/**
 * 快递公司列表
 * type 0：常用快递（不分组）；type 1：全部快递，每组首字母的第一行显示字母标题
 */
public class LogisticCompanyAdapter extends LetterSectionAdapter<LogisticCompanyModel> {

    private int type;

    /**
     * The hot list may arrive as null; it then shows no rows.
     */
    public LogisticCompanyAdapter(Context mContext, List<LogisticCompanyModel> logistics, int type) {
        super(mContext, logistics);
        this.type = type;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.layout_logisticcompany_item};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        LogisticCompanyModel logistic = getItem(position);
        TextView tvCatalog = holder.getView(R.id.tvCatalog);
        TextView tvLogisticName = holder.getView(R.id.tvLogisticName);
        // Visibility is set on every bind, not only when the heading is shown, because a recycled
        // row may still be VISIBLE from its earlier position.
        if (type == 1) {
            showCatalog(tvCatalog, position);
        } else {
            tvCatalog.setVisibility(View.GONE);
        }
        tvLogisticName.setText(logistic.getComcn());
        return convertView;
    }

    @Override
    protected String getLetter(LogisticCompanyModel item) {
        // A null or empty letter makes the row's section -1, so that row never gets a heading.
        return item.getLetter();
    }
}
