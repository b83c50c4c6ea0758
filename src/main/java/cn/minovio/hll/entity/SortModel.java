package cn.minovio.hll.entity;

import java.util.List;

/**
 * 搜索结果：按用户、商品、拍品、帖子、作品分开的列表。
 * name 和 sortLetters 用于按首字母排序的列表。
 */
public class SortModel {
    public String name;          // 显示的名称
    public String sortLetters;   // 名称的首字母
    public List<User> userinfo_list;     // 用户
    public List<Product> product_list;   // 商品
    public List<Product> auction_list;   // 拍品
    public List<Product> share_list;     // 帖子
    public List<Product> works_list;     // 作品
}
