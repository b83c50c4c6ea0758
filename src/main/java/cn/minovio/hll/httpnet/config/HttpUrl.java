/*
 * Declares an empty public class with no fields or methods.
 */
package cn.minovio.hll.httpnet.config;

public class HttpUrl {
}
