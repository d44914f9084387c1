// Stand-in for the cityselect city-picker library (not served by the registry): what the picker
// reports, a chosen city or the cancel button.
package com.cretin.tools.cityselect.callback;

import com.cretin.tools.cityselect.model.CityModel;

public interface OnCitySelectListener {
    void onCitySelect(CityModel cityModel);

    void onSelectCancel();
}
