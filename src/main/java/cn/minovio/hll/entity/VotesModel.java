/*
 * Describes one artwork entry in a voting listing: its text attributes (name, author, sizes, price
 * range, category and so on), its images, comments, related works, uploader, tag and the school
 * activity it joins, plus server and tag-end timestamps. Most data sits behind getter/setter
 * pairs, while user, image_urls, product_id and a few other fields are also public. getTypeName
 * turns a numeric category code into a label from the static TYPE table. writeToParcel and the
 * protected Parcel constructor move every instance field through a Parcel in one fixed sequence,
 * and CREATOR lets Android rebuild the object from it.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import cn.minovio.hll.entity.share.RelatedWorksModel;

public class VotesModel implements Parcelable {
    /**
     * The index is the numeric category code: slot 0 is an empty string and slots 1 through 12
     * hold the category labels, 13 entries in all. getTypeName reads it by position, so inserting
     * or reordering labels changes which label every code maps to.
     */
    private static String[] TYPE = {"", "书画(含古籍)", "油画", "当代艺术", "文玩杂件", "茶道香道", "陶瓷(含紫砂)", "玉石(含翡翠、宝石)", "木器", "雕刻造像", "邮币卡", "周边服务", "其他"};
    public User user;//          发布该作品的用户信息
    /**
     * Starts as an empty list so a freshly constructed model returns a non-null list, but
     * setImage_urls or unparcelling can replace it, including with null.
     */
    public List<Image> image_urls = new ArrayList<>();      //作品图片地址数组
    /**
     * No initializer, so null until set; a null list survives a Parcel round trip as null, because
     * writeTypedList marks it and createTypedArrayList returns null for that mark.
     */
    public List<Comment> comment_list;//    评论
    public long         now_server_time;//        服务器当前时间 时间戳
    public Tags         tag_info;//        标签信息
    public long         last_pay_time;//        标签设置的结束时间
    public  SchoolActivityModel school_activity;// 参加活动
    public  List<RelatedWorksModel>
            related_works;  //相关作品
    public  String                                          product_id;//        作品id
    private String                                          product_name;//    作品名称
    private String                                          info;//            作品描述
    private String                                          remark;//        备注
    private String                                          product_num;//    货号
    private String                                          product_type;//    作品类型
    private String                                          product_type_other;//    其他作品类型
    private String                                          author;//        作者
    private String                                          add_time;//        上传日期
    private String                                          hit_num;//        点击量
    private String                                          like_num;//        赞数
    private String                                          comment_num;//    评论数
    private String                                          product_size;//    尺寸
    private String                                          product_age;//    年代
    private String                                          product_frame;//    边框
    private String                                          product_quality;//    品相
    private String                                          product_material;//    材质
    private String                                          price;//           参考价格
    private String                                          price_min;//      估价最小值
    private String                                          price_max;//      估价最大值
    private String                                          fare_type;//        运费模板
    private String                                          display;//        公开
    private String                                          product_caliber;//口径
    private String                                          product_weight;//   克数
    private String                                          product_height;//   高度
    private String                                          product_from;//     古籍出处
    private String                                          activity_type;// 活动类型
    private String                                          pay_content;//    付款内容
    /**
     * Public, so code can read or change it directly as well as through getIs_fav/setIs_fav; it
     * travels through the Parcel as a single byte.
     */
    public  byte                                            is_fav;//        是否赞,1:赞过,0:没赞过
    private String                                          type_id;//        作品类型

    /**
     * Leaves every String and object field null, the numeric fields at 0 and image_urls as an
     * empty list; values are then filled in through setters or the public fields.
     */
    public VotesModel() {
    }

    /**
     * Only the upper bound is checked. With 13 entries, getTypeName(1) returns the first label,
     * and getTypeName(0), getTypeName(13) or any higher code returns an empty string. A negative
     * code reaches the array access unchecked and throws ArrayIndexOutOfBoundsException. The
     * method takes an int, whereas product_type is held as a String.
     */
    public static String getTypeName(int product_type) {
        return product_type >= TYPE.length ? "" : TYPE[product_type];
    }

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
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

    public String getPrice_min() {
        return price_min;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public String getPrice_max() {
        return price_max;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getPay_content() {
        return pay_content;
    }

    public void setPay_content(String pay_content) {
        this.pay_content = pay_content;
    }

    public String getProduct_type_other() {
        return product_type_other;
    }

    public void setProduct_type_other(String product_type_other) {
        this.product_type_other = product_type_other;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list alter this model's
     * images.
     */
    public List<Image> getImage_urls() {
        return image_urls;
    }

    /**
     * Stores the given list reference as it is; a null argument is accepted and is later parcelled
     * as a null list.
     */
    public void setImage_urls(List<Image> image_urls) {
        this.image_urls = image_urls;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public byte getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(byte is_fav) {
        this.is_fav = is_fav;
    }

    public long getNow_server_time() {
        return now_server_time;
    }

    public void setNow_server_time(long now_server_time) {
        this.now_server_time = now_server_time;
    }

    public Tags getTag_info() {
        return tag_info;
    }

    public void setTag_info(Tags tag_info) {
        this.tag_info = tag_info;
    }

    public long getLast_pay_time() {
        return last_pay_time;
    }

    public void setLast_pay_time(long last_pay_time) {
        this.last_pay_time = last_pay_time;
    }

    /**
     * Backed by the public index_type field declared below the accessors.
     */
    public int getIndex_type() {
        return index_type;
    }

    public void setIndex_type(int index_type) {
        this.index_type = index_type;
    }

    public List<Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    public SchoolActivityModel getSchool_activity() {
        return school_activity;
    }

    public void setSchool_activity(SchoolActivityModel school_activity) {
        this.school_activity = school_activity;
    }

    public List<RelatedWorksModel> getRelated_works() {
        return related_works;
    }

    public void setRelated_works(List<RelatedWorksModel> related_works) {
        this.related_works = related_works;
    }

    /**
     * Plain int defaulting to 0. It is parcelled with writeInt between last_pay_time and
     * comment_list, so what matters is its position in that sequence, not its place in the class.
     */
    public int index_type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 29 strings first, in an order unrelated to the field declarations, and then
        // the lists, nested objects and primitives. The Parcel constructor must read the same
        // types in the same sequence, so a new field has to be added at matching positions in both
        // methods.
        dest.writeString(this.product_name);
        dest.writeString(this.author);
        dest.writeString(this.price);
        dest.writeString(this.product_num);
        dest.writeString(this.remark);
        dest.writeString(this.info);
        dest.writeString(this.add_time);
        dest.writeString(this.hit_num);
        dest.writeString(this.like_num);
        dest.writeString(this.comment_num);
        dest.writeString(this.product_type);
        dest.writeString(this.product_size);
        dest.writeString(this.product_age);
        dest.writeString(this.product_frame);
        dest.writeString(this.product_quality);
        dest.writeString(this.product_material);
        dest.writeString(this.fare_type);
        dest.writeString(this.type_id);
        dest.writeString(this.display);
        dest.writeString(this.product_caliber);
        dest.writeString(this.product_weight);
        dest.writeString(this.product_height);
        dest.writeString(this.product_from);
        dest.writeString(this.price_min);
        dest.writeString(this.price_max);
        dest.writeString(this.activity_type);
        dest.writeString(this.pay_content);
        dest.writeString(this.product_type_other);
        dest.writeString(this.product_id);
        // writeTypedList writes the element count and then each Image's own content without class
        // names, which is why reading needs Image.CREATOR rather than a class loader.
        dest.writeTypedList(this.image_urls);
        // writeParcelable records the object's class name before its content, or a null marker, so
        // user, tag_info and school_activity may be null and still round-trip.
        dest.writeParcelable(this.user, flags);
        dest.writeByte(this.is_fav);
        dest.writeLong(this.now_server_time);
        dest.writeParcelable(this.tag_info, flags);
        dest.writeLong(this.last_pay_time);
        dest.writeInt(this.index_type);
        dest.writeTypedList(this.comment_list);
        dest.writeParcelable(this.school_activity, flags);
        dest.writeTypedList(this.related_works);
    }

    /**
     * Mirrors writeToParcel step for step. Because Parcel reads are positional, a missing or extra
     * read here would misalign every value after it rather than fail at that field.
     */
    protected VotesModel(Parcel in) {
        this.product_name = in.readString();
        this.author = in.readString();
        this.price = in.readString();
        this.product_num = in.readString();
        this.remark = in.readString();
        this.info = in.readString();
        this.add_time = in.readString();
        this.hit_num = in.readString();
        this.like_num = in.readString();
        this.comment_num = in.readString();
        this.product_type = in.readString();
        this.product_size = in.readString();
        this.product_age = in.readString();
        this.product_frame = in.readString();
        this.product_quality = in.readString();
        this.product_material = in.readString();
        this.fare_type = in.readString();
        this.type_id = in.readString();
        this.display = in.readString();
        this.product_caliber = in.readString();
        this.product_weight = in.readString();
        this.product_height = in.readString();
        this.product_from = in.readString();
        this.price_min = in.readString();
        this.price_max = in.readString();
        this.activity_type = in.readString();
        this.pay_content = in.readString();
        this.product_type_other = in.readString();
        this.product_id = in.readString();
        // Replaces the empty list from the field initializer with a new ArrayList built through
        // Image.CREATOR, or with null if a null list was written.
        this.image_urls = in.createTypedArrayList(Image.CREATOR);
        // The class loader lets readParcelable resolve the class name stored by writeParcelable;
        // it returns null when a null user was written.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.is_fav = in.readByte();
        this.now_server_time = in.readLong();
        this.tag_info = in.readParcelable(Tags.class.getClassLoader());
        this.last_pay_time = in.readLong();
        this.index_type = in.readInt();
        this.comment_list = in.createTypedArrayList(Comment.CREATOR);
        this.school_activity = in.readParcelable(SchoolActivityModel.class.getClassLoader());
        this.related_works = in.createTypedArrayList(RelatedWorksModel.CREATOR);
    }

    /**
     * Android finds this public static CREATOR by name when unparcelling VotesModel, including
     * when it is nested inside other parcelled objects; newArray supports typed arrays of the
     * model.
     */
    public static final Parcelable.Creator<VotesModel> CREATOR = new Parcelable.Creator<VotesModel>() {
        @Override
        public VotesModel createFromParcel(Parcel source) {
            return new VotesModel(source);
        }

        @Override
        public VotesModel[] newArray(int size) {
            return new VotesModel[size];
        }
    };

}
