package server.entity;

import java.util.List;

/**
 * The home page ads: data1 opens as a dialog, data2 and data3 fill the two banners.
 */
public class AdverMainEntity {

    private List<AdvertEntity> data1;
    private List<AdvertEntity> data2;
    private List<AdvertEntity> data3;

    public List<AdvertEntity> getData1() {
        return data1;
    }

    public List<AdvertEntity> getData2() {
        return data2;
    }

    public List<AdvertEntity> getData3() {
        return data3;
    }
}
