/*
 * Carries one row of the vote contribution ranking (rank, avatar, nickname, vote count) and
 * implements Parcelable so rows can be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the four fields in the same order, and CREATOR hands the
 * constructor to Android.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投票贡献榜的一项：名次、投票用户和票数。
 */
public class VoteRankModel implements Parcelable {
    private int rank;          // 名次，从 1 开始
    private String face;       // 用户头像
    private String nickname;   // 用户昵称
    /**
     * Kept as a String rather than an int, so it goes through writeString and readString.
     */
    private String count;      // 票数

    public VoteRankModel() {
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire order: rank, face, nickname, count. The Parcel
        // constructor reads them back in exactly this order, so a new field must be added at the
        // same position in both.
        dest.writeInt(this.rank);
        dest.writeString(this.face);
        dest.writeString(this.nickname);
        dest.writeString(this.count);
    }

    protected VoteRankModel(Parcel in) {
        this.rank = in.readInt();
        this.face = in.readString();
        this.nickname = in.readString();
        this.count = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays; it
     * only delegates to the protected Parcel constructor.
     */
    public static final Creator<VoteRankModel> CREATOR = new Creator<VoteRankModel>() {
        @Override
        public VoteRankModel createFromParcel(Parcel source) {
            return new VoteRankModel(source);
        }

        @Override
        public VoteRankModel[] newArray(int size) {
            return new VoteRankModel[size];
        }
    };
}
