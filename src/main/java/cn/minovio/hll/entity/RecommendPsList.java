/*
 * Describes one product entry in a recommendation feed. It holds text fields for naming, pricing,
 * counts and timing, a list of RecommendImageList images, the owning RecommendUser, and a few int
 * flags and times. It is a plain mutable bean: each setter stores the value as given and each
 * getter returns it unchanged, with no parsing, defaults or copies. Numeric-looking data such as
 * price, price_min, price_max and the hit, like and comment counts are Strings, so callers doing
 * comparisons or sums must parse them first.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class RecommendPsList {
    private String product_name;
    private String author;
    /**
     * price is text, so comparing two prices as strings orders them lexically; for example "100"
     * sorts before "9".
     */
    private String price;
    private String display;
    private String product_num;
    private String remark;
    private String add_time;
    /**
     * The counts are Strings too, so a reader converting them with Integer.parseInt gets a
     * NumberFormatException on empty or non-numeric text.
     */
    private String hit_num;
    private String like_num;
    private String comment_num;
    /**
     * Kept as raw text like the prices; nothing here relates it to price_min or price_max.
     */
    private String increase_range;
    /**
     * start_time and end_time are Strings while now_server_time and last_pay_time below are ints,
     * so comparing them needs a conversion first.
     */
    private String start_time;
    private String end_time;
    private String product_type;
    private String product_size;
    private String product_age;
    private String fare_type;
    private String a_status;
    private String type_id;
    /**
     * price_min and price_max are independent strings; nothing here keeps price_min at or below
     * price_max.
     */
    private String price_min;
    private String price_max;
    private String edit_time;
    private String product_id;
    /**
     * Null until set; the list reference is stored exactly as passed.
     */
    private List<RecommendImageList> image_urls;
    /**
     * The nested owner record, a separate RecommendUser object; it stays null if never set.
     */
    private RecommendUser user;
    private String index_type;
    /**
     * is_fav is an int flag, and an unset value reads as 0.
     */
    private int is_fav;
    /**
     * now_server_time and last_pay_time are 32-bit ints, so they can hold values only up to
     * 2147483647; both read 0 if never set.
     */
    private int now_server_time;
    private int last_pay_time;

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setHit_num(String hit_num) {
        this.hit_num = hit_num;
    }

    public String getHit_num() {
        return hit_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setIncrease_range(String increase_range) {
        this.increase_range = increase_range;
    }

    public String getIncrease_range() {
        return increase_range;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_size(String product_size) {
        this.product_size = product_size;
    }

    public String getProduct_size() {
        return product_size;
    }

    public void setProduct_age(String product_age) {
        this.product_age = product_age;
    }

    public String getProduct_age() {
        return product_age;
    }

    public void setFare_type(String fare_type) {
        this.fare_type = fare_type;
    }

    public String getFare_type() {
        return fare_type;
    }

    public void setA_status(String a_status) {
        this.a_status = a_status;
    }

    public String getA_status() {
        return a_status;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public String getPrice_min() {
        return price_min;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public String getPrice_max() {
        return price_max;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    /**
     * Replaces the whole list reference; it does not merge with an earlier list.
     */
    public void setImage_urls(List<RecommendImageList> image_urls) {
        this.image_urls = image_urls;
    }

    public List<RecommendImageList> getImage_urls() {
        return image_urls;
    }

    public void setUser(RecommendUser user) {
        this.user = user;
    }

    public RecommendUser getUser() {
        return user;
    }

    public void setIndex_type(String index_type) {
        this.index_type = index_type;
    }

    public String getIndex_type() {
        return index_type;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setNow_server_time(int now_server_time) {
        this.now_server_time = now_server_time;
    }

    public int getNow_server_time() {
        return now_server_time;
    }

    public void setLast_pay_time(int last_pay_time) {
        this.last_pay_time = last_pay_time;
    }

    public int getLast_pay_time() {
        return last_pay_time;
    }
}
