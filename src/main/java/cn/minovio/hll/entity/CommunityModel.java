/*
 * Describes one community entry, with an id, title, cover, description and three int counters, and
 * makes it Parcelable. Values are written as an int, three Strings and three ints, and the
 * protected constructor reads them back in that same sequence. CREATOR gives Android access to
 * that constructor, and the accessors store and return the fields directly.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityModel implements Parcelable {
    private int id;
    private String title;
    private String upfile_cover;
    private String description;
    /**
     * The three counters are ints, so they default to 0 and are parceled with writeInt.
     */
    private int remind_message_join_num;
    private int count_group_user;
    private int count_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpfile_cover() {
        return upfile_cover;
    }

    public void setUpfile_cover(String upfile_cover) {
        this.upfile_cover = upfile_cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRemind_message_join_num() {
        return remind_message_join_num;
    }

    public void setRemind_message_join_num(int remind_message_join_num) {
        this.remind_message_join_num = remind_message_join_num;
    }

    public int getCount_group_user() {
        return count_group_user;
    }

    public void setCount_group_user(int count_group_user) {
        this.count_group_user = count_group_user;
    }

    public int getCount_content() {
        return count_content;
    }

    public void setCount_content(int count_content) {
        this.count_content = count_content;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints and Strings are interleaved, so the reader must match both the order and the type of
     * each write; a readString where an int was written would misread every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.upfile_cover);
        dest.writeString(this.description);
        dest.writeInt(this.remind_message_join_num);
        dest.writeInt(this.count_group_user);
        dest.writeInt(this.count_content);
    }

    /**
     * Leaves id and the counters at 0 and the Strings null.
     */
    public CommunityModel() {
    }

    /**
     * Mirrors writeToParcel step by step: readInt, three readString calls, then three readInt
     * calls.
     */
    protected CommunityModel(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.upfile_cover = in.readString();
        this.description = in.readString();
        this.remind_message_join_num = in.readInt();
        this.count_group_user = in.readInt();
        this.count_content = in.readInt();
    }

    /**
     * Android uses this static CREATOR field to rebuild CommunityModel objects from a parcel.
     */
    public static final Parcelable.Creator<CommunityModel> CREATOR = new Parcelable.Creator<CommunityModel>() {
        @Override
        public CommunityModel createFromParcel(Parcel source) {
            return new CommunityModel(source);
        }

        @Override
        public CommunityModel[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new CommunityModel[size];
        }
    };
}
