// Stand-in for the cityselect city-picker library (not served by the registry): one city in the
// picker. The app stores it as JSON (Gson) and passes it in an Intent, so it is a plain
// Serializable bean; extra is a free value kept with the city.
package com.cretin.tools.cityselect.model;

import java.io.Serializable;

public class CityModel implements Serializable {
    private String cityName;
    private String extra;

    public CityModel() {
    }

    public CityModel(String cityName) {
        this.cityName = cityName;
    }

    public CityModel(String cityName, String extra) {
        this.cityName = cityName;
        this.extra = extra;
    }

    public String getCityName() {
        return cityName;
    }
}
