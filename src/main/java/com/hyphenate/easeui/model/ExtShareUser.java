/*
 * Holds a shared user profile and converts it to and from JSON with fastjson through the static
 * toString and toObject. The profile has ids, nickname, brief, certification and several avatar
 * addresses. Its fields match ExtUser's plus brief and certification. Because the key names are
 * the same, JSON written by one class can be parsed by the other, and fastjson drops keys the
 * target class lacks.
 */
package com.hyphenate.easeui.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 分享_用户<p>
 */
public class ExtShareUser implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "share_user";
    //简介
    private String brief;
    //认证身份
    private String certification;

    /**
     * The three image fields are separate strings. Nothing here derives one from another, so each
     * must be set on its own.
     */
    private String im_id;//ims_ids的im_id
    private String nickname;//用户昵称
    private String thumb_image;//用户头像小图地址
    private String large_image;//用户头像大图地址
    private String face;//用户头像地址

    /**
     * user_id and hulu_num have no inline note, but they are serialized like every other field
     * with a getter.
     */
    private String user_id;
    private String hulu_num;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }
    public String getIm_id() {
        return im_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getNickname() {
        return nickname;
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

    public void setHulu_num(String hulu_num) {
        this.hulu_num = hulu_num;
    }
    public String getHulu_num() {
        return hulu_num;
    }

    public static String toString(ExtShareUser to) {
        if (to != null){
            return JSON.toJSONString(to);
        } else {
            return "";
        }
    }
    /**
     * Parsing ExtUser's JSON here leaves brief and certification null, since that class has
     * neither field.
     */
    public static ExtShareUser toObject(String data) {
        if (data != null && !data.equals("")){
            return JSON.parseObject(data, ExtShareUser.class);
        } else {
            return new ExtShareUser();
        }
    }
}
