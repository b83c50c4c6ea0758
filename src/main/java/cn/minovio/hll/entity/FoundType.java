package cn.minovio.hll.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页的类别列表
 */
public class FoundType {
    /**
     * Starts as an empty list rather than null, but setTag_list can still replace it with null.
     */
    private List<Tags> tag_list = new ArrayList<>();

    public List<Tags> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<Tags> tag_list) {
        this.tag_list = tag_list;
    }
}
