/*
 * A Parcelable holder for one courier company: an id, an initial letter, a pinyin name, a Chinese
 * name and a text flag for whether it is common. All five fields are Strings, so is_common must be
 * compared as text, not as a boolean. writeToParcel and the Parcel constructor move exactly these
 * five fields, in one fixed order.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LogisticCompanyModel implements Parcelable {
    // 数据ID
    private String id;
    // 首字母
    private String letter;
    // 快递拼音名
    private String com;
    // 快递中文名
    private String comcn;
    // 是否为热门物流
    private String is_common;
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getLetter() {
        return letter;
    }
    public void setLetter(String letter) {
        this.letter = letter;
    }
    public String getCom() {
        return com;
    }
    public void setCom(String com) {
        this.com = com;
    }
    public String getComcn() {
        return comcn;
    }
    public void setComcn(String comcn) {
        this.comcn = comcn;
    }
    public String getIs_common() {
        return is_common;
    }
    public void setIs_common(String is_common) {
        this.is_common = is_common;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, letter, com, comcn, is_common. The Parcel constructor reads in the same
        // order, and changing one side alone shifts every later value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.letter);
        dest.writeString(this.com);
        dest.writeString(this.comcn);
        dest.writeString(this.is_common);
    }

    /**
     * A public no-argument constructor is kept so that instances can be built and filled through
     * the setters, without a Parcel.
     */
    public LogisticCompanyModel() {
    }

    /**
     * Mirrors the write order exactly. A null written by writeString comes back as null from
     * readString.
     */
    protected LogisticCompanyModel(Parcel in) {
        this.id = in.readString();
        this.letter = in.readString();
        this.com = in.readString();
        this.comcn = in.readString();
        this.is_common = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one company and newArray to size an array of them.
     * The new slots start as null.
     */
    public static final Creator<LogisticCompanyModel> CREATOR = new Creator<LogisticCompanyModel>() {
        @Override
        public LogisticCompanyModel createFromParcel(Parcel source) {
            return new LogisticCompanyModel(source);
        }

        @Override
        public LogisticCompanyModel[] newArray(int size) {
            return new LogisticCompanyModel[size];
        }
    };
}
