/*
 * Holds one related-work record as String and int fields plus a User and a list of Image entries,
 * and carries it between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence, so the two must be edited together. The getters and setters only read and
 * assign fields, and user and image_urls are also public, so callers can skip them.
 */
package cn.minovio.hll.entity.share;

import android.os.Parcel;
import android.os.Parcelable;

import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.User;

import java.util.ArrayList;
import java.util.List;

public class RelatedWorksModel implements Parcelable {
    private String id;
    private String product_id;
    private String index_type;
    private String display;
    private String user_id;
    private String gl_id;
    private String votes_product_type;
    private String sort;
    private String un_id;
    /**
     * Count- and order-like values such as votes_num and sort are kept as raw Strings, and nothing
     * in this class parses or checks them.
     */
    private String votes_num;
    private String vote_status;
    private String is_point;
    private String product_name;
    private String is_pic;
    private String product_type;
    private String author;
    private String t_type;
    private String add_time;
    /**
     * These four values are ints, so they are parcelled with writeInt and stay 0 when never set.
     */
    private int is_votes;
    private int vote_lv_up;
    private int vote_paiming_stutas;
    private int vote_button;
    public User user;
    /**
     * Starts as an empty list, but setImage_urls can replace it with null and the Parcel
     * constructor replaces it with whatever list was read.
     */
    public List<Image> image_urls = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGl_id() {
        return gl_id;
    }

    public void setGl_id(String gl_id) {
        this.gl_id = gl_id;
    }

    public String getVotes_product_type() {
        return votes_product_type;
    }

    public void setVotes_product_type(String votes_product_type) {
        this.votes_product_type = votes_product_type;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getUn_id() {
        return un_id;
    }

    public void setUn_id(String un_id) {
        this.un_id = un_id;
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

    public String getIs_point() {
        return is_point;
    }

    public void setIs_point(String is_point) {
        this.is_point = is_point;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getIs_pic() {
        return is_pic;
    }

    public void setIs_pic(String is_pic) {
        this.is_pic = is_pic;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getT_type() {
        return t_type;
    }

    public void setT_type(String t_type) {
        this.t_type = t_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getIs_votes() {
        return is_votes;
    }

    public void setIs_votes(int is_votes) {
        this.is_votes = is_votes;
    }

    public int getVote_lv_up() {
        return vote_lv_up;
    }

    public void setVote_lv_up(int vote_lv_up) {
        this.vote_lv_up = vote_lv_up;
    }

    public int getVote_paiming_stutas() {
        return vote_paiming_stutas;
    }

    public void setVote_paiming_stutas(int vote_paiming_stutas) {
        this.vote_paiming_stutas = vote_paiming_stutas;
    }

    public int getVote_button() {
        return vote_button;
    }

    public void setVote_button(int vote_button) {
        this.vote_button = vote_button;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Image> getImage_urls() {
        return image_urls;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setImage_urls(List<Image> image_urls) {
        this.image_urls = image_urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is 18 Strings, then 4 ints, then user, then the image list; Parcel values carry no
        // field names, so a swapped pair would silently fill the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.product_id);
        dest.writeString(this.index_type);
        dest.writeString(this.display);
        dest.writeString(this.user_id);
        dest.writeString(this.gl_id);
        dest.writeString(this.votes_product_type);
        dest.writeString(this.sort);
        dest.writeString(this.un_id);
        dest.writeString(this.votes_num);
        dest.writeString(this.vote_status);
        dest.writeString(this.is_point);
        dest.writeString(this.product_name);
        dest.writeString(this.is_pic);
        dest.writeString(this.product_type);
        dest.writeString(this.author);
        dest.writeString(this.t_type);
        dest.writeString(this.add_time);
        dest.writeInt(this.is_votes);
        dest.writeInt(this.vote_lv_up);
        dest.writeInt(this.vote_paiming_stutas);
        dest.writeInt(this.vote_button);
        // Passes the caller's flags on to User; a null user is written as null and reads back as
        // null.
        dest.writeParcelable(this.user, flags);
        // A null list is written as count -1, which createTypedArrayList turns back into null
        // rather than an empty list.
        dest.writeTypedList(this.image_urls);
    }

    /**
     * Leaves every String and user null, every int 0, and image_urls as an empty list.
     */
    public RelatedWorksModel() {
    }

    /**
     * Each read takes the next value written there, e.g. the eighteenth readString yields add_time
     * only because add_time was the eighteenth writeString.
     */
    protected RelatedWorksModel(Parcel in) {
        this.id = in.readString();
        this.product_id = in.readString();
        this.index_type = in.readString();
        this.display = in.readString();
        this.user_id = in.readString();
        this.gl_id = in.readString();
        this.votes_product_type = in.readString();
        this.sort = in.readString();
        this.un_id = in.readString();
        this.votes_num = in.readString();
        this.vote_status = in.readString();
        this.is_point = in.readString();
        this.product_name = in.readString();
        this.is_pic = in.readString();
        this.product_type = in.readString();
        this.author = in.readString();
        this.t_type = in.readString();
        this.add_time = in.readString();
        this.is_votes = in.readInt();
        this.vote_lv_up = in.readInt();
        this.vote_paiming_stutas = in.readInt();
        this.vote_button = in.readInt();
        this.user = in.readParcelable(User.class.getClassLoader());
        // Image.CREATOR is needed because writeTypedList stores no class names, so the element
        // type must be given here.
        this.image_urls = in.createTypedArrayList(Image.CREATOR);
    }

    public static final Creator<RelatedWorksModel> CREATOR = new Creator<RelatedWorksModel>() {
        @Override
        public RelatedWorksModel createFromParcel(Parcel source) {
            return new RelatedWorksModel(source);
        }

        @Override
        public RelatedWorksModel[] newArray(int size) {
            return new RelatedWorksModel[size];
        }
    };
}
