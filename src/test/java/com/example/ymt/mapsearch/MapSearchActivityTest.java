/*
 * Robolectric tests drive the map search screen against the test servers, so the map, its markers
 * and the city's buildings come from real calls. The first test reaches the screen from the
 * listings tab of the main screen. It zooms out so buildings group, taps a group and checks the
 * camera zooms onto it. It then taps a single building's marker, opens a listing from the dialog
 * that appears, and repeats this after a name search. The second test saves a city with no
 * buildings and expects a toast. Taps are made by projecting a latitude and longitude to view
 * pixels with Web Mercator maths, relative to the camera target at the centre of the view.
 */
package com.example.ymt.mapsearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.cretin.tools.cityselect.model.CityModel;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.fragment.Taps;
import com.example.ymt.util.CityHelper;
import com.example.ymt.util.SPTools;
import com.example.ymt.weight.MapBuildingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: finding buildings on the map, from the listings tab. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchActivityTest extends WithServers {

    @Before
    public void newInstall() {
        // Runs before each test so that preferences saved by an earlier test, such as a chosen
        // city, cannot change what the screen loads.
        SPTools.clear();
    }

    @Test
    public void regionClustersSplitAndABuildingOpensFromItsMarker() throws Exception {
        MainActivity main = TestServers.openMain();
        main.findViewById(R.id.tv_tab_house).performClick();
        // The tab switch commits its fragment on the main looper, and findFragmentByTag would
        // return null until it has run.
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("tab_house").getView().findViewById(R.id.tv_location).performClick();
        Activity map = Taps.follow(main);
        assertEquals(MapSearchActivity.class, map.getClass());
        MapView mapView = map.findViewById(R.id.mMapView);
        // The camera fits the city's buildings: close enough that each building is its own marker.
        TestServers.waitFor(() -> mapView.getMap().getCameraPosition().zoom > 10);

        // Zoomed out, the buildings group by region; a tap on a group zooms in on it.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(mapView.getMap().getCameraPosition().target, 9));
        // The camera move regroups the markers on the main looper, so the tap must wait for that
        // or it would hit the layout of the earlier zoom.
        shadowOf(Looper.getMainLooper()).idle();
        // At zoom 9 this point lies on a region group, not on a single building.
        tap(mapView, 31.229, 121.456);
        TestServers.waitFor(() -> mapView.getMap().getCameraPosition().zoom > 10);
        // A tap on a group only moves the camera; the building dialog must not open.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MapBuildingDialog);
        // The 静安区 group: its two buildings fill the view.
        assertEquals(31.2675, mapView.getMap().getCameraPosition().target.latitude, 0.005);

        // Under the camera the group tap left, this point hits one building's marker, and
        // dialogWith waits for the dialog holding the rv_item list.
        tap(mapView, 31.306, 121.447);
        Dialog dialog = TestServers.dialogWith(R.id.rv_item);
        assertTrue(dialog instanceof MapBuildingDialog && dialog.isShowing());
        Taps.tapRow(dialog.findViewById(R.id.rv_item), "彭浦悦城");
        Intent details = shadowOf(map).getNextStartedActivity();
        assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The listing id travels as the int extra "houseId"; the default of 0 would mean it was
        // never put.
        assertEquals(10, details.getIntExtra("houseId", 0));
        // Closed so that the dialog opened by the later tap is the only one showing.
        dialog.dismiss();

        // Search by name: only the matching buildings stay on the map.
        EditText name = map.findViewById(R.id.etContent);
        name.setText("张江");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the field's editor action listener,
        // as the keyboard's search key would.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the search only a few buildings remain, so the fitted camera ends up much closer
        // than zoom 15.
        TestServers.waitFor(() -> mapView.getMap().getCameraPosition().zoom > 15);
        tap(mapView, 31.207, 121.601);
        Taps.tapRow(TestServers.dialogWith(R.id.rv_item).findViewById(R.id.rv_item), "张江云锦");
        assertEquals(12, shadowOf(map).getNextStartedActivity().getIntExtra("houseId", 0));
    }

    @Test
    public void aCityWithoutBuildingsIsSaidSo() throws Exception {
        CityHelper.saveCity(new CityModel("北京市"));
        Activity map = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        // The load is asynchronous, so the toast is polled for rather than read at once.
        TestServers.waitFor(() -> "该城市暂无房源".equals(TestServers.toast()));
        assertTrue(Taps.shows(map.findViewById(R.id.tvCityName), "北京市"));
    }

    /** A finger's tap on the map where the point (lat, lng) is shown, as the map projects it. */
    private static void tap(MapView mapView, double lat, double lng) {
        // The markers of a new camera or list are placed on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The projection uses the live camera, so a tap always lands relative to where the map
        // currently looks.
        CameraPosition camera = mapView.getMap().getCameraPosition();
        // The pixel offset from the target is added to the view centre. For example, at zoom 9 the
        // world is 256·2⁹ = 131072 px wide, so 0.01° of longitude is 0.01/360·131072 ≈ 3.6 px.
        float x = (float) (worldX(lng, camera.zoom) - worldX(camera.target.longitude, camera.zoom)) + mapView.getWidth() / 2f;
        float y = (float) (worldY(lat, camera.zoom) - worldY(camera.target.latitude, camera.zoom)) + mapView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Marker click handlers and camera moves post their work to the main looper, so it is
        // drained before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Longitude maps linearly onto the world width of 256·2^zoom pixels: −180 gives 0 and +180
     * gives the full width.
     */
    private static double worldX(double lng, float zoom) {
        return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    private static double worldY(double lat, float zoom) {
        // The sine of the latitude feeds the Mercator stretch that follows.
        double sin = Math.sin(Math.toRadians(lat));
        // log((1+s)/(1−s))/(4π) is the Mercator y, so the equator (s = 0) gives half the world
        // height, and points further north get smaller y, as screen rows do.
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }
}
