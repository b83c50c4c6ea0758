/*
 * Holds one album: its id, name, cover image, number of works and a local operate flag. It is
 * passed between screens as a Parcelable, and its five fields are written and read back in the
 * same order.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作品集（专辑）
 */
public class CollectionsModel implements Parcelable {
    private int id;          // 作品集ID
    private String name;     // 作品集名称
    private String pic;      // 封面图片
    private int number;      // 作品数量
    /**
     * 列表中的操作状态，只在本地使用：1 显示操作按钮，0 不显示
     */
    private int operate;

    public CollectionsModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeInt(this.number);
        // operate is parcelled too, so a list passed to another screen keeps which rows show their
        // action buttons.
        dest.writeInt(this.operate);
    }

    protected CollectionsModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.number = in.readInt();
        // The read order must match writeToParcel: id, name, pic, number, operate.
        this.operate = in.readInt();
    }

    /**
     * Parcel looks up this static CREATOR by name to rebuild albums, singly or as arrays through
     * newArray.
     */
    public static final Creator<CollectionsModel> CREATOR = new Creator<CollectionsModel>() {
        @Override
        public CollectionsModel createFromParcel(Parcel source) {
            return new CollectionsModel(source);
        }

        @Override
        public CollectionsModel[] newArray(int size) {
            return new CollectionsModel[size];
        }
    };
}
