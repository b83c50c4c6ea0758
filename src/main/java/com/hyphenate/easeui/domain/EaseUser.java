/*
 * Pairs a fixed IM username with a nickname and avatar that can be set after construction; both
 * stay null until set.
 */
package com.hyphenate.easeui.domain;

/**
 * 聊天用户：IM 用户名及其昵称、头像
 */
public class EaseUser {

    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
