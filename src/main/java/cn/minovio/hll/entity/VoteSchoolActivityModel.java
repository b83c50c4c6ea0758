/*
 * Carries one entry's voting state for a school activity, such as whether the user has voted, the
 * vote count, submission status, category, ranking and tag, and lets Android pass it between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle values by position,
 * so both must keep the same order. The platform rebuilds instances through CREATOR.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VoteSchoolActivityModel implements Parcelable {
    /**
     * A primitive int, so it reads 0, which is neither of the two listed codes, until a setter or
     * the Parcel constructor assigns it.
     */
    private int is_votes;//        1:已投票,2:未投票
    private String votes_num;//    投票数
    private String vote_status;//    0：撤票 1:已提交
    private String votes_product_type;// 投票的作品类别
    private String paiming;//    顺序
    private String tag_name;//        标签
    /**
     * Boxed Integer, so unlike is_votes it is null until setVote_button is called.
     */
    private Integer vote_button;

    public Integer getVote_button() {
        return vote_button;
    }

    public void setVote_button(Integer vote_button) {
        this.vote_button = vote_button;
    }

    public int getIs_votes() {
        return is_votes;
    }

    public void setIs_votes(int is_votes) {
        this.is_votes = is_votes;
    }

    public String getVotes_num() {
        return votes_num;
    }

    public void setVotes_num(String votes_num) {
        this.votes_num = votes_num;
    }

    public String getVote_status() {
        return vote_status;
    }

    public void setVote_status(String vote_status) {
        this.vote_status = vote_status;
    }

    public String getVotes_product_type() {
        return votes_product_type;
    }

    public void setVotes_product_type(String votes_product_type) {
        this.votes_product_type = votes_product_type;
    }

    public String getPaiming() {
        return paiming;
    }

    public void setPaiming(String paiming) {
        this.paiming = paiming;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcelled content holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_votes);
        dest.writeString(this.votes_num);
        dest.writeString(this.vote_status);
        dest.writeString(this.votes_product_type);
        dest.writeString(this.paiming);
        dest.writeString(this.tag_name);
    }

    public VoteSchoolActivityModel() {
    }

    /**
     * Reads one int and then five strings, in exactly the order writeToParcel wrote them; swapping
     * any two reads would shift values into the wrong fields without any error.
     */
    protected VoteSchoolActivityModel(Parcel in) {
        this.is_votes = in.readInt();
        this.votes_num = in.readString();
        this.vote_status = in.readString();
        this.votes_product_type = in.readString();
        this.paiming = in.readString();
        this.tag_name = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name when unparcelling the class;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<VoteSchoolActivityModel> CREATOR = new Creator<VoteSchoolActivityModel>() {
        @Override
        public VoteSchoolActivityModel createFromParcel(Parcel source) {
            return new VoteSchoolActivityModel(source);
        }

        @Override
        public VoteSchoolActivityModel[] newArray(int size) {
            return new VoteSchoolActivityModel[size];
        }
    };


}
