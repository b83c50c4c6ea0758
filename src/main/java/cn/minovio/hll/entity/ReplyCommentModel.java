/*
 * Holds one comment or reply on a product, with its author and the replied-to user, and is
 * Parcelable so Android can pass it between components. writeToParcel and the Parcel constructor
 * must handle the eight fields in the same order and with the same types, because a Parcel carries
 * no field names. CREATOR is how the platform rebuilds instances.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyCommentModel implements Parcelable {
    private String id;//评论id
    private String ps_id;//商品id
    private String main_posts_userid;

    public String getMain_posts_userid() {
        return main_posts_userid;
    }

    public void setMain_posts_userid(String main_posts_userid) {
        this.main_posts_userid = main_posts_userid;
    }

    /**
     * comment_type is a single byte, written with writeByte and read with readByte, so it takes
     * one byte in the Parcel.
     */
    private byte comment_type;
    private String content;//评论内容
    /**
     * add_time travels as writeLong/readLong; switching either side to int would misalign every
     * later read.
     */
    private long add_time;//评论时间
    private User user;//评论用户信息
    private User reply_user;//回复评论---回复用户信息

    public User getReply_user() {
        return reply_user;
    }

    public void setReply_user(User reply_user) {
        this.reply_user = reply_user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPs_id() {
        return ps_id;
    }

    public void setPs_id(String ps_id) {
        this.ps_id = ps_id;
    }

    public byte getComment_type() {
        return comment_type;
    }

    public void setComment_type(byte comment_type) {
        this.comment_type = comment_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ReplyCommentModel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ps_id);
        dest.writeString(this.main_posts_userid);
        dest.writeByte(this.comment_type);
        dest.writeString(this.content);
        dest.writeLong(this.add_time);
        // writeParcelable requires User to implement Parcelable, and it records the class name so
        // readParcelable can rebuild the right type.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.reply_user, flags);
    }

    protected ReplyCommentModel(Parcel in) {
        this.id = in.readString();
        this.ps_id = in.readString();
        this.main_posts_userid = in.readString();
        this.comment_type = in.readByte();
        this.content = in.readString();
        this.add_time = in.readLong();
        // The User class loader is passed so the nested User class can be found during
        // unparceling.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.reply_user = in.readParcelable(User.class.getClassLoader());
    }

    /**
     * The platform looks up this public static field by the name CREATOR to unparcel the type, so
     * renaming it breaks that lookup.
     */
    public static final Creator<ReplyCommentModel> CREATOR = new Creator<ReplyCommentModel>() {
        @Override
        public ReplyCommentModel createFromParcel(Parcel source) {
            return new ReplyCommentModel(source);
        }

        @Override
        public ReplyCommentModel[] newArray(int size) {
            return new ReplyCommentModel[size];
        }
    };
}
