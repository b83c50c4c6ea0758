/*
 * Carries a list of Product entries in a public field, ps_list, that callers assign and read
 * directly.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class AttentionList {
    public List<Product> ps_list;
}
