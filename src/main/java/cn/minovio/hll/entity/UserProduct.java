/*
 * Carries an order flag and an order id from one Android component to another as a Parcelable.
 * writeToParcel and the Parcel constructor move the byte first and then the string, and that order
 * must stay the same on both sides.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProduct implements Parcelable {
    /**
     * Kept as a byte so it maps straight onto writeByte and readByte.
     */
    public byte user_is_order;
    public String order_id;
    public UserProduct(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.user_is_order);
        dest.writeString(this.order_id);
    }

    /**
     * Reads in the same order as writeToParcel: the flag byte first, then the order id.
     */
    protected UserProduct(Parcel in) {
        this.user_is_order = in.readByte();
        this.order_id = in.readString();
    }

    public static final Creator<UserProduct> CREATOR = new Creator<UserProduct>() {
        @Override
        public UserProduct createFromParcel(Parcel in) {
            return new UserProduct(in);
        }

        @Override
        public UserProduct[] newArray(int size) {
            return new UserProduct[size];
        }
    };
}
