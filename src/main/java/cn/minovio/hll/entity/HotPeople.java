/*
 * Holds a list of hot users. Each entry has identity, image and count fields, a follow flag and
 * its own product list, and all of them are public and start null or 0.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class HotPeople {

    /**
     * user_id : 220891
     * im_id : hll_220891
     * hulu_num : 69
     * fans_num : 2
     * bkname : null
     * focus_on_num : 0
     * is_follow : 0
     */
    public List<HotUserListEntity> hot_user_list;

    public static class HotUserListEntity {
        public String user_id;
        public String im_id;
        public String face;
        public String nickname;
        public String certification;
        public String hulu_num;
        public String fans_num;
        /**
         * bkname is typed Object, and the sample above shows it as null, so callers must handle
         * null and check the type before they use it.
         */
        public Object bkname;
        /**
         * focus_on_num is a String here but an int in ContactUser, so the value needs parsing when
         * it is copied between the two.
         */
        public String focus_on_num;
        public String thumb_image;
        public String large_image;
        public int is_follow;
        /**
         * id : 34906
         * name : TMEA2002LFV
         * height : 474
         * width : 622
         */

        public List<Product> ps_list;

    }
}
