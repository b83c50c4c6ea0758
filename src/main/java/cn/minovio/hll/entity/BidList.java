/*
 * Pairs one Product, product_info, with its list of Bid entries, both as public fields.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class BidList {

    public Product product_info;
    public List<Bid> bid_list;
}
