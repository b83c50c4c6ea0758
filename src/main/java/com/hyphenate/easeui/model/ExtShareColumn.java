/*
 * Carries a shared column and converts it to and from JSON with fastjson via the static toString
 * and toObject. Its fields are id, title, remark, images and shareType. On parsing, @JSONField
 * alternateNames accepts a second key for the id and the title, so one parser handles both the
 * column's own format and the works-shaped payload. Output still uses the getter names aid and
 * title.
 */
package com.hyphenate.easeui.model;

import cn.minovio.hll.entity.Image;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 分享_专栏( 1+3 )<p>
 */
public class ExtShareColumn implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "column";
    // 分享给联系人时专栏以作品的格式发出（ContactShareUtil.sendWorksMessage）：id 和标题在 product_id、product_name 里
    @JSONField(alternateNames = "product_id")
    private String aid;//专栏id
    private String remark;//描述
    private List<Image> image_urls;//专栏相应的图片
    private int shareType;//分享种类（可以是，帖子，商品，作品，拍卖，专栏）
    /**
     * With both aliases, JSON such as {"product_id":"7","product_name":"Intro"} parses to aid "7"
     * and title "Intro".
     */
    @JSONField(alternateNames = "product_name")
    private String title; // 标题
    /**
     * These constants carry the same values as those in ExtShare and ExtShareWorks. Being static,
     * they are not written to the JSON.
     */
    public static final int POSTS_TYPE = 1; // 帖子分享
    public static final int WORKS_TYPE = 2; // 作品分享
    public static final int GOODS_TYPE = 3; // 商品分享
    public static final int AUTION_TYPE = 4; // 拍卖分享
    public static final int COLUMN_TYPE = 5; // 专栏分享

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
    }

    public void setImage_urls(List<Image> image_urls) {
        this.image_urls = image_urls;
    }
    public List<Image> getImage_urls() {
        return image_urls;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public static String toString(ExtShareColumn to) {
        if (to != null){
            return JSON.toJSONString(to);
        } else {
            return "";
        }
    }
    /**
     * Fields absent from the text stay null, and shareType stays 0.
     */
    public static ExtShareColumn toObject(String data) {
        if (data != null && !data.equals("")){
            return JSON.parseObject(data, ExtShareColumn.class);
        } else {
            return new ExtShareColumn();
        }
    }
}
