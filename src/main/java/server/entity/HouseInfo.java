/*
 * Holds one house's id, name, place, unit price, space range and image so it can travel inside an
 * Intent as a Parcelable. The setters fill it, writeToParcel flattens the fields, and CREATOR
 * rebuilds them through the Parcel constructor. The write side and the read side must list the
 * same fields in the same order, because a Parcel keeps no field names, only a sequence of values.
 */
package server.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The house (estate) shown on top of the comment page. It travels there in an Intent.
 */
public class HouseInfo implements Parcelable {

    private int id;
    private String name;
    private String prov;
    private String city;
    private String price;
    private String min_space;
    private String max_space;
    private String imageUrl;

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

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMin_space() {
        return min_space;
    }

    public void setMin_space(String min_space) {
        this.min_space = min_space;
    }

    public String getMax_space() {
        return max_space;
    }

    public void setMax_space(String max_space) {
        this.max_space = max_space;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public HouseInfo() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: the int id first, then
     * the seven strings. A new field has to be added at the same position in both methods, or
     * every later value shifts into the wrong field.
     */
    protected HouseInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        prov = in.readString();
        city = in.readString();
        price = in.readString();
        min_space = in.readString();
        max_space = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the object, so it must
     * stay public static final.
     */
    public static final Creator<HouseInfo> CREATOR = new Creator<HouseInfo>() {
        @Override
        public HouseInfo createFromParcel(Parcel in) {
            return new HouseInfo(in);
        }

        @Override
        public HouseInfo[] newArray(int size) {
            return new HouseInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(prov);
        dest.writeString(city);
        dest.writeString(price);
        dest.writeString(min_space);
        dest.writeString(max_space);
        dest.writeString(imageUrl);
    }
}
