/*
 * One text run of a post: its string, which starts empty rather than null, plus int codes for
 * style and alignment that both default to 0 (plain, left).
 */
package cn.minovio.hll.entity.share;

/**
 * 帖子中的一段文字。
 * textStyle：0 普通文本，1 注释，2 标题，3 引用；textAlign：0 居左，1 居中，2 居右。
 */
public class ShareContentText {
    private String text = "";
    private int textStyle;
    private int textAlign;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }
}
