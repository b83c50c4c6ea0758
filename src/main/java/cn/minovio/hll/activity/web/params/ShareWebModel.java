/*
 * Carries the image, title, link, description and one more title string of a share request, and
 * lets Android pass it between components as a Parcelable. A Parcel has no field names, so
 * writeToParcel and the Parcel constructor must handle the five strings in the same order. CREATOR
 * is what the platform calls to rebuild an instance from that stream.
 */
package cn.minovio.hll.activity.web.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareWebModel implements Parcelable {

    private String share_img;
    private String share_title;
    private String share_url;
    private String desc_content;
    private String share_title_tl;

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getDesc_content() {
        return desc_content;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public String getShare_title_tl() {
        return share_title_tl;
    }

    public void setShare_title_tl(String share_title_tl) {
        this.share_title_tl = share_title_tl;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is img, title, url, desc, title_tl, and the reading constructor depends on
        // this exact sequence; a new field must be added at the same spot in both.
        dest.writeString(this.share_img);
        dest.writeString(this.share_title);
        dest.writeString(this.share_url);
        dest.writeString(this.desc_content);
        dest.writeString(this.share_title_tl);
    }

    public ShareWebModel() {
    }

    protected ShareWebModel(Parcel in) {
        // Reads back in the order writeToParcel wrote, so swapping two lines here would put, for
        // example, the title into share_img.
        this.share_img = in.readString();
        this.share_title = in.readString();
        this.share_url = in.readString();
        this.desc_content = in.readString();
        this.share_title_tl = in.readString();
    }

    public static final Parcelable.Creator<ShareWebModel> CREATOR = new Parcelable.Creator<ShareWebModel>() {
        @Override
        public ShareWebModel createFromParcel(Parcel source) {
            return new ShareWebModel(source);
        }

        @Override
        public ShareWebModel[] newArray(int size) {
            return new ShareWebModel[size];
        }
    };

    @Override
    public String toString() {
        return "ShareWebModel{" +
                "share_img='" + share_img + '\'' +
                ", share_title='" + share_title + '\'' +
                ", share_url='" + share_url + '\'' +
                ", desc_content='" + desc_content + '\'' +
                ", share_title_tl='" + share_title_tl + '\'' +
                '}';
    }
}
