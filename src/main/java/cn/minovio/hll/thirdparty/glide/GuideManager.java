/*
 * Declares an empty class with no fields, methods or behavior.
 */
package cn.minovio.hll.thirdparty.glide;

public class GuideManager {

}
