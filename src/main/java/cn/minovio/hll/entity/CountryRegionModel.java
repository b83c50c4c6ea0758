/*
 * Describes one country or region with its dialing code and the first letter of its name, and can
 * be passed between Android components as a Parcelable. Values come either from the four-argument
 * constructor or from the setters. The Parcel constructor restores them in the order writeToParcel
 * wrote them: id, name, code, letter.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 国家和地区的手机区号
 */
public class CountryRegionModel implements Parcelable {
    private String id;
    private String name;     // 国家或地区名称
    private String code;     // 区号，如 +86
    /**
     * Stored as a plain string; nothing here checks that it is one character or upper case.
     */
    private String letter;   // 名称首字母

    public CountryRegionModel() {
    }

    public CountryRegionModel(String id, String name, String code, String letter) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.letter = letter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.letter);
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. All four are strings,
     * so reordering one side would not fail; it would silently put, for example, the name into
     * code.
     */
    protected CountryRegionModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.code = in.readString();
        this.letter = in.readString();
    }

    public static final Creator<CountryRegionModel> CREATOR = new Creator<CountryRegionModel>() {
        @Override
        public CountryRegionModel createFromParcel(Parcel source) {
            return new CountryRegionModel(source);
        }

        @Override
        public CountryRegionModel[] newArray(int size) {
            return new CountryRegionModel[size];
        }
    };
}
