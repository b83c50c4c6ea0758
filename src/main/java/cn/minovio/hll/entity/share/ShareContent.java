/*
 * A post is built from these blocks. type selects which of text, img or card is read, and a new
 * block starts as an empty text block.
 */
package cn.minovio.hll.entity.share;

/**
 * 帖子内容中的一块：文字、图片或卡片，由 type 决定哪一项有效。
 * type 的值同时是编辑和预览列表中的布局序号（文字、图片、卡片）。
 */
public class ShareContent {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_CARD = 2;

    /**
     * The default of TYPE_TEXT matches the preset empty text, so a freshly built block is already
     * a valid text block.
     */
    private int type = TYPE_TEXT;
    /**
     * 新建的内容块是一段空文字
     */
    private ShareContentText text = new ShareContentText();
    /**
     * img and card stay null until set. No setter touches type, so callers must also call setType
     * to make the new part the active one.
     */
    private ShareContentImg img;
    private ShareContentCard card;
    /**
     * 批量编辑时是否勾选，只在本地使用
     */
    private boolean isChecked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShareContentText getText() {
        return text;
    }

    public void setText(ShareContentText text) {
        this.text = text;
    }

    public ShareContentImg getImg() {
        return img;
    }

    public void setImg(ShareContentImg img) {
        this.img = img;
    }

    public ShareContentCard getCard() {
        return card;
    }

    public void setCard(ShareContentCard card) {
        this.card = card;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
