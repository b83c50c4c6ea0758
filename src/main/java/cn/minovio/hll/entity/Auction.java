/*
 * Holds one auction lot's data, all as Strings except the is_fav flag and a list of Image entries,
 * and moves it between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor form a pair: they write and read the same 31 values in the same order. CREATOR is
 * the entry point Android calls to rebuild an instance through that constructor. Getters and
 * setters share the fields directly with no checks, so any value, including null, passes through
 * unchanged.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 拍品的名称 拍品的作者 开始价格 增加的范围 现价 拍卖开始时间 拍卖结束时间 拍品的高度 拍品的重量 拍品的归属地 拍品id
 */
public class Auction implements Parcelable {
	private String product_name;
	private String author;
	/**
	 * Kept as a String, as are the other numeric-looking fields, so any arithmetic on it must
	 * parse it first and handle null or malformed text.
	 */
	private String price;
	private String product_num;
	private String remark;
	private String add_time;
	private String hit_num;
	private String like_num;
	private String comment_num;
	/**
	 * A String like price; nothing here checks that it is numeric or consistent with price.
	 */
	private String increase_range;
	/**
	 * Start and end times are plain Strings; their format is whatever the code that fills them
	 * supplies, and nothing here compares them.
	 */
	private String start_time;
	private String end_time;
	private String product_type;
	private String product_size;
	private String product_age;
	private String product_frame;
	private String product_quality;
	private String product_material;
	private String fare_type;
	private String a_status;
	private String type_id;
	private String product_caliber;
	private String product_weight;
	private String product_height;
	private String product_from;
	private String product_id;
	private String index_type;
	private String comment_list;
	private String bid_max_price;
	/**
	 * The only primitive field, so it defaults to false and travels through the parcel as a single
	 * byte.
	 */
	private boolean is_fav;
	/**
	 * Starts as an empty list, so a freshly built Auction never returns null here; setImage_urls
	 * or a parcel round trip can replace it with null.
	 */
	private ArrayList<Image> image_urls = new ArrayList<Image>();

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProduct_num() {
		return product_num;
	}

	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getHit_num() {
		return hit_num;
	}

	public void setHit_num(String hit_num) {
		this.hit_num = hit_num;
	}

