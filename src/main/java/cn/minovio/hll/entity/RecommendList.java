/*
 * Holds one recommended user's display data together with a list of Product entries, as plain
 * mutable fields with one getter and one setter each. Nothing here validates or copies values:
 * each setter stores the reference it is given. A caller that later changes a list it passed in
 * therefore changes this object's list too.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class RecommendList {
    private String user_id;
    private String im_id;
    private String face;
    private String nickname;
    /**
     * certification, hulu_num and the image fields are kept as raw strings; no parsing or format
     * check happens here.
     */
    private String certification;
    private String hulu_num;
    private String thumb_image;
    private String large_image;
    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int is_follow;
    private int focus_on_num;
    /**
     * Null until setPs_list is called, so callers iterating it should check for null first.
     */
    private List<Product> ps_list;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getFace() {
        return face;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getCertification() {
        return certification;
    }

    public void setHulu_num(String hulu_num) {
        this.hulu_num = hulu_num;
    }

    public String getHulu_num() {
        return hulu_num;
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

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setFocus_on_num(int focus_on_num) {
        this.focus_on_num = focus_on_num;
    }

    public int getFocus_on_num() {
        return focus_on_num;
    }

    public void setPs_list(List<Product> ps_list) {
        this.ps_list = ps_list;
    }

    public List<Product> getPs_list() {
        return ps_list;
    }
}
