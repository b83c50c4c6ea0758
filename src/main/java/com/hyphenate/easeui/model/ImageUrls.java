/*
 * Plain serializable record of one image: four address strings plus integer width and height, with
 * accessors only. It has no JSON helpers, so any conversion is left to the caller.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

/**
 * This is a plain image record. The share classes in this package refer to
 * cn.minovio.hll.entity.Image rather than to this type.
 */
public class ImageUrls implements Serializable {
    private static final long serialVersionUID = 1L;

    private String thumb_image;
    private String large_image;
    /**
     * height and width are ints, so a missing value reads as 0 rather than null. A caller cannot
     * tell an absent size from a zero size.
     */
    private int height;
    private String pic_url;
    private String extreme_image;
    private int width;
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

    public void setHeight(int height) {
        this.height = height;
    }
    public int getHeight() {
        return height;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
    public String getPic_url() {
        return pic_url;
    }

    public void setExtreme_image(String extreme_image) {
        this.extreme_image = extreme_image;
    }
    public String getExtreme_image() {
        return extreme_image;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    public int getWidth() {
        return width;
    }
}
