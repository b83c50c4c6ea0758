/*
 * A plain data holder for one contact user: identity and image strings, several counts stored as
 * text, int flags, a mobile number and the user's product list. Nothing here checks or changes a
 * value. Each getter returns what its setter last stored, and every field keeps its Java default
 * (null or 0) until it is set. The field names use the same snake_case keys as the sample comments
 * in other entity classes of this package.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class ContactUser {
    private String user_id;
    private String im_id;
    private String face;
    private String nickname;
    private String certification;
    /**
     * hulu_num, fans_num, prestige_num and honesty_num are Strings, so callers must parse them
     * before they do arithmetic or numeric comparison. As text, "10" sorts before "9".
     */
    private String hulu_num;
    private String fans_num;
    private String prestige_num;
    private String honesty_num;
    private String thumb_image;
    private String large_image;
    /**
     * These flags are ints. A field that was never set reads 0, the same as an explicit 0, so the
     * two cases cannot be told apart.
     */
    private int is_pay_password;
    private int is_follow;
    private String mobile;
    /**
     * focus_on_num is an int here, while the other counts in this class are Strings and HotPeople
     * stores the same key as a String.
     */
    private int focus_on_num;
    /**
     * The list reference is stored and handed back as it is, with no copy. A change made through
     * getPs_list is therefore seen by this object. The list is null until it is set.
     */
    private List<Product> ps_list;

    private int rohs_type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public int getFocus_on_num() {
        return focus_on_num;
    }
    public void setFocus_on_num(int focus_on_num) {
        this.focus_on_num = focus_on_num;
    }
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
    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }
    public String getFans_num() {
        return fans_num;
    }
    public void setPrestige_num(String prestige_num) {
        this.prestige_num = prestige_num;
    }
    public String getPrestige_num() {
        return prestige_num;
    }
    public void setHonesty_num(String honesty_num) {
        this.honesty_num = honesty_num;
    }
    public String getHonesty_num() {
        return honesty_num;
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
    public void setIs_pay_password(int is_pay_password) {
        this.is_pay_password = is_pay_password;
    }
    public int getIs_pay_password() {
        return is_pay_password;
    }
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
    public int getIs_follow() {
        return is_follow;
    }

    public int getRohs_type() {
        return rohs_type;
    }

    public void setRohs_type(int rohs_type) {
        this.rohs_type = rohs_type;
    }

    public List<Product> getPs_list() {
        return ps_list;
    }

    public void setPs_list(List<Product> ps_list) {
        this.ps_list = ps_list;
    }

    @Override
    public String toString() {
        // Only the fields up to is_follow are printed. mobile, focus_on_num, ps_list and rohs_type
        // never appear in this text, so logs built from it do not show them.
        return "ContactUser{" +
                "user_id='" + user_id + '\'' +
                ", im_id='" + im_id + '\'' +
                ", face='" + face + '\'' +
                ", nickname='" + nickname + '\'' +
                ", certification='" + certification + '\'' +
                ", hulu_num='" + hulu_num + '\'' +
                ", fans_num='" + fans_num + '\'' +
                ", prestige_num='" + prestige_num + '\'' +
                ", honesty_num='" + honesty_num + '\'' +
                ", thumb_image='" + thumb_image + '\'' +
                ", large_image='" + large_image + '\'' +
                ", is_pay_password=" + is_pay_password +
                ", is_follow=" + is_follow +
                '}';
    }
}
