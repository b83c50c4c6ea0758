/*
 * Wraps a response whose RESPONSE_INFO holds a KeywordListEntity of User records and a list of
 * ShareItem entries.
 */
package cn.minovio.hll.entity;

import java.util.ArrayList;
import java.util.List;

public class ResultCardList extends ResultBase {
    private RESPONSEINFOEntity RESPONSE_INFO;

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {
        /**
         * keyword_list has no default and stays null until set.
         */
        private KeywordListEntity keyword_list;
        /**
         * ps_list starts empty, but setPs_list stores its argument without a null check, so after
         * setPs_list(null) the getter returns null.
         */
        private List<ShareItem> ps_list = new ArrayList<>();

        public void setKeyword_list(KeywordListEntity keyword_list) {
            this.keyword_list = keyword_list;
        }

        public List<ShareItem> getPs_list() {
            return ps_list;
        }

        public void setPs_list(List<ShareItem> ps_list) {
            this.ps_list = ps_list;
        }

        public KeywordListEntity getKeyword_list() {
            return keyword_list;
        }

        public static class KeywordListEntity {
            private List<User> userinfo_list = new ArrayList<>();

            /**
             * Like setPs_list, this accepts null and replaces the initial empty list with it.
             */
            public void setUserinfo_list(List<User> userinfo_list) {
                this.userinfo_list = userinfo_list;
            }

            public List<User> getUserinfo_list() {
                return userinfo_list;
            }

        }
    }
}
