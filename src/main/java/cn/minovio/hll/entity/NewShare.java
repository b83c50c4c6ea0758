/*
 * Pairs one shared article's details with a list of products. Every field is public and starts
 * null.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 *
 * 最新分享实体类
 *
 */


public class NewShare {
    public ArticleInfoEntity article_info;
    public List<Product> ps_list;

    public static class ArticleInfoEntity{
        /**
         * aid : 63929
         * title : 时间停留在那一刻 HLB元器件跳蚤市场
         * add_time : 1470298169
         * like_num : 0
         * share_num : 0
         */

        public String aid;
        public String title;
        /**
         * add_time is a String, and the sample value 1470298169 has to be parsed to a number
         * before any arithmetic or ordering by time.
         */
        public String add_time;
        /**
         * The like and share counts are Strings, so they also need parsing before they can be
         * compared numerically.
         */
        public String like_num;
        public String share_num;
        public String pic_url;
        public String a_url;
    }
}
