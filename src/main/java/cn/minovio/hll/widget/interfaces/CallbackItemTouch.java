/*
 * Callback reporting that a touched list item moved from oldPosition to newPosition.
 */
package cn.minovio.hll.widget.interfaces;

public interface CallbackItemTouch {
    //交换
    void itemTouchOnMove(int oldPosition, int newPosition);
}
