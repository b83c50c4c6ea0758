/*
 * Describes a tag that serves both as a work category, identified by product_type, and as a user
 * tag, identified by user_tag_id. It carries a name, a picture, the attributes the category asks
 * for and a selection flag. It is Parcelable, and both sides handle the six fields in one order:
 * product_type, tagname, tag_pic, user_tag_id, tag_info_list, selected.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签：作品类别（product_type）、用户身份/兴趣标签（user_tag_id）共用。
 */
public class Tags implements Parcelable {
    private int product_type;        // 类别ID
    private String tagname;          // 标签名称
    private String tag_pic;          // 标签图片
    private String user_tag_id;      // 用户标签ID
    /**
     * Starts empty. After a Parcel round trip it holds a new list of newly built TagInfo objects,
     * or null if a null list was written.
     */
    private List<TagInfo> tag_info_list = new ArrayList<>(); // 该类别需要填写的属性
    /**
     * 列表中是否选中，只在本地使用
     */
    public boolean selected;

    public Tags() {
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getTag_pic() {
        return tag_pic;
    }

    public void setTag_pic(String tag_pic) {
        this.tag_pic = tag_pic;
    }

    public String getUser_tag_id() {
        return user_tag_id;
    }

    public void setUser_tag_id(String user_tag_id) {
        this.user_tag_id = user_tag_id;
    }

    public List<TagInfo> getTag_info_list() {
        return tag_info_list;
    }

    public void setTag_info_list(List<TagInfo> tag_info_list) {
        this.tag_info_list = tag_info_list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.product_type);
        dest.writeString(this.tagname);
        dest.writeString(this.tag_pic);
        dest.writeString(this.user_tag_id);
        dest.writeTypedList(this.tag_info_list);
        // The flag is stored as one byte, 1 for true and 0 for false; the constructor reads any
        // nonzero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected Tags(Parcel in) {
        this.product_type = in.readInt();
        this.tagname = in.readString();
        this.tag_pic = in.readString();
        this.user_tag_id = in.readString();
        // TagInfo.CREATOR builds each element. This read must come after user_tag_id and before
        // the selected byte, to match writeToParcel.
        this.tag_info_list = in.createTypedArrayList(TagInfo.CREATOR);
        this.selected = in.readByte() != 0;
    }

    public static final Creator<Tags> CREATOR = new Creator<Tags>() {
        @Override
        public Tags createFromParcel(Parcel source) {
            return new Tags(source);
        }

        @Override
        public Tags[] newArray(int size) {
            return new Tags[size];
        }
    };
}
