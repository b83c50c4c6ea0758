/*
 * One hot-search entry: the word to show and an optional link, both plain strings that nothing
 * here checks.
 */
package cn.minovio.hll.entity;

/**
 * 热门搜索关键字。keyword_url 不为空时点击直接打开该链接。
 */
public class KeyWords {
    public String keyword;       // 关键字
    public String keyword_url;   // 关键字链接

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword_url() {
        return keyword_url;
    }

    public void setKeyword_url(String keyword_url) {
        this.keyword_url = keyword_url;
    }
}
