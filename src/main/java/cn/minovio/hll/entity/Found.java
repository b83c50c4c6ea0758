package cn.minovio.hll.entity;

import java.util.List;

/**
 *
 * 发现界面数据实体类
 *
 */

public class Found {

    /**
     * Null when the discover block is absent from the data.
     */
    public DiscoverListEntity discover_list;

    public static class DiscoverListEntity {
        /**
         * Typed as Object, so its shape is not fixed here and callers must check its type before
         * casting.
         */
        public Object column_list;
        /**
         * aid : 63929
         * title : 时间停留在那一刻 HLB元器件跳蚤市场
         * a_url : /article/show/63929.html
         * tourl_type : 1
         * size : big
         */

        public List<FocusListEntity> focus_list;
        /**
         * id : 34906
         * name : TMEA2002LFV
         * pack : 定制
         * digit_unit : 1
         * quote_unit : 3e
         * stock_num : 1
         * offer_num : 0
         * price : 1
         * trade_type_id : 2
         * cat_type_id : 2824
         * pdesc :
         * trade_add_time : 11497.6秒
         */

        public List<Product> ps_list;

    }

    /**
     * All fields are strings, including tourl_type; compare it as text, not as a number.
     */
    public static class FocusListEntity {
        public String aid;
        public String title;
        public String a_url;
        public String pic_url;
        public String tourl_type;
        public String size;
    }
}
