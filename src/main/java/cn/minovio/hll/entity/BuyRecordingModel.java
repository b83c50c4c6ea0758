/*
 * Records one purchase entry: a quantity, a nickname and a pay time, each behind a plain getter
 * and setter.
 */
package cn.minovio.hll.entity;

public class BuyRecordingModel {
    /**
     * Boxed Integer and Long stay null when unset, so assigning them to int or long throws
     * NullPointerException on null.
     */
    private Integer buynum;
    private String  nickname;
    private Long    pay_time;

    public Long getPay_time() {
        return pay_time;
    }

    public void setPay_time(Long pay_time) {
        this.pay_time = pay_time;
    }

    public Integer getBuynum() {
        return buynum;
    }

    public void setBuynum(Integer buynum) {
        this.buynum = buynum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
