/*
 * Describes one chat party, held as the to or from field of ExtUserInfo, and converts it to and
 * from JSON with fastjson via the static toString and toObject. It lacks brief and certification
 * but otherwise uses the same keys as ExtShareUser. toString(null) gives an empty string, and
 * toObject of that gives an empty instance.
 */
package com.hyphenate.easeui.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 分享_用户<p>
 */

public class ExtUser implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * TAG_TO and TAG_FROM are static constants, so fastjson leaves them out of the JSON it writes.
     */
    public static final String TAG_TO = "to";
    public static final String TAG_FROM = "from";
    private String im_id;//ims_ids的im_id
    private String nickname;//用户昵称
    private String thumb_image;//用户头像小图地址
    private String large_image;//用户头像大图地址
    private String face;//用户头像地址

    private String user_id;//用户ID
    private String hulu_num;//呼噜号

    public void setFace(String face) {
        this.face = face;
    }
    public String getFace() {
        return face;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getUser_id() {
        return user_id;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }
    public String getThumb_image() {
        return thumb_image;
    }

    public void setLarge_image(String large_image) {
        this.large_image = large_image;
    }
    public String getLarge_image() {
        return large_image;
    }

    public void setHulu_num(String hulu_num) {
        this.hulu_num = hulu_num;
    }
    public String getHulu_num() {
        return hulu_num;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getNickname() {
        return nickname;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }
    public String getIm_id() {
        return im_id;
    }
    public static String toString(ExtUser to) {
        if (to != null){
            return JSON.toJSONString(to);
        } else {
            return "";
        }
    }
    /**
     * Every field is a String, so an instance parsed from {} or from empty text has all fields
     * null and no numeric defaults.
     */
    public static ExtUser toObject(String data) {
        if (data != null && !data.equals("")){
            return JSON.parseObject(data, ExtUser.class);
        } else {
            return new ExtUser();
        }
    }
}
