/*
 * Wraps one card of shared content as an int cardType plus one User and three ShareItem slots, and
 * makes it Parcelable. writeToParcel and the protected Parcel constructor handle the int and then
 * the four models in the same order, and a slot left null is written as null and read back as
 * null.
 */
package cn.minovio.hll.entity.share;

import android.os.Parcel;
import android.os.Parcelable;

import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.User;

public class ShareContentCard implements Parcelable {
    /**
     * Plain int with no check here; this class does not decide which slots go with which value.
     */
    private int cardType;
    private User userModel;
    private ShareItem sellModel;
    private ShareItem auctionModel;
    private ShareItem shareModel;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public User getUserModel() {
        return userModel;
    }

    public void setUserModel(User userModel) {
        this.userModel = userModel;
    }

    public ShareItem getSellModel() {
        return sellModel;
    }

    public void setSellModel(ShareItem sellModel) {
        this.sellModel = sellModel;
    }

    public ShareItem getAuctionModel() {
        return auctionModel;
    }

    public void setAuctionModel(ShareItem auctionModel) {
        this.auctionModel = auctionModel;
    }

    public ShareItem getShareModel() {
        return shareModel;
    }

    public void setShareModel(ShareItem shareModel) {
        this.shareModel = shareModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardType);
        // Nested models are written with flag 0, not the flags passed in, so the caller's flags
        // are not forwarded to User or ShareItem.
        dest.writeParcelable(userModel, 0);
        dest.writeParcelable(sellModel, 0);
        dest.writeParcelable(auctionModel, 0);
        dest.writeParcelable(shareModel, 0);
    }

    public ShareContentCard() {
    }

    protected ShareContentCard(Parcel in) {
        this.cardType = in.readInt();
        this.userModel = in.readParcelable(User.class.getClassLoader());
        // The three ShareItem reads must stay in sell, auction, share order, since all three have
        // one type and a swap would not fail.
        this.sellModel = in.readParcelable(ShareItem.class.getClassLoader());
        this.auctionModel = in.readParcelable(ShareItem.class.getClassLoader());
        this.shareModel = in.readParcelable(ShareItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareContentCard> CREATOR = new Parcelable.Creator<ShareContentCard>() {
        @Override
        public ShareContentCard createFromParcel(Parcel source) {
            return new ShareContentCard(source);
        }

        @Override
        public ShareContentCard[] newArray(int size) {
            return new ShareContentCard[size];
        }
    };
}
