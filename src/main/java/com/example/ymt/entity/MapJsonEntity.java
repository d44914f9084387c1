package com.example.ymt.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One place near a house (bus stop, station, school, shop or hospital): name, coordinates and the
 * distance in metres. position is its index on the map screen, set there, and not parcelled.
 */
public class MapJsonEntity implements Parcelable {

    private String name;
    private double lat;
    private double lng;
    private String distance;
    private int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getDistance() {
        return distance;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in MapJsonEntity(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.distance);
    }

    public MapJsonEntity() {
    }

    protected MapJsonEntity(Parcel in) {
        this.name = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.distance = in.readString();
    }

    public static final Parcelable.Creator<MapJsonEntity> CREATOR = new Parcelable.Creator<MapJsonEntity>() {
        @Override
        public MapJsonEntity createFromParcel(Parcel source) {
            return new MapJsonEntity(source);
        }

        @Override
        public MapJsonEntity[] newArray(int size) {
            return new MapJsonEntity[size];
        }
    };
}
