/*
 * Describes one picture by its relative path, three sized addresses and its pixel size, and can be
 * passed through a Parcel. The no-argument constructor leaves every string null and width and
 * height at 0 until setters fill them. The one-string constructor points every address at the same
 * location. writeToParcel and the Parcel constructor move the six fields in the same order.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片信息：原图相对路径 pic_url，缩略图、大图、超大图地址，以及原图宽高（像素）。
 */
public class Image implements Parcelable {
    public String pic_url;        // 图片相对路径（本地图片为 "file://" 开头的路径）
    public String thumb_image;    // 缩略图
    public String large_image;    // 大图
    public String extreme_image;  // 超大图
    public int width;
    public int height;

    public Image() {
    }

    /**
     * 用一个地址（如本地选择的 "file://" 图片）建立图片，各尺寸都指向这个地址。
     */
    public Image(String url) {
        // All four addresses get the same value, so code that reads thumb_image or large_image
        // also works for a local file. Width and height stay 0, because nothing here measures the
        // file.
        this.pic_url = url;
        this.thumb_image = url;
        this.large_image = url;
        this.extreme_image = url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public String getLarge_image() {
        return large_image;
    }

    public void setLarge_image(String large_image) {
        this.large_image = large_image;
    }

    public String getExtreme_image() {
        return extreme_image;
    }

    public void setExtreme_image(String extreme_image) {
        this.extreme_image = extreme_image;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pic_url);
        dest.writeString(this.thumb_image);
        dest.writeString(this.large_image);
        dest.writeString(this.extreme_image);
        // Width and height come after the four strings; the Parcel constructor reads them back in
        // this same order.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected Image(Parcel in) {
        this.pic_url = in.readString();
        this.thumb_image = in.readString();
        this.large_image = in.readString();
        this.extreme_image = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
