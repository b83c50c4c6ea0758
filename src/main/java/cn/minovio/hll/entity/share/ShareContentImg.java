/*
 * Wraps one Image with two booleans, mergeUp and mergeBottom, set only through their setters and
 * carried through a Parcel along with the image.
 */
package cn.minovio.hll.entity.share;

import android.os.Parcel;
import android.os.Parcelable;

import cn.minovio.hll.entity.Image;

public class ShareContentImg implements Parcelable {
    private boolean mergeUp, mergeBottom;
    private Image imageModel;

    public ShareContentImg(Image imageModel) {
        this.imageModel = imageModel;
    }

    public void setMergeUp(boolean mergeUp) {
        this.mergeUp = mergeUp;
    }

    public void setMergeBottom(boolean mergeBottom) {
        this.mergeBottom = mergeBottom;
    }

    public boolean isMergeUp() {
        return mergeUp;
    }

    public boolean isMergeBottom() {
        return mergeBottom;
    }

    public Image getImageModel() {
        return imageModel;
    }

    public void setImageModel(Image imageModel) {
        this.imageModel = imageModel;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as one byte, 1 for true and 0 for false, before the image.
        dest.writeByte(mergeUp ? (byte) 1 : (byte) 0);
        dest.writeByte(mergeBottom ? (byte) 1 : (byte) 0);
        dest.writeParcelable(imageModel, 0);
    }

    /**
     * Leaves imageModel null and both flags false; the other constructor sets only the image.
     */
    public ShareContentImg() {
    }

    protected ShareContentImg(Parcel in) {
        // Any nonzero byte reads as true; both bytes are read before the image to match the write
        // order.
        this.mergeUp = in.readByte() != 0;
        this.mergeBottom = in.readByte() != 0;
        this.imageModel = in.readParcelable(Image.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareContentImg> CREATOR = new Parcelable.Creator<ShareContentImg>() {
        @Override
        public ShareContentImg createFromParcel(Parcel source) {
            return new ShareContentImg(source);
        }

        @Override
        public ShareContentImg[] newArray(int size) {
            return new ShareContentImg[size];
        }
    };
}
