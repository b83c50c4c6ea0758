/*
 * Holds the entries of a column listing. Each entry carries its id, a title, two images, a link
 * with its jump type, and a local selection state used when submitting to columns. column_list is
 * public and also exposed through a getter and setter, and it stays null until set.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 * 专栏列表
 */
public class SpecialColumn {
    public List<ColumnListEntity> column_list;

    public List<ColumnListEntity> getColumn_list() {
        return column_list;
    }

    public void setColumn_list(List<ColumnListEntity> column_list) {
        this.column_list = column_list;
    }

    /**
     * 一个专栏。tourl_type 为 "5" 时点击打开 a_url 网页，否则按 aid 打开专栏详情。
     */
    public static class ColumnListEntity {
        public String aid;          // 专栏ID
        public String title;        // 专栏标题
        public String pic_url;      // 专栏图片
        public String inside_pic;   // 专栏列表中的图片
        public String a_url;        // 跳转链接
        /**
         * Kept as a string, so checks must compare it as text against "5", not as a number; for
         * example, "05" would not match.
         */
        public String tourl_type;   // 跳转类型
        /**
         * 投稿选择状态：0 未选，1 已选，2 已投稿
         */
        private int isSelected;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getInside_pic() {
            return inside_pic;
        }

        public void setInside_pic(String inside_pic) {
            this.inside_pic = inside_pic;
        }

        public String getA_url() {
            return a_url;
        }

        public void setA_url(String a_url) {
            this.a_url = a_url;
        }

        public String getTourl_type() {
            return tourl_type;
        }

        public void setTourl_type(String tourl_type) {
            this.tourl_type = tourl_type;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }
}
