/*
 * Opens building 1's page, taps its map entry and builds PoiAroundSearchActivity from the intent
 * that tap started. The test then checks that the tab captions carry their place counts and that
 * the shared list changes its rows when another tab is tapped. A second test builds the screen
 * from no intent at all and checks that a tab tap leaves the list empty. SPTools.clear before each
 * test starts with no stored user.
 */
package com.example.ymt;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.ymt.detail.Taps.click;
import static com.example.ymt.detail.Taps.follow;
import static com.example.ymt.detail.Taps.openHouse;
import static com.example.ymt.detail.Taps.row;
import static com.example.ymt.detail.Taps.rows;
import static com.example.ymt.detail.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 22: a building's surroundings in five tabs, from its page. */
@RunWith(RobolectricTestRunner.class)
public class PoiAroundSearchActivityTest extends WithServers {

    @Before
    public void newUser() {
        SPTools.clear();
    }

    @Test
    public void eachTabListsItsPlacesByDistance() throws Exception {
        HouseDetailsActivity details = openHouse(1);
        click(details, R.id.tv_map);
        PoiAroundSearchActivity around = follow(details, PoiAroundSearchActivity.class);
        // Each caption ends with its place count in full-width parentheses: transit and medical
        // both hold 2.
        assertEquals("公交（2）", ((TextView) around.findViewById(R.id.rb_transit)).getText().toString());
        assertEquals("医疗（2）", ((TextView) around.findViewById(R.id.rb_medical)).getText().toString());
        RecyclerView places = around.findViewById(R.id.recyclerView);
        // Before any tap the list holds two rows; texts joins a row's strings with newlines,
        // giving its number, then the distance in metres.
        assertEquals(2, rows(places));
        assertEquals("1.滨江大道站\n384米\n", texts(row(places, 0)));

        // The metro tab reuses the same RecyclerView, now with its single station 768 metres away.
        click(around, R.id.rb_metro);
        assertEquals(1, rows(places));
        assertEquals("1.地铁陆家嘴站\n768米\n", texts(row(places, 0)));
        // The broker bar shows the building's broker.
        assertTrue(texts(around.findViewById(R.id.mDetailBottomView)).contains("王磊"));
    }

    @Test
    public void withoutAPlaceTheTabsStayEmpty() {
        // Built with no intent, so there is no building to search around.
        PoiAroundSearchActivity around = Robolectric.buildActivity(PoiAroundSearchActivity.class).setup().get();
        click(around, R.id.rb_metro);
        assertEquals(0, rows(around.findViewById(R.id.recyclerView)));
    }
}
