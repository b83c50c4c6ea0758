/*
 * Public-field record of one offer: add time, id, float offer price, product id and the offering
 * User.
 */
package cn.minovio.hll.entity;

public class Biding {
    public long add_time;
    public int id;
    public float offer_price;
    public int product_id;
    public User user;
}
