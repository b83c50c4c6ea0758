/*
 * Holds a message list result: RESPONSEINFOEntity wraps a list of MymessageListEntity rows. Each
 * row carries ids, message text, a new_msg flag held as text, an int type code, a long time, a
 * User and an Image. Every class only stores and returns what it is given. The list is the only
 * part kept non-null by its setter.
 */
package cn.minovio.hll.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：我的消息列表实体
 *
 */
public class ResultMyMessage extends ResultBase {

    private RESPONSEINFOEntity RESPONSE_INFO;

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {

        /**
         * Never null: it starts empty and the null-checking setter keeps it that way, so callers
         * can iterate without a check.
         */
        private List<MymessageListEntity> mymessage_list = new ArrayList<>();

        public void setMymessage_list(List<MymessageListEntity> mymessage_list) {
            // Passing null keeps the current list. A non-null list replaces it by reference, so
            // the caller's later edits to that list show through.
            if (null != mymessage_list)
                this.mymessage_list = mymessage_list;
        }

        public List<MymessageListEntity> getMymessage_list() {
            return mymessage_list;
        }

        public static class MymessageListEntity {

            private String pmid;
            private String message;
            /**
             * Held as text rather than as a boolean or number, so callers compare or parse it
             * themselves.
             */
            private String new_msg;
            private String ps_id;
            /**
             * An int that defaults to 0, so a message whose type was never set reads as type 0.
             */
            private int type;
            /**
             * A long that reads as 0 when it was never set.
             */
            private long dateline;
            /**
             * user and image_urls are null until set, so code that shows a message should check
             * both before use.
             */
            private User user;
            private Image image_urls;

            public void setPmid(String pmid) {
                this.pmid = pmid;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setNew_msg(String new_msg) {
                this.new_msg = new_msg;
            }

            public void setPs_id(String ps_id) {
                this.ps_id = ps_id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setDateline(long dateline) {
                this.dateline = dateline;
            }

            public String getPmid() {
                return pmid;
            }

            public String getMessage() {
                return message;
            }

            public String getNew_msg() {
                return new_msg;
            }

            public String getPs_id() {
                return ps_id;
            }

            public int getType() {
                return type;
            }

            public long getDateline() {
                return dateline;
            }

            public User getUser() {
                return user;
            }

            public void setUser(User user) {
                this.user = user;
            }

            public Image getImage_urls() {
                return image_urls;
            }

            public void setImage_urls(Image image_urls) {
                this.image_urls = image_urls;
            }
        }
    }
}
