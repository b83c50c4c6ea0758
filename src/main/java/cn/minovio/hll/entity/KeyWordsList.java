/*
 * Holds a public keyword list, which stays null until something assigns it.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class KeyWordsList {
    public List<KeyWords> keyword_list;
}
