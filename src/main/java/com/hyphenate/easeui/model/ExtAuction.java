/*
 * Describes an auction item shared in a chat message and converts it to and from JSON text with
 * fastjson. The static toString and toObject are the only conversion path here. toString writes
 * each getter-backed field as a JSON property named after the field, and toObject reads those
 * names back. Null or empty input maps to an empty string or a fresh default instance, so toObject
 * never returns null.
 */
package com.hyphenate.easeui.model;

import cn.minovio.hll.entity.Image;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 分享_拍卖<p>
 */
public class ExtAuction implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "auction";
    /**
     * Int fields missing from the JSON stay 0. For example, toObject of {"price":100} yields price
     * 100, a_status 0 and product_id null.
     */
    private int a_status;//商品竞拍状态
    private int price;//竞拍的起始价格
    private String product_id;//商品id
    private int bid_max_price;//用户加价的最大价格
    private int increase_range;//加价规则
    private String product_name;//商品名称
    private List<Image> image_urls;//图片连接的json

    public void setImage_urls(List<Image> image_urls) {
        this.image_urls = image_urls;
    }

    public List<Image> getImage_urls() {
        return image_urls;
    }

    public void setA_status(int a_status) {
        this.a_status = a_status;
    }

    public int getA_status() {
        return a_status;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setBid_max_price(int bid_max_price) {
        this.bid_max_price = bid_max_price;
    }

    public int getBid_max_price() {
        return bid_max_price;
    }

    public void setIncrease_range(int increase_range) {
        this.increase_range = increase_range;
    }

    public int getIncrease_range() {
        return increase_range;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public static String toString(ExtAuction to) {
        if (to != null){
            return JSON.toJSONString(to);
        } else {
            return "";
        }
    }
    /**
     * A null object sent through toString comes back here as an empty instance, not null. Text
     * that is not valid JSON is still handed to fastjson, which throws.
     */
    public static ExtAuction toObject(String data) {
        if (data != null && !data.equals("")){
            return JSON.parseObject(data, ExtAuction.class);
        } else {
            return new ExtAuction();
        }
    }
}
