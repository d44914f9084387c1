/*
 * Tests the keyword search opened from the home screen. The first test checks the hot labels and
 * searches "张江", then hands the result back to the home screen. It checks that the listings tab
 * shows the two matching buildings with the keyword in its box, and that the keyword is kept in
 * the history. The second test shows that an empty keyword is ignored and that clearing the
 * history also clears it for the next search page. Each test opens a fresh home screen. openSearch
 * keeps the intent it started, so that the search page's result can be handed back.
 */
package com.example.ymt.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.adapter.HomeResListAdapter;
import com.example.ymt.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.entity.HouseEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: searching by keyword from the home tab; the keyword reaches the listings tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends WithServers {

    private MainActivity main;
    /**
     * The last intent openSearch started, needed to hand the search page's result back to the home
     * screen.
     */
    private Intent started;

    @Before
    public void newInstall() throws Exception {
        SPTools.clear();
        TestServers.clicksAgain();
        main = TestServers.openMain();
    }

    @Test
    public void keywordReachesTheListingsAndStaysInHistory() throws Exception {
        SearchActivity search = openSearch();
        // The hot keywords come from the server, so the test waits for all four labels in order.
        TestServers.waitFor(() -> labels(search, R.id.lvHot).equals(Arrays.asList("陆家嘴滨江壹号", "静安华庭", "七宝新天地", "张江")));
        search("张江", search);
        // A search with a keyword closes the page with its result.
        assertTrue(search.isFinishing());
        // The listings tab, built now, asks for its first page and then for the keyword's, and shows the answer that
        // comes last: the calls run one after another here, so that they answer in the order they were asked.
        TestServers.callsInOrder(true);
        // Robolectric does not deliver the result on its own, so the test hands over the search
        // page's code and data with the intent that started it.
        shadowOf(main).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        View house = main.getSupportFragmentManager().findFragmentByTag("tab_house").getView();
        // Waits until the tab is shown and holds exactly the two matches, not a first page
        // answered too late.
        TestServers.waitFor(() -> house.isShown() && names(house).equals(Arrays.asList("张江科创公寓", "张江云锦")));
        TestServers.callsInOrder(false);
        assertEquals("张江", ((EditText) house.findViewById(R.id.et_search)).getText().toString());
        // A new search page shows the keyword as the only history entry.
        assertEquals(Collections.singletonList("张江"), labels(openSearch(), R.id.lvHistory));
    }

    @Test
    public void emptySearchIsIgnoredAndHistoryClears() throws Exception {
        SearchActivity search = openSearch();
        search("", search);
        // An empty keyword leaves the page open, and it is not stored: the history later holds
        // only "七宝".
        assertFalse(search.isFinishing());
        search("七宝", search);
        search = openSearch();
        assertEquals(Collections.singletonList("七宝"), labels(search, R.id.lvHistory));
        search.findViewById(R.id.ivRemove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), labels(search, R.id.lvHistory));
        // A new page is empty too, so clearing removed the stored history, not only the labels.
        assertEquals(Collections.emptyList(), labels(openSearch(), R.id.lvHistory));
    }

    /** Opens the search from the home tab; ButterKnife takes one click per main-looper turn. */
    private SearchActivity openSearch() {
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.et_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Kept in started for receiveResult, and used to build the search page.
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, started).setup().get();
    }

    private static void search(String keyword, Activity search) {
        EditText box = search.findViewById(R.id.etSearch);
        box.setText(keyword);
        // Sends the keyboard's search action, as if the search key were pressed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> labels(Activity search, int id) {
        // The labels are the LabelsView's children, each a TextView, read in order.
        ViewGroup labels = (LabelsView) search.findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            texts.add(((TextView) labels.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static List<String> names(View house) {
        List<String> names = new ArrayList<>();
        RecyclerView list = house.findViewById(R.id.rv_list);
        // Before the tab has its adapter the list is empty, so a waitFor keeps polling instead of
        // failing.
        if (list.getAdapter() == null) {
            return names;
        }
        for (HouseEntity.DataBean row : ((HomeResListAdapter) list.getAdapter()).getData()) {
            names.add(row.getName());
        }
        return names;
    }
}
