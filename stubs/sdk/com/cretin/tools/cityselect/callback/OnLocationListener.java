// Stand-in for the cityselect city-picker library (not served by the registry): a tap on the
// current-location row of the picker.
package com.cretin.tools.cityselect.callback;

public interface OnLocationListener {
    void onLocation();
}
