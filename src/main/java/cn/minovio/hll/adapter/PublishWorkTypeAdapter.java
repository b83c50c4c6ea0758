/*
 * Feeds a list of work types to a wheel widget, one entry per model, showing each model's type
 * name.
 */
package cn.minovio.hll.adapter;

import cn.minovio.hll.entity.PublishWorkTypeModel;
import cn.minovio.hll.widget.wheel.WheelAdapter;

import java.util.List;

public class PublishWorkTypeAdapter implements WheelAdapter{
    private List<PublishWorkTypeModel> workTypes;
    public PublishWorkTypeAdapter(List<PublishWorkTypeModel> workTypes){
        this.workTypes = workTypes;
    }
    @Override
    public int getItemsCount() {
        return workTypes.size();
    }

    @Override
    public String getItem(int index) {
        return workTypes.get(index).getTypeName();
    }

    @Override
    public int getMaximumLength() {
        // Reports the number of entries, the same value as getItemsCount.
        return workTypes.size();
    }
}
