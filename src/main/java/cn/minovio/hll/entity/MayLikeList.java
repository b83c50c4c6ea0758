/*
 * Holds a product list. The field is public and also has accessors, and both routes reach the same
 * list reference.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class MayLikeList{

    public List<Product> ps_list;

    public List<Product> getPs_list() {
        return ps_list;
    }

    public void setPs_list(List<Product> ps_list) {
        this.ps_list = ps_list;
    }
}
