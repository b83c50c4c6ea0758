/*
 * Holds a shared product and converts it to and from JSON with fastjson through the static
 * toString and toObject pair. Its fields are id, name, price and images, plus otherDes and
 * otherType. Both directions pass the JSON text to LogUtil.e before returning. Null or empty input
 * yields an empty string or a default instance rather than null.
 */
package com.hyphenate.easeui.model;

import cn.minovio.hll.entity.Image;
import cn.minovio.hll.util.LogUtil;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 分享_商品( 1+3 )<p>
 */
public class ExtSell implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "sell";
    private String product_id;//商品id
    private List<Image> image_urls;//商品相应的图片
    private String product_name;//商品名称
    private int price;//商品价格
    /**
     * otherDes and otherType have accessors, so fastjson writes and reads them like the other
     * fields. otherType reads as 0 when its key is absent.
     */
    private String otherDes;
    private int otherType;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
    public String getProduct_id() {
        return product_id;
    }

    public void setImage_urls(List<Image> image_urls) {
        this.image_urls = image_urls;
    }
    public List<Image> getImage_urls() {
        return image_urls;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
    public String getProduct_name() {
        return product_name;
    }

    public void setPrice(int price) {
        this.price = price;
    }
    public int getPrice() {
        return price;
    }

    public static String toString(ExtSell to) {
        if (to != null){
            String value = JSON.toJSONString(to);
            LogUtil.e("商品分享出去的封装数据："+value);
            return value;
        } else {
            return "";
        }
    }
    /**
     * Only non-empty text is logged. The empty path returns a default instance with price 0 and
     * every reference null.
     */
    public static ExtSell toObject(String data) {
        if (data != null && !data.equals("")){
            LogUtil.e("商品接收分享封装数据："+data);
            return JSON.parseObject(data, ExtSell.class);
        } else {
            return new ExtSell();
        }
    }

    public String getOtherDes() {
        return otherDes;
    }

    public void setOtherDes(String otherDes) {
        this.otherDes = otherDes;
    }

    public int getOtherType() {
        return otherType;
    }

    public void setOtherType(int otherType) {
        this.otherType = otherType;
    }
}
