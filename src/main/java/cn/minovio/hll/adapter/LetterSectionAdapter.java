/*
 * Groups rows by the upper-cased first character of a letter string that each subclass supplies,
 * so a row can show a heading where its letter first appears. showCatalog asks
 * getSectionForPosition for the row's letter, then asks getPositionForSection for the first row
 * with that letter, and shows the heading only when the two positions match. If the data is not
 * sorted by letter, later runs of a letter get no heading.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 按首字母分组的列表：每组首字母的第一行显示字母标题
 */
public abstract class LetterSectionAdapter<T> extends SimpleBaseAdapter<T> {

    public LetterSectionAdapter(Context context, List<T> dataSource) {
        super(context, dataSource);
    }

    /**
     * 条目的首字母
     */
    protected abstract String getLetter(T item);

    /**
     * 该位置条目首字母的char值（大写），没有首字母时返回-1
     */
    public int getSectionForPosition(int position) {
        String letter = getLetter(getItem(position));
        if (TextUtils.isEmpty(letter)) {
            return -1;
        }
        // Only the first character counts: "zto" gives 'Z', which is 90. The char widens to a
        // non-negative int, so the -1 above can never clash with a real letter.
        return letter.toUpperCase().charAt(0);
    }

    /**
     * 首字母为section的第一个条目的位置，没有时返回-1
     */
    public int getPositionForSection(int section) {
        // This is a linear scan from the top that calls getLetter on each row, so one call costs
        // O(n), and showCatalog pays that cost on every bind.
        for (int i = 0; i < getCount(); i++) {
            // The section is upper-cased again, so a caller passing 'a' (97) still matches rows
            // stored as 'A' (65).
            if (getSectionForPosition(i) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 该分类首字母第一次出现的位置显示字母标题，其余位置隐藏
     */
    protected void showCatalog(TextView tvCatalog, int position) {
        int section = getSectionForPosition(position);
        if (section != -1 && position == getPositionForSection(section)) {
            tvCatalog.setVisibility(View.VISIBLE);
            tvCatalog.setText(String.valueOf((char) section));
        } else {
            tvCatalog.setVisibility(View.GONE);
        }
    }
}
