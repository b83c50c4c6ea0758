/*
 * Declares an empty class with no fields, methods or behavior.
 */
package cn.minovio.hll.widget.popuwindow;

public class NormalPopuWindowManager {
}
