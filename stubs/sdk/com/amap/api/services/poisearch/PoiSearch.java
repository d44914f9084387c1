// Stand-in for the AMap search SDK (a network service, not rebuilt here): the app runs no POI search;
// it only implements the result listener, so only that is here.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