	public String getLike_num() {
		return like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getIncrease_range() {
		return increase_range;
	}

	public void setIncrease_range(String increase_range) {
		this.increase_range = increase_range;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getProduct_size() {
		return product_size;
	}

	public void setProduct_size(String product_size) {
		this.product_size = product_size;
	}

	public String getProduct_age() {
		return product_age;
	}

	public void setProduct_age(String product_age) {
		this.product_age = product_age;
	}

	public String getProduct_frame() {
		return product_frame;
	}

	public void setProduct_frame(String product_frame) {
		this.product_frame = product_frame;
	}

	public String getProduct_quality() {
		return product_quality;
	}

	public void setProduct_quality(String product_quality) {
		this.product_quality = product_quality;
	}

	public String getProduct_material() {
		return product_material;
	}

	public void setProduct_material(String product_material) {
		this.product_material = product_material;
	}

	public String getFare_type() {
		return fare_type;
	}

	public void setFare_type(String fare_type) {
		this.fare_type = fare_type;
	}

	public String getA_status() {
		return a_status;
	}

	public void setA_status(String a_status) {
		this.a_status = a_status;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getProduct_caliber() {
		return product_caliber;
	}

	public void setProduct_caliber(String product_caliber) {
		this.product_caliber = product_caliber;
	}

	public String getProduct_weight() {
		return product_weight;
	}

	public void setProduct_weight(String product_weight) {
		this.product_weight = product_weight;
	}

	public String getProduct_height() {
		return product_height;
	}

	public void setProduct_height(String product_height) {
		this.product_height = product_height;
	}

	public String getProduct_from() {
		return product_from;
	}

	public void setProduct_from(String product_from) {
		this.product_from = product_from;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getIndex_type() {
		return index_type;
	}

	public void setIndex_type(String index_type) {
		this.index_type = index_type;
	}

	public String getComment_list() {
		return comment_list;
	}

	public void setComment_list(String comment_list) {
		this.comment_list = comment_list;
	}

	public String getBid_max_price() {
		return bid_max_price;
	}

	public void setBid_max_price(String bid_max_price) {
		this.bid_max_price = bid_max_price;
	}

	/**
	 * Boolean accessor named after the field itself rather than isIs_fav.
	 */
	public boolean is_fav() {
		return is_fav;
	}

	public void setIs_fav(boolean is_fav) {
		this.is_fav = is_fav;
	}

	/**
	 * Returns the live list, so adding or removing items through it changes this Auction's images.
	 */
	public ArrayList<Image> getImage_urls() {
		return image_urls;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setImage_urls(ArrayList<Image> image_urls) {
		this.image_urls = image_urls;
	}

	/**
	 * Returning 0 declares that the parcel holds no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here is the parcel format: each value must be read back at the same position
	 * by Auction(Parcel). Adding, removing or reordering a field means changing both methods the
	 * same way, or every later value is read into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.product_name);
		dest.writeString(this.author);
		dest.writeString(this.price);
		dest.writeString(this.product_num);
		dest.writeString(this.remark);
		dest.writeString(this.add_time);
		dest.writeString(this.hit_num);
		dest.writeString(this.like_num);
		dest.writeString(this.comment_num);
		dest.writeString(this.increase_range);
		dest.writeString(this.start_time);
		dest.writeString(this.end_time);
		dest.writeString(this.product_type);
		dest.writeString(this.product_size);
		dest.writeString(this.product_age);
		dest.writeString(this.product_frame);
		dest.writeString(this.product_quality);
		dest.writeString(this.product_material);
		dest.writeString(this.fare_type);
		dest.writeString(this.a_status);
		dest.writeString(this.type_id);
		dest.writeString(this.product_caliber);
		dest.writeString(this.product_weight);
		dest.writeString(this.product_height);
		dest.writeString(this.product_from);
		dest.writeString(this.product_id);
		dest.writeString(this.index_type);
		dest.writeString(this.comment_list);
		dest.writeString(this.bid_max_price);
		// Parcel has no plain boolean write here, so the flag is stored as 1 for true and 0 for
		// false.
		dest.writeByte(this.is_fav ? (byte) 1 : (byte) 0);
		// Each Image is written through its own writeToParcel; a null list is written as a marker
		// that reads back as null.
		dest.writeTypedList(this.image_urls);
	}

	/**
	 * Leaves every String null, is_fav false and image_urls as the empty list from its
	 * initializer.
	 */
	public Auction() {
	}

	/**
	 * Reads values in exactly the order writeToParcel wrote them; the parcel carries no field
	 * names, only positions.
	 */
	protected Auction(Parcel in) {
		this.product_name = in.readString();
		this.author = in.readString();
		this.price = in.readString();
		this.product_num = in.readString();
		this.remark = in.readString();
		this.add_time = in.readString();
		this.hit_num = in.readString();
		this.like_num = in.readString();
		this.comment_num = in.readString();
		this.increase_range = in.readString();
		this.start_time = in.readString();
		this.end_time = in.readString();
		this.product_type = in.readString();
		this.product_size = in.readString();
		this.product_age = in.readString();
		this.product_frame = in.readString();
		this.product_quality = in.readString();
		this.product_material = in.readString();
		this.fare_type = in.readString();
		this.a_status = in.readString();
		this.type_id = in.readString();
		this.product_caliber = in.readString();
		this.product_weight = in.readString();
		this.product_height = in.readString();
		this.product_from = in.readString();
		this.product_id = in.readString();
		this.index_type = in.readString();
		this.comment_list = in.readString();
		this.bid_max_price = in.readString();
		// Any nonzero byte counts as true, matching the 1 or 0 that writeToParcel stores.
		this.is_fav = in.readByte() != 0;
		// Rebuilds the list with Image.CREATOR, replacing the empty initializer list; it becomes
		// null if a null list was written.
		this.image_urls = in.createTypedArrayList(Image.CREATOR);
	}

	/**
	 * Android finds this static field by the name CREATOR to rebuild Auction objects from a
	 * parcel.
	 */
	public static final Parcelable.Creator<Auction> CREATOR = new Parcelable.Creator<Auction>() {
		@Override
		public Auction createFromParcel(Parcel source) {
			return new Auction(source);
		}

		@Override
		public Auction[] newArray(int size) {
			// Returns an array of nulls of the requested size; Android fills it in.
			return new Auction[size];
		}
	};
}
