/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so no instance carries any data across a Parcel.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投票作品所参加的校园活动（school_activity）。
 * VotesModel 只保存并传递它，界面不读取其中的内容，所以这里没有字段。
 */
public class SchoolActivityModel implements Parcelable {

    public SchoolActivityModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no bytes, which matches the empty Parcel constructor. Adding a field means writing it
     * here and reading it there, in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected SchoolActivityModel(Parcel in) {
    }

    public static final Creator<SchoolActivityModel> CREATOR = new Creator<SchoolActivityModel>() {
        @Override
        public SchoolActivityModel createFromParcel(Parcel source) {
            return new SchoolActivityModel(source);
        }

        @Override
        public SchoolActivityModel[] newArray(int size) {
            return new SchoolActivityModel[size];
        }
    };
}
