// Stand-in for the AMap search SDK (a network service, not rebuilt here): one search hit. The app
// runs no search and reads nothing from it; it only names the type in a listener.
package com.amap.api.services.core;

public class PoiItem {
}
