/*
 * Holds one auction bid: the bidder's id, the price as text, a status code, the time in seconds
 * and the bidder's user data. It is Parcelable, and the nested user is written with
 * writeParcelable so it is rebuilt as its own class.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 出价记录。status：2 竞得，0 领先，-1 出局。
 */
public class Bid implements Parcelable {
    public String user_id;       // 出价用户ID
    public String offer_price;   // 出价
    public int status;           // 出价状态
    /**
     * The time is in seconds. Multiply by 1000L before using it as milliseconds; the long
     * arithmetic keeps large values from overflowing.
     */
    public long add_time;        // 出价时间（秒）
    public User user;            // 出价用户信息

    public Bid() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.offer_price);
        dest.writeInt(this.status);
        dest.writeLong(this.add_time);
        // writeParcelable stores the class name ahead of the data, and a null user is written as a
        // marker that reads back as null.
        dest.writeParcelable(this.user, flags);
    }

    protected Bid(Parcel in) {
        this.user_id = in.readString();
        this.offer_price = in.readString();
        this.status = in.readInt();
        this.add_time = in.readLong();
        // User's class loader is passed so the stored class name can be resolved when the object
        // is rebuilt.
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<Bid> CREATOR = new Creator<Bid>() {
        @Override
        public Bid createFromParcel(Parcel source) {
            return new Bid(source);
        }

        @Override
        public Bid[] newArray(int size) {
            return new Bid[size];
        }
    };
}
