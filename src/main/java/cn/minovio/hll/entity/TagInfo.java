/*
 * One attribute a category asks for when publishing: the Product field it maps to, a label, an
 * input hint and the entered value, all strings. It is Parcelable, so a filled-in list can travel
 * inside its Tags. writeToParcel and the Parcel constructor move the four strings in the same
 * order.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类别属性：发布作品时按类别填写的一项参数。key 是 Product 中对应的字段名，
 * name 是显示的名称，placeholder 是输入提示，value 是填写的值。
 */
public class TagInfo implements Parcelable {
    private String key;
    private String name;
    private String placeholder;
    /**
     * Starts null, so an attribute that was never filled in reads as null, not as an empty string.
     */
    private String value;

    public TagInfo() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.placeholder);
        dest.writeString(this.value);
    }

    /**
     * Reads key, name, placeholder and value in the order they were written. All four are strings,
     * so a mismatch would not fail; it would silently swap values.
     */
    protected TagInfo(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.placeholder = in.readString();
        this.value = in.readString();
    }

    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel source) {
            return new TagInfo(source);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };
}
