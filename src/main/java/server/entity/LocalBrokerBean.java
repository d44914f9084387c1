/*
 * Carries one broker's id, name, avatar and served-client count between screens as a Parcelable.
 * The setters fill it, and writeToParcel writes id first, then the three strings. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package server.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The broker shown on the surroundings map: id, name, avatar and the number of clients
 * served (num). It travels there in an Intent.
 */
public class LocalBrokerBean implements Parcelable {

    private int id;
    private String name;
    private String avatar;
    /**
     * num is a String, not an int, so the count is kept as received and must be parsed before any
     * arithmetic.
     */
    private String num;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public LocalBrokerBean() {
    }

    /**
     * Must read in the order writeToParcel writes: readInt for id, then name, avatar and num.
     * Swapping two readString calls would silently swap those values.
     */
    protected LocalBrokerBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        avatar = in.readString();
        num = in.readString();
    }

    public static final Creator<LocalBrokerBean> CREATOR = new Creator<LocalBrokerBean>() {
        @Override
        public LocalBrokerBean createFromParcel(Parcel in) {
            return new LocalBrokerBean(in);
        }

        @Override
        public LocalBrokerBean[] newArray(int size) {
            return new LocalBrokerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(num);
    }
}
