/*
 * Holds the four text fields of a shared web link with plain getters and setters, each null until
 * set. It is Java-serializable with a fixed serialVersionUID, and Java serialization matches
 * fields by name, so renaming one loses its value when an object written before the rename is
 * read.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

/**
 * 分享_网页链接（消息扩展 "links"）：标题、描述、图片和链接。
 */
public class ExtWebShare implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;        // 标题
    private String remark;       // 描述
    private String image_urls;   // 图片地址
    private String link;         // 网页链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(String image_urls) {
        this.image_urls = image_urls;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
