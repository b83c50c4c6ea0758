/*
 * Wraps a follow response whose RESPONSE_INFO carries two User lists, fans_list and follow_list.
 * Both start as empty ArrayLists and both setters ignore null, so their getters never return null
 * even when a list is missing. The nested FollowListEntity is a separate bean with its own profile
 * fields, two int flags and a toString that lists all of them. The two lists here hold User, not
 * FollowListEntity.
 */
package cn.minovio.hll.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注返回
 */
public class ResultFollowList extends ResultBase {
    private RESPONSEINFOEntity RESPONSE_INFO;

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {
        /**
         * Initialized here, so an instance whose setFans_list was never called still returns an
         * empty list.
         */
        private List<User> fans_list = new ArrayList<>();

        /**
         * A null argument keeps the current follow_list; a non-null one replaces it by reference,
         * without copying.
         */
        public void setFollow_list(List<User> follow_list) {
            if (follow_list != null) {
                this.follow_list = follow_list;
            }
        }

        /**
         * Declared after its setter, but field initializers run during construction, before any
         * setter can be called, so the empty default is in place first.
         */
        private List<User> follow_list =  new ArrayList<>();

        public List<User> getFans_list() {
            return fans_list;
        }

        /**
         * Same null guard as setFollow_list: setFans_list(null) leaves the previous list, for
         * example the empty default, unchanged.
         */
        public void setFans_list(List<User> fans_list) {
            if (fans_list != null) {
                this.fans_list = fans_list;
            }
        }

        public List<User> getFollow_list() {
            return follow_list;
        }

        /**
         * Every field is a plain String except is_follow and mutual, which are ints that read 0
         * when unset; the accessors store and return values unchanged.
         */
        public static class FollowListEntity {
            private String cid;

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setBkname(String bkname) {
                this.bkname = bkname;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setFace(String face) {
                this.face = face;
            }

            public void setIm_id(String im_id) {
                this.im_id = im_id;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public void setHulu_num(String hulu_num) {
                this.hulu_num = hulu_num;
            }

            public void setCertification(String certification) {
                this.certification = certification;
            }

            /**
             * fl_user_id and user_id are distinct fields; nothing here relates one to the other.
             */
            public void setFl_user_id(String fl_user_id) {
                this.fl_user_id = fl_user_id;
            }

            public void setThumb_image(String thumb_image) {
                this.thumb_image = thumb_image;
            }

            public void setLarge_image(String large_image) {
                this.large_image = large_image;
            }

            /**
             * mutual is stored as given; no range check limits it to particular values.
             */
            public void setMutual(int mutual) {
                this.mutual = mutual;
            }

            public String getCid() {
                return cid;
            }

            public String getBkname() {
                return bkname;
            }

            public String getDateline() {
                return dateline;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickname() {
                return nickname;
            }

            public String getFace() {
                return face;
            }

            public String getIm_id() {
                return im_id;
            }

            public String getBrief() {
                return brief;
            }

            public String getHulu_num() {
                return hulu_num;
            }

            public String getCertification() {
                return certification;
            }

            public String getFl_user_id() {
                return fl_user_id;
            }

            public String getThumb_image() {
                return thumb_image;
            }

            public String getLarge_image() {
                return large_image;
            }

            public int getMutual() {
                return mutual;
            }

            /**
             * The fields are declared after the accessors that use them; Java resolves members
             * regardless of textual order, so this placement changes nothing.
             */
            private String bkname;
            private String dateline;
            private String user_id;
            private String mobile;
            private String nickname;
            private String face;
            private String im_id;
            private String brief;
            private String hulu_num;
            private String certification;
            private String fl_user_id;
            private String thumb_image;
            private String large_image;

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            private int is_follow;
            private int mutual;

            /**
             * Builds a one-line dump of all sixteen fields: string fields are wrapped in single
             * quotes and ints are printed bare. For cid "7", mutual 1 and everything else unset,
             * the output begins FollowListEntity{cid='7', bkname='null' and ends is_follow=0,
             * mutual=1}. A null string prints as 'null', which looks the same as the literal text
             * null.
             */
            @Override
            public String toString() {
                return "FollowListEntity{" +
                        "cid='" + cid + '\'' +
                        ", bkname='" + bkname + '\'' +
                        ", dateline='" + dateline + '\'' +
                        ", user_id='" + user_id + '\'' +
                        ", mobile='" + mobile + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", face='" + face + '\'' +
                        ", im_id='" + im_id + '\'' +
                        ", brief='" + brief + '\'' +
                        ", hulu_num='" + hulu_num + '\'' +
                        ", certification='" + certification + '\'' +
                        ", fl_user_id='" + fl_user_id + '\'' +
                        ", thumb_image='" + thumb_image + '\'' +
                        ", large_image='" + large_image + '\'' +
                        ", is_follow=" + is_follow +
                        ", mutual=" + mutual +
                        '}';
            }
        }
    }
}
