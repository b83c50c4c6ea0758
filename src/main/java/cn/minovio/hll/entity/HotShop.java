/*
 * Wraps a product list inside a nested discover_list holder. Either level may be null.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 *
 * 热门店铺数据实体类
 *
 */

public class HotShop {

    public DiscoverListEntity discover_list;

    public static class DiscoverListEntity {

        public List<Product> product_list;


    }
}
