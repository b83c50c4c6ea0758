/*
 * Declares a callback that takes no arguments and returns nothing.
 */
package cn.minovio.hll.util;

public interface CallBack {
    void call();
}
