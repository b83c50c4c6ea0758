/*
 * Groups two ExtUser parties, to and from, with one slot for each shared-content kind: auction,
 * product, post, user, works, column and web page. It has no JSON helpers of its own. Each slot
 * holds a separate object, and each shown slot type converts itself with its own static toString
 * and toObject. Every slot starts null and stays null until its setter is called.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

/**
 * 用户信息以及各业务功能对象
 */
public class ExtUserInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Both parties are ExtUser, so their JSON keys match and the same toObject parses either one.
     */
    private ExtUser to;
    private ExtUser from;
    private ExtAuction auction;//拍卖
    private ExtSell sell;//商品
    private ExtShare share;//帖子
    private ExtShareUser shareUser;//用户
    private ExtShareWorks works;//作品
    private ExtShareColumn column;//专栏
    private ExtWebShare webShare;//网页分享

    public ExtUser getTo() {
        return to;
    }

    public void setTo(ExtUser to) {
        this.to = to;
    }

    public ExtUser getFrom() {
        return from;
    }

    public void setFrom(ExtUser from) {
        this.from = from;
    }

    public ExtAuction getAuction() {
        return auction;
    }

    public void setAuction(ExtAuction auction) {
        this.auction = auction;
    }

    public ExtSell getSell() {
        return sell;
    }

    public void setSell(ExtSell sell) {
        this.sell = sell;
    }

    public ExtShare getShare() {
        return share;
    }

    public void setShare(ExtShare share) {
        this.share = share;
    }

    public ExtShareUser getShareUser() {
        return shareUser;
    }

    public void setShareUser(ExtShareUser shareUser) {
        this.shareUser = shareUser;
    }

    public ExtShareWorks getWorks() {
        return works;
    }

    public void setWorks(ExtShareWorks works) {
        this.works = works;
    }

    public ExtShareColumn getColumn() {
        return column;
    }

    public void setColumn(ExtShareColumn column) {
        this.column = column;
    }

    public ExtWebShare getWebShare() {
        return webShare;
    }

    public void setWebShare(ExtWebShare webShare) {
        this.webShare = webShare;
    }
}
