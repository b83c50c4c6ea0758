/*
 * A stored home-screen message that ActiveAndroid maps column by column and that can also travel
 * in a Parcel. getInitMessageMode reads one row back from the table, and saveInitMessageModel
 * writes through the save method inherited via DBModel. The Parcel path carries only the five
 * string columns, written and read in the same fixed order. It carries none of the database
 * identity inherited from DBModel.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

/**
 * 首页消息
 */
public class InitMessageModel extends DBModel implements Parcelable {
    // 消息标题
    @Column(name = "title")
    public String title;
    // 消息内容
    @Column(name = "a_url")
    public String a_url;
    // 消息图片
    @Column(name = "pic_url")
    public String pic_url;
    // 添加时间
    @Column(name = "add_time")
    public String add_time;
    /**
     * inside_pic is a mapped column like the ones above, named inside_pic in the table.
     */
    @Column(name = "inside_pic")
    public String inside_pic;

    public static InitMessageModel getInitMessageMode() {
        // The Select has no condition and no ordering. If several rows are stored, the row
        // returned is not picked by any field, and when the table is empty executeSingle returns
        // null.
        return new Select().from(InitMessageModel.class).executeSingle();
    }

    public static void saveInitMessageModel(InitMessageModel msg) {
        // A null msg throws NullPointerException here, because nothing checks for it.
        msg.save();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getInside_pic() {
        return inside_pic;
    }

    public void setInside_pic(String inside_pic) {
        this.inside_pic = inside_pic;
    }

    @Override
    public String toString() {
        return "InitMessageModel{" +
                "title='" + title + '\'' +
                ", a_url='" + a_url + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", add_time='" + add_time + '\'' +
                ", inside_pic='" + inside_pic + '\'' +
                '}';
    }

    /**
     * This no-argument constructor is needed next to the Parcel constructor so that instances can
     * be created without a Parcel, which is how ActiveAndroid builds objects when it loads rows.
     */
    public InitMessageModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (title, a_url, pic_url, add_time, inside_pic) must match the read
        // order in the Parcel constructor. Swapping two lines in only one of the two places puts
        // each value into the wrong field.
        dest.writeString(this.title);
        dest.writeString(this.a_url);
        dest.writeString(this.pic_url);
        dest.writeString(this.add_time);
        dest.writeString(this.inside_pic);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. writeString and readString keep a
     * null as null.
     */
    protected InitMessageModel(Parcel in) {
        this.title = in.readString();
        this.a_url = in.readString();
        this.pic_url = in.readString();
        this.add_time = in.readString();
        this.inside_pic = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays. newArray returns an array of the given
     * size with every slot null.
     */
    public static final Creator<InitMessageModel> CREATOR = new Creator<InitMessageModel>() {
        @Override
        public InitMessageModel createFromParcel(Parcel source) {
            return new InitMessageModel(source);
        }

        @Override
        public InitMessageModel[] newArray(int size) {
            return new InitMessageModel[size];
        }
    };
}
