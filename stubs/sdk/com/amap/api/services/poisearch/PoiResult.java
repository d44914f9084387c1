// Stand-in for the AMap search SDK (a network service, not rebuilt here): a page of search hits. The
// app runs no search and reads nothing from it; it only names the type in a listener.
package com.amap.api.services.poisearch;

public class PoiResult {
}
