/*
 * Hands a list of strings to a wheel by index and reports the longest entry's character count,
 * skipping null entries; the list is held by reference, so later changes to it are seen on the
 * next read.
 */
package cn.minovio.hll.widget.wheel;

import java.util.List;

/**
 * 字符串列表的滚轮适配
 */
public class StrericWheelAdapter implements WheelAdapter {

    private List<String> strContents;

    public StrericWheelAdapter(List<String> strContents) {
        this.strContents = strContents;
    }

    @Override
    public int getItemsCount() {
        return strContents.size();
    }

    @Override
    public String getItem(int index) {
        return strContents.get(index);
    }

    /**
     * 最长一项的字符数
     */
    @Override
    public int getMaximumLength() {
        int max = 0;
        for (String str : strContents) {
            if (str != null && str.length() > max) {
                max = str.length();
            }
        }
        return max;
    }
}
