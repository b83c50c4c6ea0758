/*
 * Wraps the user who gave a like, so that one like can be passed through a Parcel on its own.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点赞记录：点赞的用户。
 */
public class Favorite implements Parcelable {
    public User user;    // 点赞用户信息

    public Favorite() {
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
        // The only field is written with its class name, so the Parcel constructor can rebuild it;
        // a null user round-trips as null.
        dest.writeParcelable(this.user, flags);
    }

    protected Favorite(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel source) {
            return new Favorite(source);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
