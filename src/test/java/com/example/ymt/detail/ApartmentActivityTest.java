/*
 * Reaches floor plans through a building's page. openPlan opens the building, taps a row of its
 * plan list, follows into ApartmentActivity and waits until the plan's name is filled. Tests then
 * check the header, subscribing and collecting after login, sharing, the links to the building and
 * its other plans, a plan id that does not load, and plans whose data has no images. Collecting is
 * checked against the server through layoutCollected and again by reopening the page.
 */
package com.example.ymt.detail;

import android.content.Intent;
import android.widget.TextView;

import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.util.SPTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

import backend.Backend;

import static com.example.ymt.detail.Taps.click;
import static com.example.ymt.detail.Taps.confirmation;
import static com.example.ymt.detail.Taps.dialog;
import static com.example.ymt.detail.Taps.follow;
import static com.example.ymt.detail.Taps.layoutCollected;
import static com.example.ymt.detail.Taps.logIn;
import static com.example.ymt.detail.Taps.openHouse;
import static com.example.ymt.detail.Taps.row;
import static com.example.ymt.detail.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: a floor plan's page and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ApartmentActivityTest extends WithServers {

    @Before
    public void newUser() {
        SPTools.clear();
    }

    @Test
    public void aPlanShowsSubscribesCollectsAndShares() throws Exception {
        // Building 4, first row of its plan list.
        ApartmentActivity plan = openPlan(4, 0);
        assertEquals("A户型 3室2厅2卫", ((TextView) plan.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1121万/套", ((TextView) plan.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("本楼盘其他户型（2）", ((TextView) plan.findViewById(R.id.tv_qthx)).getText().toString());

        // Subscribing to price changes logs in first.
        click(plan, R.id.tvSubscribePriceChange);
        // The first tap only asks for login; the second tap, made as the logged-in user,
        // subscribes.
        logIn(plan, "13800007101");
        click(plan, R.id.tvSubscribePriceChange);
        // The confirmation shows the user's phone with its middle four digits masked: 13800007101
        // becomes 138****7101.
        assertTrue(confirmation().contains("138****7101"));
        dialog().dismiss();

        // Collecting is kept by the server: the page opened again shows it collected.
        assertFalse(plan.findViewById(R.id.tvCollect).isSelected());
        // The selected state flips at once on the tap; waitFor then polls until the server holds
        // the collection for the plan's id extra.
        click(plan, R.id.tvCollect);
        assertTrue(plan.findViewById(R.id.tvCollect).isSelected());
        TestServers.waitFor(() -> layoutCollected(plan.getIntent().getIntExtra("id", 0)));
        // A new activity knows the collected state only from the server's reply, hence the second
        // wait.
        ApartmentActivity again = openPlan(4, 0);
        TestServers.waitFor(() -> again.findViewById(R.id.tvCollect).isSelected());

        click(again, R.id.tvShare);
        // In this test environment sharing ends in this toast.
        TestServers.waitFor(() -> "您还没有安装微信".equals(TestServers.toast()));
    }

    @Test
    public void aPlanLeadsToItsBuildingAndItsOtherPlans() throws Exception {
        ApartmentActivity plan = openPlan(4, 1);
        // The other-plans screen gets the building's id, 4, not the plan's.
        click(plan, R.id.tvHouseOther);
        Intent others = shadowOf(plan).getNextStartedActivity();
        assertEquals(HouseTypeActivity.class.getName(), others.getComponent().getClassName());
        assertEquals(4, others.getIntExtra("houseId", 0));

        click(plan, R.id.rlHouseParent);
        Intent building = shadowOf(plan).getNextStartedActivity();
        assertEquals(HouseDetailsActivity.class.getName(), building.getComponent().getClassName());
        assertEquals(4, building.getIntExtra("houseId", 0));
    }

    @Test
    public void aPlanThatDidNotLoadTakesNoTaps() throws Exception {
        // Id 999 is not in the test data; the taps come without waiting, and neither may start a
        // screen.
        ApartmentActivity plan = Robolectric.buildActivity(ApartmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApartmentActivity.class).putExtra("id", 999)).setup().get();
        click(plan, R.id.rlHouseParent);
        click(plan, R.id.tvHouseOther);
        // null: the shadow recorded no started activity for either tap.
        assertEquals(null, shadowOf(plan).getNextStartedActivity());
    }

    @Test
    public void plansThatComeWithoutImagesAreListed() throws Exception {
        // Reads the backend's data from its path under the working directory and gives every
        // layout an empty images array.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
        for (JsonElement layout : data.getAsJsonArray("layouts")) {
            layout.getAsJsonObject().add("images", new JsonArray());
        }
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        // The property names the temporary copy before Backend.reset; finally clears it before a
        // second reset, so later tests and classes reset onto the usual data even if the test
        // fails.
        System.setProperty("ymt.backend_data", file.toString());
        try {
            Backend.reset();
            ApartmentActivity plan = openPlan(4, 0);
            // Row 1 of the other-plans list still shows C户型, though it has no images.
            assertTrue(texts(row(plan, R.id.rv_blphx, 1)).contains("C户型"));
        } finally {
            System.clearProperty("ymt.backend_data");
            Backend.reset();
        }
    }

    /** The plan at position of a building's page, once loaded. */
    private static ApartmentActivity openPlan(int houseId, int position) throws Exception {
        // position is a row of the building's plan list, so it must be below that list's row
        // count.
        HouseDetailsActivity details = openHouse(houseId);
        click(row(details, R.id.rv_huxing, position));
        ApartmentActivity plan = follow(details, ApartmentActivity.class);
        TextView name = plan.findViewById(R.id.tv_name);
        TestServers.waitFor(() -> name.getText().length() > 0);
        return plan;
    }
}
