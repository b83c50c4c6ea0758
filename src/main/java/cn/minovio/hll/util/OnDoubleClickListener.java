/*
 * Callback for a double click that reports the position involved.
 */
package cn.minovio.hll.util;

public interface OnDoubleClickListener {

    /**
     * 双击回调
     */
    void onDoubleClick(int position);

}
