/*
 * Holds one home-page banner: an id, the image to show and the link to open on tap. It is
 * Parcelable so a banner list can go into an Intent or Bundle, and the three strings are written
 * and read back in the same order.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页焦点图（广告）：图片地址和点击打开的链接。
 */
public class BannerModel implements Parcelable {
    private String advertId;    // 广告ID
    private String imageUrl;    // 图片地址
    private String advertUrl;   // 点击打开的链接

    public BannerModel() {
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, image, link, and the Parcel constructor must follow it exactly.
        dest.writeString(this.advertId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.advertUrl);
    }

    /**
     * Any of the three may come back null when null was written.
     */
    protected BannerModel(Parcel in) {
        this.advertId = in.readString();
        this.imageUrl = in.readString();
        this.advertUrl = in.readString();
    }

    public static final Creator<BannerModel> CREATOR = new Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel source) {
            return new BannerModel(source);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };
}
