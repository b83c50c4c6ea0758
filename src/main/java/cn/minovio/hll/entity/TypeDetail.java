/*
 * Holds one category's name and picture together with the list of products filed under it, as
 * plain public fields.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 * 类别详情：类别信息和该类别下的作品。
 */
public class TypeDetail {
    public TypeInfoEntity type_info;
    public List<Product> ps_list;

    /**
     * 类别信息
     */
    public static class TypeInfoEntity {
        public String tagname;   // 类别名称
        public String tag_pic;   // 类别图片
    }
}
