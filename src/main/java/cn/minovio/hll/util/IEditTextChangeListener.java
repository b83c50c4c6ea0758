package cn.minovio.hll.util;

/**
 * 描述： editetext 监听<br>
 * <p/>
 */
public interface IEditTextChangeListener {
    /**
     * 监听输入框文字变化
     *
     * @param isChange
     */
    void textChange(boolean isChange);

    /**
     * 监听清空按钮的出现消失
     *
     * @param workSize
     */
    void workSize(boolean workSize);
}
