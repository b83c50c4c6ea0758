/*
 * Describes one card that can be inserted into a post or sent to a contact, holding users, goods,
 * auctions, posts, works and columns in one flat shape. index_type selects which kind a card is.
 * writeToParcel and the Parcel constructor handle all eighteen fields in one fixed order, which
 * must stay identical on both sides. toString prints every field, including the image list and the
 * user.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 可插入帖子或分享给联系人的卡片条目（帖子、商品、拍品、作品、专栏或用户）。
 * index_type：0 用户，1 商品，2 拍品，3 帖子，4 作品，5 专栏。
 */
public class ShareItem implements Parcelable {
    /**
     * Two id slots sit side by side; nothing here enforces that only one of them is set, so read
     * the one that matches index_type.
     */
    private String product_id;       // 作品ID
    private String share_id;         // 帖子ID
    private String product_name;     // 作品名称
    private String title;            // 帖子标题
    private String remark;           // 描述
    /**
     * price is a string while price_min and price_max are ints, so a range such as 100 to 300 is
     * held as two numbers and a single price as text. No code here keeps them consistent.
     */
    private String price;            // 价格
    /**
     * Public as well as reachable through getters and setters, so other code can change it
     * directly without calling setPrice_min; the same applies to price_max.
     */
    public int price_min;            // 区间标价最低价
    public int price_max;            // 区间标价最高价
    private String increase_range;   // 加价幅度
    private String bid_max_price;    // 拍品最高出价
    private String a_status;         // 拍品状态
    private long add_time;           // 添加时间（秒）
    private long start_time;         // 开始时间
    /**
     * Stored as given; nothing checks that start_time is before end_time.
     */
    private long end_time;           // 结束时间
    /**
     * Defaults to 0, which under the class's mapping is the user kind, so a card whose type was
     * never set reads as a user card.
     */
    private int index_type;          // 条目类型
    private int otherType;           // 商品的出售方式（type_id）
    /**
     * Starts empty instead of null; the Parcel constructor later replaces this list.
     */
    private List<Image> image_urls = new ArrayList<>();  // 图片
    private User user;               // 用户信息

    public ShareItem() {
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPrice_min() {
        return price_min;
    }

    public void setPrice_min(int price_min) {
        this.price_min = price_min;
    }

    public int getPrice_max() {
        return price_max;
    }

    public void setPrice_max(int price_max) {
        this.price_max = price_max;
    }

    public String getIncrease_range() {
        return increase_range;
    }

    public void setIncrease_range(String increase_range) {
        this.increase_range = increase_range;
    }

    public String getBid_max_price() {
        return bid_max_price;
    }

    public void setBid_max_price(String bid_max_price) {
        this.bid_max_price = bid_max_price;
    }

    public String getA_status() {
        return a_status;
    }

    public void setA_status(String a_status) {
        this.a_status = a_status;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getIndex_type() {
        return index_type;
    }

    public void setIndex_type(int index_type) {
        this.index_type = index_type;
    }

    public int getOtherType() {
        return otherType;
    }

    public void setOtherType(int otherType) {
        this.otherType = otherType;
    }

    public List<Image> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(List<Image> image_urls) {
        this.image_urls = image_urls;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Concatenates every field. image_urls and user print through their own toString, and an
        // unset string prints as 'null', for example product_id='null'.
        return "ShareItem{" +
                "product_id='" + product_id + '\'' +
                ", share_id='" + share_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", title='" + title + '\'' +
                ", remark='" + remark + '\'' +
                ", price='" + price + '\'' +
                ", price_min=" + price_min +
                ", price_max=" + price_max +
                ", increase_range='" + increase_range + '\'' +
                ", bid_max_price='" + bid_max_price + '\'' +
                ", a_status='" + a_status + '\'' +
                ", add_time=" + add_time +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", index_type=" + index_type +
                ", otherType=" + otherType +
                ", image_urls=" + image_urls +
                ", user=" + user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the Parcel layout: six strings, two ints, three strings, three longs, two
     * ints, the image list, then the user. Swapping price_min and price_max on one side only would
     * silently swap their values, while swapping a long with an int would misalign every field
     * after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.product_id);
        dest.writeString(this.share_id);
        dest.writeString(this.product_name);
        dest.writeString(this.title);
        dest.writeString(this.remark);
        dest.writeString(this.price);
        dest.writeInt(this.price_min);
        dest.writeInt(this.price_max);
        dest.writeString(this.increase_range);
        dest.writeString(this.bid_max_price);
        dest.writeString(this.a_status);
        dest.writeLong(this.add_time);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeInt(this.index_type);
        dest.writeInt(this.otherType);
        // Writes the count and then each Image; a null list is written as -1.
        dest.writeTypedList(this.image_urls);
        // Written last, with its class name, so a null user round-trips as null.
        dest.writeParcelable(this.user, flags);
    }

    protected ShareItem(Parcel in) {
        this.product_id = in.readString();
        this.share_id = in.readString();
        this.product_name = in.readString();
        this.title = in.readString();
        this.remark = in.readString();
        this.price = in.readString();
        this.price_min = in.readInt();
        this.price_max = in.readInt();
        this.increase_range = in.readString();
        this.bid_max_price = in.readString();
        this.a_status = in.readString();
        this.add_time = in.readLong();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.index_type = in.readInt();
        this.otherType = in.readInt();
        // Image.CREATOR rebuilds each element into a new list, which replaces the empty list from
        // the field initializer. If -1 was written, the result is null, not an empty list.
        this.image_urls = in.createTypedArrayList(Image.CREATOR);
        // User's class loader lets readParcelable resolve the class name stored by
        // writeParcelable.
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; newArray only allocates an empty array of the requested
     * size.
     */
    public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
        @Override
        public ShareItem createFromParcel(Parcel source) {
            return new ShareItem(source);
        }

        @Override
        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };
}
