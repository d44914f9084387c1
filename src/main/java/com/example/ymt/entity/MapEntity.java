/*
 * Carries a pair of doubles, la and ln, plus five lists of nearby points grouped as bus, subway,
 * school, shop and hospital, so the whole set can be passed as a Parcelable. writeToParcel and the
 * Parcel constructor must use the same field order: the five lists, then la, then ln. Parcel reads
 * are positional, so any mismatch breaks the result. Each list element is rebuilt through
 * MapJsonEntity.CREATOR.
 */
package com.example.ymt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MapEntity implements Parcelable {
    private List<MapJsonEntity> nearby_bus_json_arr;
    private List<MapJsonEntity> nearby_subway_json_arr;
    private List<MapJsonEntity> nearby_school_json_arr;
    private List<MapJsonEntity> nearby_shop_json_arr;
    private List<MapJsonEntity> nearby_hospital_json_arr;
    private double la;
    private double ln;

    public List<MapJsonEntity> getNearby_bus_json_arr() {
        return nearby_bus_json_arr;
    }

    public void setNearby_bus_json_arr(List<MapJsonEntity> nearby_bus_json_arr) {
        this.nearby_bus_json_arr = nearby_bus_json_arr;
    }

    public List<MapJsonEntity> getNearby_subway_json_arr() {
        return nearby_subway_json_arr;
    }

    public void setNearby_subway_json_arr(List<MapJsonEntity> nearby_subway_json_arr) {
        this.nearby_subway_json_arr = nearby_subway_json_arr;
    }

    public List<MapJsonEntity> getNearby_school_json_arr() {
        return nearby_school_json_arr;
    }

    public void setNearby_school_json_arr(List<MapJsonEntity> nearby_school_json_arr) {
        this.nearby_school_json_arr = nearby_school_json_arr;
    }

    public List<MapJsonEntity> getNearby_shop_json_arr() {
        return nearby_shop_json_arr;
    }

    public void setNearby_shop_json_arr(List<MapJsonEntity> nearby_shop_json_arr) {
        this.nearby_shop_json_arr = nearby_shop_json_arr;
    }

    public List<MapJsonEntity> getNearby_hospital_json_arr() {
        return nearby_hospital_json_arr;
    }

    public void setNearby_hospital_json_arr(List<MapJsonEntity> nearby_hospital_json_arr) {
        this.nearby_hospital_json_arr = nearby_hospital_json_arr;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLn() {
        return ln;
    }

    public void setLn(double ln) {
        this.ln = ln;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length of -1 for a null list, so a null list reads back as null
        // and an empty list reads back as empty.
        dest.writeTypedList(this.nearby_bus_json_arr);
        dest.writeTypedList(this.nearby_subway_json_arr);
        dest.writeTypedList(this.nearby_school_json_arr);
        dest.writeTypedList(this.nearby_shop_json_arr);
        dest.writeTypedList(this.nearby_hospital_json_arr);
        // Written after the lists; a new field has to be added at the same spot in both methods.
        dest.writeDouble(this.la);
        dest.writeDouble(this.ln);
    }

    /**
     * Builds an empty instance in which all lists are null and both doubles are 0.0.
     */
    public MapEntity() {
    }

    protected MapEntity(Parcel in) {
        // These reads must mirror writeToParcel exactly, since reading out of order would shift
        // every later value.
        this.nearby_bus_json_arr = in.createTypedArrayList(MapJsonEntity.CREATOR);
        this.nearby_subway_json_arr = in.createTypedArrayList(MapJsonEntity.CREATOR);
        this.nearby_school_json_arr = in.createTypedArrayList(MapJsonEntity.CREATOR);
        this.nearby_shop_json_arr = in.createTypedArrayList(MapJsonEntity.CREATOR);
        this.nearby_hospital_json_arr = in.createTypedArrayList(MapJsonEntity.CREATOR);
        this.la = in.readDouble();
        this.ln = in.readDouble();
    }

    /**
     * Android finds this static field by name to recreate instances from a Parcel, and newArray
     * backs typed array reads.
     */
    public static final Parcelable.Creator<MapEntity> CREATOR = new Parcelable.Creator<MapEntity>() {
        @Override
        public MapEntity createFromParcel(Parcel source) {
            return new MapEntity(source);
        }

        @Override
        public MapEntity[] newArray(int size) {
            return new MapEntity[size];
        }
    };

    @Override
    public String toString() {
        // The lists print through their own toString, so each element's toString appears inline.
        return "MapEntity{" +
                "nearby_bus_json_arr=" + nearby_bus_json_arr +
                ", nearby_subway_json_arr=" + nearby_subway_json_arr +
                ", nearby_school_json_arr=" + nearby_school_json_arr +
                ", nearby_shop_json_arr=" + nearby_shop_json_arr +
                ", nearby_hospital_json_arr=" + nearby_hospital_json_arr +
                ", la=" + la +
                ", ln=" + ln +
                '}';
    }
}
