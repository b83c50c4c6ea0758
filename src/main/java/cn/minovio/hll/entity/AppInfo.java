/*
 * Holds content for sharing the app itself. The constants hold the default title, share texts and
 * download page, and an instance carries the icon, title, text and link that share code fills in.
 */
package cn.minovio.hll.entity;

/**
 * 分享应用本身（关于、邀请、二维码）时使用的内容：标题、文案、链接和图标。
 */
public class AppInfo {
    /**
     * 应用下载页
     */
    public static final String share_url_download = "https://www.share-app.example/minovio/download.html";
    /**
     * 分享应用时的标题
     */
    public static final String share_title = "葫芦里";
    /**
     * 分享给微信好友的文案
     */
    public static final String share_content_wechat = "我在用葫芦里，一起来看看吧";
    /**
     * 分享到微信朋友圈（及新浪）的文案
     */
    public static final String share_content_wechatMoments = "我在用葫芦里，一起来看看吧";

    /**
     * This field has no getter or setter, so callers read and write it directly; an unset value
     * stays 0.
     */
    public int iconId;       // 分享图标资源
    public String title;     // 标题
    public String content;   // 文案
    public String url;       // 链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
