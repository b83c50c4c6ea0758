/*
 * Orders companies by upper-cased initial, treating a null initial as "#". Any other initial
 * compares by plain string order, and equal initials fall back to the company name, with null
 * taken as empty.
 */
package cn.minovio.hll.widget.sortlistview;

import cn.minovio.hll.entity.LogisticCompanyModel;

import java.util.Comparator;

/**
 * 按首字母排列物流公司：A-Z 在前，"#"（非字母开头）排在最后；首字母相同的按拼音名排。
 */
public class PinyinComparator implements Comparator<LogisticCompanyModel> {

    @Override
    public int compare(LogisticCompanyModel o1, LogisticCompanyModel o2) {
        String letter1 = o1.getLetter() == null ? "#" : o1.getLetter().toUpperCase();
        String letter2 = o2.getLetter() == null ? "#" : o2.getLetter().toUpperCase();
        boolean other1 = letter1.equals("#");
        boolean other2 = letter2.equals("#");
        // When only one side is "#", that side sorts last: "#" against "B" returns 1.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int result = letter1.compareTo(letter2);
        if (result != 0) {
            return result;
        }
        String com1 = o1.getCom() == null ? "" : o1.getCom();
        String com2 = o2.getCom() == null ? "" : o2.getCom();
        return com1.compareTo(com2);
    }
}
