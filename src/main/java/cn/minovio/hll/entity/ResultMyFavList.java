/*
 * Holds the result for a followed-items list: RESPONSEINFOEntity carries four counts and a list of
 * ShareItem entries. The counts are stored as text exactly as set, and nothing here sums or checks
 * them against each other or against the list size. The nested KeywordListEntity separately holds
 * a list of User entries and is filled and read on its own.
 */
package cn.minovio.hll.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：我的关注列表实体
 *
 */
public class ResultMyFavList extends ResultBase {

    private RESPONSEINFOEntity RESPONSE_INFO;

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {

        /**
         * All four counts are Strings, so a caller that needs a number must parse the value and
         * handle null when the count was never set.
         */
        private String user_like_all_num;
        private String user_like_auction_num;
        private String user_like_share_num;
        private String user_like_product_num;
        /**
         * Starts empty, but setMyfav_list stores whatever it receives, including null, so
         * getMyfav_list may return null after null is set.
         */
        private List<ShareItem> myfav_list = new ArrayList<>();

        public List<ShareItem> getMyfav_list() {
            return myfav_list;
        }

        public void setMyfav_list(List<ShareItem> myfav_list) {
            this.myfav_list = myfav_list;
        }

        public String getUser_like_all_num() {
            return user_like_all_num;
        }

        public void setUser_like_all_num(String user_like_all_num) {
            this.user_like_all_num = user_like_all_num;
        }

        public String getUser_like_auction_num() {
            return user_like_auction_num;
        }

        public void setUser_like_auction_num(String user_like_auction_num) {
            this.user_like_auction_num = user_like_auction_num;
        }

        public String getUser_like_share_num() {
            return user_like_share_num;
        }

        public void setUser_like_share_num(String user_like_share_num) {
            this.user_like_share_num = user_like_share_num;
        }

        public String getUser_like_product_num() {
            return user_like_product_num;
        }

        public void setUser_like_product_num(String user_like_product_num) {
            this.user_like_product_num = user_like_product_num;
        }

        public static class KeywordListEntity {

            /**
             * Starts empty. The setter replaces it by reference and accepts null, so the getter
             * can return null afterwards.
             */
            private List<User> userinfo_list = new ArrayList<>();

            public void setUserinfo_list(List<User> userinfo_list) {
                this.userinfo_list = userinfo_list;
            }

            public List<User> getUserinfo_list() {
                return userinfo_list;
            }


        }
    }
}
