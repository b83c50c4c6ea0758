package cn.minovio.hll.entity;

import java.util.List;

/**
 *
 * 热门邀约数据实体类
 *
 */

public class HotInvitation {

    /**
     * id : 4010
     * name : 10x10
     * height : 632
     * width : 947
     */
    public List<Product> auction_list;
}
