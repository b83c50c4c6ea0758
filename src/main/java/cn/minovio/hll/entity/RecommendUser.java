/*
 * Holds the profile of the user attached to a RecommendPsList entry: identity and display strings,
 * several counts kept as text, and two int flags. Each field has a plain getter and setter that
 * store and return values unchanged, with no validation.
 */
package cn.minovio.hll.entity;

public class RecommendUser {
    /**
     * user_id and im_id are separate strings; nothing here keeps them in step.
     */
    private String user_id;
    private String im_id;
    private String face;
    private String nickname;
    private String certification;
    /**
     * hulu_num, fans_num, prestige_num and honesty_num are Strings, so numeric use needs parsing,
     * which can fail on empty text.
     */
    private String hulu_num;
    private String fans_num;
    private String prestige_num;
    private String honesty_num;
    /**
     * thumb_image and large_image are independent; setting one leaves the other untouched.
     */
    private String thumb_image;
    private String large_image;
    /**
     * is_pay_password and is_follow are int flags; an object built without setting them reports 0
     * for both.
     */
    private int is_pay_password;
    private int is_follow;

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

}
