package cn.minovio.hll.widget.smscode;

/**
 * 输入完成监听
 */
public interface OnPasswordInputFinish {
    /**
     * 输入完成
     */
    void inputFinish();
}
