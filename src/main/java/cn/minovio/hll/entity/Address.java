/*
 * Holds one shipping address that can be passed between screens as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: id, name, phone, address, then
 * the default flag.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址。is_default 为 1 表示默认地址。
 */
public class Address implements Parcelable {
    private String id;          // 地址ID
    private String realname;    // 收货人
    private String phone;       // 联系电话
    private String address;     // 详细地址
    private int is_default;     // 是否默认地址 0 否 1 是

    public Address() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.realname);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        // The flag is written last. A new field must go at the same place in both writeToParcel
        // and the Parcel constructor, or every later read shifts and returns wrong values.
        dest.writeInt(this.is_default);
    }

    /**
     * Fields are read in exactly the write order, and a string written as null reads back as null.
     */
    protected Address(Parcel in) {
        this.id = in.readString();
        this.realname = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.is_default = in.readInt();
    }

    /**
     * Parcel looks up this static CREATOR by name to rebuild an Address, for example from Intent
     * extras.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
