/*
 * Carries a shared work and converts it to and from JSON with fastjson via the static toString and
 * toObject. Its fields are product_id, product_name, remark, images and shareType. The keys
 * product_id and product_name are the ones ExtShareColumn accepts as aliases, so a works-shaped
 * payload can be parsed as either class. Null or empty text gives a fresh default instance.
 */
package com.hyphenate.easeui.model;

import cn.minovio.hll.entity.Image;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 分享_作品( 1+3 )<p>
 */
public class ExtShareWorks implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "works";
    private String product_id;//作品id
    private String remark;//描述
    private List<Image> image_urls;//作品相应的图片
    private String product_name; // 作品的名称
    /**
     * shareType is stored as given. The constants below list its meanings, but nothing here checks
     * that it is between 1 and 5.
     */
    private int shareType;//分享种类（可以是，帖子，商品，作品，拍卖，专栏）
    public static final int POSTS_TYPE = 1; // 帖子分享
    public static final int WORKS_TYPE = 2; // 作品分享
    public static final int GOODS_TYPE = 3; // 商品分享
    public static final int AUTION_TYPE = 4; // 拍卖分享
    public static final int COLUMN_TYPE = 5; // 专栏分享

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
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

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public static String toString(ExtShareWorks to) {
        if (to != null){
            return JSON.toJSONString(to);
        } else {
            return "";
        }
    }
    /**
     * A default instance reports shareType 0 and a null id, name, remark and image list.
     */
    public static ExtShareWorks toObject(String data) {
        if (data != null && !data.equals("")){
            return JSON.parseObject(data, ExtShareWorks.class);
        } else {
            return new ExtShareWorks();
        }
    }
}
