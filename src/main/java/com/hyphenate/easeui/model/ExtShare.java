/*
 * Carries a shared post and converts it to and from JSON with fastjson via the static toString and
 * toObject. Its fields are id, title, remark, images and a numeric shareType. shareType is meant
 * to hold one of the five public constants: 1 post, 2 works, 3 goods, 4 auction, 5 column. The
 * class does not check the value, so any int round-trips unchanged.
 */
package com.hyphenate.easeui.model;

import cn.minovio.hll.entity.Image;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 分享_帖子( 1+3 )<p>
 */
public class ExtShare implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "share";
    private String share_id;//帖子id
    private String remark;//描述
    private List<Image> image_urls;//帖子相应的图片
    private int shareType;//分享种类（可以是，帖子，商品，作品，拍卖，专栏）
    private String title; // 标题
    /**
     * The type constants and TAG are static, so fastjson does not write them into the JSON; only
     * shareType travels.
     */
    public static final int POSTS_TYPE = 1; // 帖子分享
    public static final int WORKS_TYPE = 2; // 作品分享
    public static final int GOODS_TYPE = 3; // 商品分享
    public static final int AUTION_TYPE = 4; // 拍卖分享
    public static final int COLUMN_TYPE = 5; // 专栏分享

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }
    public String getShare_id() {
        return share_id;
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

    public static String toString(ExtShare to) {
        if (to != null){
            return JSON.toJSONString(to);
        } else {
            return "";
        }
    }
    /**
     * An empty default instance has shareType 0, which matches none of the constants.
     */
    public static ExtShare toObject(String data) {
        if (data != null && !data.equals("")){
            return JSON.parseObject(data, ExtShare.class);
        } else {
            return new ExtShare();
        }
    }
}
