/*
 * An object with no data when parcelled: writeToParcel writes nothing and the Parcel constructor
 * reads nothing. Both sides stay in step, so an order that contains it can still be parcelled.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单的取消信息（cancel_info）和退款信息（refund_info）。
 * 订单只保存并传递它，界面不读取其中的内容，所以这里没有字段。
 */
public class CancelInfoModel implements Parcelable {

    public CancelInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means writing it here and reading it in the Parcel constructor in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected CancelInfoModel(Parcel in) {
    }

    public static final Creator<CancelInfoModel> CREATOR = new Creator<CancelInfoModel>() {
        @Override
        public CancelInfoModel createFromParcel(Parcel source) {
            return new CancelInfoModel(source);
        }

        @Override
        public CancelInfoModel[] newArray(int size) {
            return new CancelInfoModel[size];
        }
    };
}
