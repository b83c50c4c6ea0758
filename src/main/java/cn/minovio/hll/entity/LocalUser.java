/*
 * Pairs a phone contact's name with its number; both are plain strings, stored as given, without
 * formatting or checks.
 */
package cn.minovio.hll.entity;

/**
 * 手机通讯录中的联系人
 */
public class LocalUser {
    private String nickName;   // 通讯录中的姓名
    private String mobile;     // 手机号码

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
