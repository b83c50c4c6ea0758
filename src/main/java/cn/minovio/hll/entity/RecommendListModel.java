/*
 * Describes one entry of the recommended-user list held by RecommendInfoModel: profile strings, a
 * follow flag, a focus count and a list of Product entries. It is a plain mutable bean whose
 * setters store values as given, with no checks or copies. Compared with RecommendList it adds
 * fans_num, extreme_image and bkname.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class RecommendListModel {

    private String user_id;
    private String im_id;
    private String face;
    private String nickname;
    /**
     * fans_num is a String while focus_on_num below is an int, so arithmetic on fans_num needs a
     * parse, and that parse fails on empty or non-numeric text.
     */
    private String fans_num;
    private String certification;
    /**
     * The three image fields are separate strings; nothing here derives one from another.
     */
    private String thumb_image;
    private String large_image;
    private String extreme_image;
    /**
     * is_follow is an int flag that is read and written unchanged; if it is never set it reads 0.
     */
    private int is_follow;
    private String bkname;
    private int focus_on_num;
    /**
     * Null until set; nothing here substitutes an empty list.
     */
    private List<Product> ps_list;

    private int rohs_type;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public String getLarge_image() {
        return large_image;
    }

    public void setLarge_image(String large_image) {
        this.large_image = large_image;
    }

    public String getExtreme_image() {
        return extreme_image;
    }

    public void setExtreme_image(String extreme_image) {
        this.extreme_image = extreme_image;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getBkname() {
        return bkname;
    }

    public void setBkname(String bkname) {
        this.bkname = bkname;
    }

    public int getFocus_on_num() {
        return focus_on_num;
    }

    public void setFocus_on_num(int focus_on_num) {
        this.focus_on_num = focus_on_num;
    }

    public List<Product> getPs_list() {
        return ps_list;
    }

    public void setPs_list(List<Product> ps_list) {
        this.ps_list = ps_list;
    }

}
