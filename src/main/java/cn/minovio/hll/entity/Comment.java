/*
 * Holds one comment with its author and the replies under it, and can be packed into an Android
 * Parcel so it can travel in an Intent or Bundle. writeToParcel and the Parcel constructor,
 * reached through CREATOR, must handle the fields in the same order: id, content, add_time, user,
 * reply_list_num, reply_list.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 评论：评论内容、时间、评论用户，以及对这条评论的回复。
 */
public class Comment implements Parcelable {
    public String id;            // 评论id
    public String content;       // 评论内容
    public long add_time;        // 评论时间（秒）
    public User user;            // 评论用户信息
    /**
     * Kept as a string and set on its own, so nothing here keeps it equal to the size of
     * reply_list.
     */
    private String reply_list_num;               // 回复条数
    private List<ReplyCommentModel> reply_list;  // 回复列表

    public Comment() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getReply_list_num() {
        return reply_list_num;
    }

    public void setReply_list_num(String reply_list_num) {
        this.reply_list_num = reply_list_num;
    }

    public List<ReplyCommentModel> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<ReplyCommentModel> reply_list) {
        this.reply_list = reply_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeLong(this.add_time);
        // writeParcelable records the class name before the data, so a null user is written as
        // null and read back as null.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.reply_list_num);
        // writeTypedList writes the element count first. A null list is stored as -1 and comes
        // back from createTypedArrayList as null, not as an empty list.
        dest.writeTypedList(this.reply_list);
    }

    protected Comment(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.add_time = in.readLong();
        // User's class loader is passed so that the class name recorded by writeParcelable can be
        // resolved when the object is rebuilt.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.reply_list_num = in.readString();
        this.reply_list = in.createTypedArrayList(ReplyCommentModel.CREATOR);
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
