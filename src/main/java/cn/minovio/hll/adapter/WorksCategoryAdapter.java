/*
 * Supplies tag names to a wheel picker, reading straight from the list passed in.
 */
package cn.minovio.hll.adapter;

import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.widget.wheel.WheelAdapter;

import java.util.List;

public class WorksCategoryAdapter implements WheelAdapter {

    private List<Tags> dataSrecouse;

    public WorksCategoryAdapter(List<Tags> dataSrecouse){
        this.dataSrecouse=dataSrecouse;
    }

    @Override
    public int getItemsCount() {
        // The list must be non-null; its size is the number of wheel entries.
        return dataSrecouse.size();
    }

    @Override
    public String getItem(int index) {
        // Returns the tag's name, which may be null.
        return dataSrecouse.get(index).getTagname();
    }

    @Override
    public int getMaximumLength() {
        // The longest label is reported as its text length.
        int max = 0;
        // Null names are skipped and an empty list gives 0; e.g. names of length 2 and 4 give 4.
        for (Tags tag : dataSrecouse) {
            String name = tag.getTagname();
            if (name != null && name.length() > max) {
                max = name.length();
            }
        }
        return max;
    }

}
