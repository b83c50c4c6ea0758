/*
 * Holds one artwork listing as a flat bean whose fields cover listing details, pricing, auction
 * bidding, voting, sharing and link data. Fields are read and written either directly, for the
 * public ones, or through getters and setters. The object moves between Android components as a
 * Parcelable: writeToParcel flattens every instance field in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Nested users,
 * tags, images, comments, favorites, bids and vote ranks travel as their own Parcelables.
 * related_works reuses this class's CREATOR, so products can nest inside products. The static
 * getTypeName turns a numeric type id into a display label from a fixed table.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Product implements Parcelable {
    /**
     * Public kind codes 1 to 3 that callers can compare against. getTypeName does not use them as
     * indices into TYPE.
     */
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_AUCTION = 2;
    public static final int TYPE_TOPIC = 3;
    /**
     * Label table read by getTypeName and indexed directly by the type id. It has 13 entries, so
     * ids 1 to 12 each select a category label; index 0 is not one of them.
     */
    private static String[] TYPE = {"", "书画(含古籍)", "油画",
            "当代艺术", "文玩杂件", "茶道香道", "陶瓷(含紫砂)", "玉石(含翡翠、宝石)", "木器",
            "雕刻造像", "邮币卡", "周边服务", "其他"};

    /**
     * Starts as an empty list, and setImage_urls ignores null. Unparceling can still leave it
     * null, because createTypedArrayList returns null for a list that was written as null.
     * getImage_urls covers that case.
     */
    public List<Image> image_urls = new ArrayList<>();             // 图片相对路径
    /**
     * Same null rules as image_urls, except that getFav_list stores a replacement empty list when
     * it finds null.
     */
    public List<Favorite> fav_list = new ArrayList<>();    // 点赞列表

    public String product_id;        // 藏品ID
    public String user_id;        // 用户ID
    public String product_name;        // 藏品名称
    public String author;        // 作者
    /**
     * Money amounts are whole ints here and in price_min, price_max and increase_range, while
     * bid_max_price is held as a String.
     */
    public int price;        // 当前定价
    public String remark;        // 藏品备注
    public int product_num;
    public String info;
    public long add_time;        // 添加时间
    public int hit_num;   // 点击量
    public int like_num;
    public int comment_num;
    public int product_type;        // 类型ID
    private String product_tag_name;        // 类型
    /**
     * display, is_fav and is_json_content are bytes moved with writeByte/readByte, so their values
     * must fit in -128..127.
     */
    public byte display;        // 是否公开
    public String product_size;        // 展品尺寸
    private String product_num_height;
    private String product_num_width;
    private String product_num_depth;
    public String product_age;        //年代
    public String product_frame;
    public String product_quality;
    public String product_material;        // 材质
    public int fare_type;        // 运费类型
    public String product_caliber;        // 口径
    public String product_weight;        // 重量
    public String product_height;        // 高度
    public String product_from;        // 源头
    public String product_type_other;        //其它类别
    public int price_min;        // 起价
    public int price_max;        // 最大价格
    public long start_time;        // 活动开始时间
    public long end_time;        // 活动结束时间
    public byte is_fav;        // 收藏状态
    public User user;            // 用户信息
    /**
     * comment_list and bid_list have no initializer, so they stay null until set, or until a null
     * list is unparcelled. Their getters return the field as is.
     */
    public List<Comment> comment_list; // 评论内容集合
    public List<Bid> bid_list;// 竞拍信息集合
    public int index_type; // 首页类型
    public String bid_max_price; // 竞拍最高
    public Tags tag_info; // 类型
    public int sell_num; // 销售量
    public long edit_time; // 编辑时间
    public long last_pay_time; // 最近支付时间
    public String order_id; // 订单Id
    public String share_id; // 分享id
    public String title; // 分享title
    public long share_time; // 分享时间
    public String content; // 分享内容
    public byte is_json_content; // 内容是json吗
    public String json_content; // 内容
    public int increase_range; // 加价幅度
    public long now_server_time; // 服务器当前时间
    public int a_status; // 当前竞拍状态
    private int bid_num; // 当前竞拍次数
    public int is_votes; // 是否能被投票
    public int vote_button; // 是否已经投票
    private String votes_num;//票数
    private String vote_status;
    private String votes_product_type;
    private String paiming;
    private String tag_name;//类别
    /**
     * Each entry is a full Product parcelled with this class's own CREATOR, so nesting goes as
     * deep as the data does.
     */
    private List<Product> related_works;//相关作品
    private List<VoteRankModel> vote_rank;//投票排行榜
    private int coin_rate;// 佣金比例
    /**
     * Parcelled with writeList/readList rather than the typed list calls used for the other lists.
     */
    private List<BuyRecordingModel> buyer_list;//购买记录
    /**
     * no_sale and is_collect are int flags; both go through the Parcel, but toString leaves them
     * out.
     */
    public int no_sale;  // 是否可购买
    private int type_id; // 专场标识
    private String worksetid;//专题id
    private String worksetname;//专题名称
    private String topic_id;//专题id
    public int is_collect; // 是否已属于精选
    private String aid;
    private String a_url;
    private String pic_url;
    private String tourl_type;
    private String size;
    /**
     * aid through inside_pic are written last among the strings, in declaration order, just before
     * oprateType.
     */
    private String  inside_pic;

    public int getBid_num() {
        return bid_num;
    }

    public void setBid_num(int bid_num) {
        this.bid_num = bid_num;
    }

    public String getProduct_num_height() {
        return product_num_height;
    }

    public void setProduct_num_height(String product_num_height) {
        this.product_num_height = product_num_height;
    }

    public String getProduct_num_width() {
        return product_num_width;
    }

    public void setProduct_num_width(String product_num_width) {
        this.product_num_width = product_num_width;
    }

    public String getProduct_num_depth() {
        return product_num_depth;
    }

    public void setProduct_num_depth(String product_num_depth) {
        this.product_num_depth = product_num_depth;
    }

    /**
     * Returns the boxed value. It is 0 by default and can be null only if null was set or
     * unparcelled.
     */
    public Integer getOprateType() {
        return oprateType;
    }

    public void setOprateType(Integer oprateType) {
        this.oprateType = oprateType;
    }

    /**
     * Boxed, unlike the other numeric fields, and parcelled with writeValue/readValue, which carry
     * a type tag and so keep a null as null.
     */
    private Integer oprateType=0;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getA_url() {
        return a_url;
    }

    public void setA_url(String a_url) {
        this.a_url = a_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getTourl_type() {
        return tourl_type;
    }

    public void setTourl_type(String tourl_type) {
        this.tourl_type = tourl_type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getInside_pic() {
        return inside_pic;
    }

    public void setInside_pic(String inside_pic) {
        this.inside_pic = inside_pic;
    }

    public String getProduct_tag_name() {
        return product_tag_name;
    }

    public void setProduct_tag_name(String product_tag_name) {
        this.product_tag_name = product_tag_name;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
    /**
     * Indexes TYPE directly with the id. Any id at or above TYPE.length (13) returns an empty
     * string instead of reading past the array. For example, 5 returns TYPE[5], while 13 or 20
     * return "".
     */
    public static String getTypeName(int product_type){
        return product_type >= TYPE.length ? "" : TYPE[product_type];
    }
    public int getNo_sale() {
        return no_sale;
    }

    public void setNo_sale(int no_sale) {
        this.no_sale = no_sale;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public List<BuyRecordingModel> getBuyer_list() {
        return buyer_list;
    }

    public void setBuyer_list(List<BuyRecordingModel> buyer_list) {
        this.buyer_list = buyer_list;
    }

    /**
     * Boxed overload of setVote_button. The argument is unboxed into the int field, so passing
     * null throws NullPointerException. A call with an int argument picks the primitive overload
     * below.
     */
    public void setVote_button(Integer vote_button) {
        this.vote_button = vote_button;
    }

    public String getVotes_num() {
        return votes_num;
    }

    public void setVotes_num(String votes_num) {
        this.votes_num = votes_num;
    }

    public String getVote_status() {
        return vote_status;
    }

    public void setVote_status(String vote_status) {
        this.vote_status = vote_status;
    }

    public String getPaiming() {
        return paiming;
    }

    public void setPaiming(String paiming) {
        this.paiming = paiming;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getVotes_product_type() {
        return votes_product_type;
    }

    public void setVotes_product_type(String votes_product_type) {
        this.votes_product_type = votes_product_type;
    }

    public List<Product> getRelated_works() {
        return related_works;
    }

    public void setRelated_works(List<Product> related_works) {
        this.related_works = related_works;
    }

    public List<VoteRankModel> getVote_rank() {
        return vote_rank;
    }

    public void setVote_rank(List<VoteRankModel> vote_rank) {
        this.vote_rank = vote_rank;
    }

    public int getVote_button() {
        return vote_button;
    }

    public void setVote_button(int vote_button) {
        this.vote_button = vote_button;
    }

    public int getIs_votes() {
        return is_votes;
    }

    public void setIs_votes(int is_votes) {
        this.is_votes = is_votes;
    }

    public Tags getTag_info() {
        return tag_info;
    }

    public void setTag_info(Tags tag_info) {
        this.tag_info = tag_info;
    }

    public int getSell_num() {
        return sell_num;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }

    public long getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(long edit_time) {
        this.edit_time = edit_time;
    }

    public long getLast_pay_time() {
        return last_pay_time;
    }

    public void setLast_pay_time(long last_pay_time) {
        this.last_pay_time = last_pay_time;
    }

    public byte getIs_json_content() {
        return is_json_content;
    }

    public void setIs_json_content(byte is_json_content) {
        this.is_json_content = is_json_content;
    }

    public String getJson_content() {
        return json_content;
    }

    public void setJson_content(String json_content) {
        this.json_content = json_content;
    }

    public long getNow_server_time() {
        return now_server_time;
    }

    public void setNow_server_time(long now_server_time) {
        this.now_server_time = now_server_time;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getProduct_num() {
        return product_num;
    }

    public void setProduct_num(int product_num) {
        this.product_num = product_num;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public int getHit_num() {
        return hit_num;
    }

    public void setHit_num(int hit_num) {
        this.hit_num = hit_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getProduct_type_other() {
        return product_type_other;
    }

    public void setProduct_type_other(String product_type_other) {
        this.product_type_other = product_type_other;
    }

    public String getWorksetname() {
        return worksetname;
    }

    public void setWorksetname(String worksetname) {
        this.worksetname = worksetname;
    }

    public int getCoin_rate() {
        return coin_rate;
    }

    public void setCoin_rate(int coin_rate) {
        this.coin_rate = coin_rate;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public byte getDisplay() {
        return display;
    }

    public void setDisplay(byte display) {
        this.display = display;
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

    public String getWorksetid() {
        return worksetid;
    }

    public void setWorksetid(String worksetid) {
        this.worksetid = worksetid;
    }

    public int getFare_type() {
        return fare_type;
    }

    public void setFare_type(int fare_type) {
        this.fare_type = fare_type;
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

    public byte getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(byte is_fav) {
        this.is_fav = is_fav;
    }

    public List<Image> getImage_urls() {
        // When the field is null, this returns a new empty list without storing it, so anything
        // added to that list is not kept in the object. Otherwise it returns the stored list
        // itself, and changes to it show in this product.
        return image_urls != null ? image_urls : new ArrayList<Image>();
    }

    public void setImage_urls(List<Image> image_urls) {
        // A null argument is ignored, leaving the current list in place rather than clearing it.
        if (image_urls != null)
            this.image_urls = image_urls;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * May return null, since comment_list has no initial value and can be unparcelled as null.
     */
    public List<Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    public List<Favorite> getFav_list() {
        // Installs and keeps an empty list when the field is null, for example after unparceling a
        // null list. The result is never null, and edits to it reach this object.
        if(fav_list == null)
            fav_list = new ArrayList<>();
        return fav_list;
    }

    public void setFav_list(List<Favorite> fav_list) {
        // Null is ignored, as in setImage_urls.
        if(fav_list != null)
            this.fav_list = fav_list;
    }

    /**
     * May return null, for the same reasons as getComment_list.
     */
    public List<Bid> getBid_list() {
        return bid_list;
    }

    public void setBid_list(List<Bid> bid_list) {
        this.bid_list = bid_list;
    }

    public int getIndex_type() {
        return index_type;
    }

    public void setIndex_type(int index_type) {
        this.index_type = index_type;
    }

    public String getBid_max_price() {
        return bid_max_price;
    }

    public void setBid_max_price(String bid_max_price) {
        this.bid_max_price = bid_max_price;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getShare_time() {
        return share_time;
    }

    public void setShare_time(long share_time) {
        this.share_time = share_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIncrease_range() {
        return increase_range;
    }

    public void setIncrease_range(int increase_range) {
        this.increase_range = increase_range;
    }

    /**
     * Leaves every field at its default: image_urls and fav_list are empty lists, oprateType is 0,
     * and the rest are null or zero.
     */
    public Product() {

    }

    @Override
    public String toString() {
        // Lists most public fields plus coin_rate, printing nested objects and lists through their
        // own toString. It leaves out no_sale, is_collect and the remaining private fields, such
        // as the vote, topic, link and dimension fields and oprateType. Its output is therefore
        // not a full picture of what writeToParcel sends.
        return "Product{" +
                "product_id='" + product_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", author='" + author + '\'' +
                ", price=" + price +
                ", remark='" + remark + '\'' +
                ", product_num=" + product_num +
                ", info='" + info + '\'' +
                ", add_time=" + add_time +
                ", hit_num=" + hit_num +
                ", like_num=" + like_num +
                ", comment_num=" + comment_num +
                ", product_type=" + product_type +
                ", display=" + display +
                ", product_size='" + product_size + '\'' +
                ", product_age='" + product_age + '\'' +
                ", product_frame='" + product_frame + '\'' +
                ", product_quality='" + product_quality + '\'' +
                ", product_material='" + product_material + '\'' +
                ", fare_type=" + fare_type +
                ", product_caliber='" + product_caliber + '\'' +
                ", product_weight='" + product_weight + '\'' +
                ", product_height='" + product_height + '\'' +
                ", product_from='" + product_from + '\'' +
                ", product_type_other='" + product_type_other + '\'' +
                ", price_min=" + price_min +
                ", price_max=" + price_max +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", is_fav=" + is_fav +
                ", image_urls=" + image_urls +
                ", user=" + user +
                ", comment_list=" + comment_list +
                ", fav_list=" + fav_list +
                ", bid_list=" + bid_list +
                ", index_type=" + index_type +
                ", is_votes=" + is_votes +
                ", vote_button=" + vote_button +
                ", bid_max_price='" + bid_max_price + '\'' +
                ", tag_info=" + tag_info +
                ", sell_num=" + sell_num +
                ", edit_time=" + edit_time +
                ", last_pay_time=" + last_pay_time +
                ", order_id='" + order_id + '\'' +
                ", share_id='" + share_id + '\'' +
                ", title='" + title + '\'' +
                ", share_time=" + share_time +
                ", content='" + content + '\'' +
                ", is_json_content=" + is_json_content +
                ", json_content='" + json_content + '\'' +
                ", increase_range=" + increase_range +
                ", now_server_time=" + now_server_time +
                ", a_status=" + a_status +
                ", coin_rate=" + coin_rate +
                '}';
    }

    @Override
    public int describeContents() {
        // Declares no special contents such as file descriptors, so the flag value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. The Parcel constructor must read the
        // same fields, with matching types, in the same sequence. Adding, removing or moving a
        // field here without the same change there makes every later read land on the wrong data.
        dest.writeString(this.product_id);
        dest.writeString(this.user_id);
        dest.writeString(this.product_name);
        dest.writeString(this.author);
        dest.writeInt(this.price);
        dest.writeString(this.remark);
        dest.writeInt(this.product_num);
        dest.writeString(this.info);
        dest.writeLong(this.add_time);
        dest.writeInt(this.hit_num);
        dest.writeInt(this.like_num);
        dest.writeInt(this.comment_num);
        dest.writeInt(this.product_type);
        dest.writeString(this.product_tag_name);
        dest.writeByte(this.display);
        dest.writeString(this.product_size);
        dest.writeString(this.product_num_height);
        dest.writeString(this.product_num_width);
        dest.writeString(this.product_num_depth);
        dest.writeString(this.product_age);
        dest.writeString(this.product_frame);
        dest.writeString(this.product_quality);
        dest.writeString(this.product_material);
        dest.writeInt(this.fare_type);
        dest.writeString(this.product_caliber);
        dest.writeString(this.product_weight);
        dest.writeString(this.product_height);
        dest.writeString(this.product_from);
        dest.writeString(this.product_type_other);
        dest.writeInt(this.price_min);
        dest.writeInt(this.price_max);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeByte(this.is_fav);
        // Typed lists write a count, or -1 for null, then each element's own data without its
        // class name. The reader must therefore pass the matching CREATOR.
        dest.writeTypedList(this.image_urls);
        // user and tag_info are written together with their class name and may be null. The reader
        // supplies a class loader able to find User and Tags.
        dest.writeParcelable(this.user, flags);
        dest.writeTypedList(this.comment_list);
        dest.writeTypedList(this.fav_list);
        dest.writeTypedList(this.bid_list);
        dest.writeInt(this.index_type);
        dest.writeString(this.bid_max_price);
        dest.writeParcelable(this.tag_info, flags);
        dest.writeInt(this.sell_num);
        dest.writeLong(this.edit_time);
        dest.writeLong(this.last_pay_time);
        dest.writeString(this.order_id);
        dest.writeString(this.share_id);
        dest.writeString(this.title);
        dest.writeLong(this.share_time);
        dest.writeString(this.content);
        dest.writeByte(this.is_json_content);
        dest.writeString(this.json_content);
        dest.writeInt(this.increase_range);
        dest.writeLong(this.now_server_time);
        dest.writeInt(this.a_status);
        dest.writeInt(this.bid_num);
        dest.writeInt(this.is_votes);
        dest.writeInt(this.vote_button);
        dest.writeString(this.votes_num);
        dest.writeString(this.vote_status);
        dest.writeString(this.votes_product_type);
        dest.writeString(this.paiming);
        dest.writeString(this.tag_name);
        // Each nested product runs this same method, so the parcel size grows with every level of
        // related works.
        dest.writeTypedList(this.related_works);
        dest.writeTypedList(this.vote_rank);
        dest.writeInt(this.coin_rate);
        // writeList stores each element through writeValue, which tags it with its type, instead
        // of the bare typed layout used for the other lists.
        dest.writeList(this.buyer_list);
        dest.writeInt(this.no_sale);
        dest.writeInt(this.type_id);
        dest.writeString(this.worksetid);
        dest.writeString(this.worksetname);
        dest.writeString(this.topic_id);
        dest.writeInt(this.is_collect);
        dest.writeString(this.aid);
        dest.writeString(this.a_url);
        dest.writeString(this.pic_url);
        dest.writeString(this.tourl_type);
        dest.writeString(this.size);
        dest.writeString(this.inside_pic);
        // writeValue writes a type tag before the number, so a null oprateType round-trips as
        // null.
        dest.writeValue(this.oprateType);
    }

    /**
     * Rebuilds a product from a Parcel filled by writeToParcel, reading the same types in the same
     * order. For example, the tenth read is an int for hit_num because the tenth write was
     * hit_num's int.
     */
    protected Product(Parcel in) {
        this.product_id = in.readString();
        this.user_id = in.readString();
        this.product_name = in.readString();
        this.author = in.readString();
        this.price = in.readInt();
        this.remark = in.readString();
        this.product_num = in.readInt();
        this.info = in.readString();
        this.add_time = in.readLong();
        this.hit_num = in.readInt();
        this.like_num = in.readInt();
        this.comment_num = in.readInt();
        this.product_type = in.readInt();
        this.product_tag_name = in.readString();
        this.display = in.readByte();
        this.product_size = in.readString();
        this.product_num_height = in.readString();
        this.product_num_width = in.readString();
        this.product_num_depth = in.readString();
        this.product_age = in.readString();
        this.product_frame = in.readString();
        this.product_quality = in.readString();
        this.product_material = in.readString();
        this.fare_type = in.readInt();
        this.product_caliber = in.readString();
        this.product_weight = in.readString();
        this.product_height = in.readString();
        this.product_from = in.readString();
        this.product_type_other = in.readString();
        this.price_min = in.readInt();
        this.price_max = in.readInt();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.is_fav = in.readByte();
        // These assignments replace the field initializers, so image_urls and fav_list come back
        // null when null lists were written.
        this.image_urls = in.createTypedArrayList(Image.CREATOR);
        this.user = in.readParcelable(User.class.getClassLoader());
        this.comment_list = in.createTypedArrayList(Comment.CREATOR);
        this.fav_list = in.createTypedArrayList(Favorite.CREATOR);
        this.bid_list = in.createTypedArrayList(Bid.CREATOR);
        this.index_type = in.readInt();
        this.bid_max_price = in.readString();
        this.tag_info = in.readParcelable(Tags.class.getClassLoader());
        this.sell_num = in.readInt();
        this.edit_time = in.readLong();
        this.last_pay_time = in.readLong();
        this.order_id = in.readString();
        this.share_id = in.readString();
        this.title = in.readString();
        this.share_time = in.readLong();
        this.content = in.readString();
        this.is_json_content = in.readByte();
        this.json_content = in.readString();
        this.increase_range = in.readInt();
        this.now_server_time = in.readLong();
        this.a_status = in.readInt();
        this.bid_num = in.readInt();
        this.is_votes = in.readInt();
        this.vote_button = in.readInt();
        this.votes_num = in.readString();
        this.vote_status = in.readString();
        this.votes_product_type = in.readString();
        this.paiming = in.readString();
        this.tag_name = in.readString();
        this.related_works = in.createTypedArrayList(Product.CREATOR);
        this.vote_rank = in.createTypedArrayList(VoteRankModel.CREATOR);
        this.coin_rate = in.readInt();
        // The list is created before readList fills it, so buyer_list is never null after
        // unparceling, even when a null list was written.
        this.buyer_list = new ArrayList<BuyRecordingModel>();
        in.readList(this.buyer_list, BuyRecordingModel.class.getClassLoader());
        this.no_sale = in.readInt();
        this.type_id = in.readInt();
        this.worksetid = in.readString();
        this.worksetname = in.readString();
        this.topic_id = in.readString();
        this.is_collect = in.readInt();
        this.aid = in.readString();
        this.a_url = in.readString();
        this.pic_url = in.readString();
        this.tourl_type = in.readString();
        this.size = in.readString();
        this.inside_pic = in.readString();
        // readValue returns the Integer or null that writeValue stored, and the cast keeps null as
        // null.
        this.oprateType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The Android framework looks up this static field by the exact name CREATOR when unparceling
     * a Product, and related_works uses it above for nested products.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which expects data in writeToParcel order.
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            // Returns an array of nulls of the requested size for bulk reads.
            return new Product[size];
        }
    };
}
