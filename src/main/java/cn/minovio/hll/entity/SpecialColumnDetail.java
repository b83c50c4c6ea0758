/*
 * One column's detail: its id, title and picture in column_info, and its articles as Product
 * entries in article_list. Both fields are public and null until filled.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 * 专栏详情：专栏信息和专栏下的文章（作品、帖子等）。
 */
public class SpecialColumnDetail {
    public ColumnInfoEntity column_info;
    public List<Product> article_list;

    /**
     * 专栏信息
     */
    public static class ColumnInfoEntity {
        public String aid;       // 专栏ID
        public String title;     // 专栏标题
        public String pic_url;   // 专栏图片
    }
}
