/*
 * A region node read from a JSON list. A province's city list holds its cities, which are Area
 * objects themselves. The class is Parcelable so a chosen region can be passed between screens.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 地区（来自 assets/provinces.json）：省份带有下属城市列表 city，城市的 city 为 null。
 */
public class Area implements Parcelable {
    private int id;            // 地区ID
    private String name;       // 地区名称
    private List<Area> city;   // 下属城市

    public Area() {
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

    public List<Area> getCity() {
        return city;
    }

    public void setCity(List<Area> city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // Each city is written with its own writeToParcel, so a province carries its whole city
        // list. A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.city);
    }

    protected Area(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // The same CREATOR rebuilds each city, one level down.
        this.city = in.createTypedArrayList(Area.CREATOR);
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel source) {
            return new Area(source);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
