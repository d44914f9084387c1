/*
 * Drives a building's review page against the test servers: building 1's page is opened and its
 * link to more reviews followed, then the tab titles and label counts are checked. Each label of
 * the user tab is tapped in turn and the rows left are checked against their bound CommentItemBean
 * data; last the broker tab is selected and its single review read. The helpers pick a label by
 * child index and read items from the list's BaseQuickAdapter, so checks look at the data behind
 * each row.
 */
package com.example.ymt.detail;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.util.SPTools;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.entity.CommentItemBean;

import static com.example.ymt.detail.Taps.click;
import static com.example.ymt.detail.Taps.follow;
import static com.example.ymt.detail.Taps.openHouse;
import static com.example.ymt.detail.Taps.rows;
import static com.example.ymt.detail.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 28: a building's reviews by users and by brokers, filtered with counts. */
@RunWith(RobolectricTestRunner.class)
public class UserCommentActivityTest extends WithServers {

    /**
     * Runs before each test so that no stored preferences from an earlier test carry over.
     */
    @Before
    public void newUser() {
        SPTools.clear();
    }

    @Test
    public void reviewsFilterByTheirLabels() throws Exception {
        HouseDetailsActivity details = openHouse(1);
        click(details, R.id.tvUserCommentMore);
        UserCommentActivity reviews = follow(details, UserCommentActivity.class);
        TabLayout tabs = reviews.findViewById(R.id.tabLayout);
        // The counts in the tab titles come with the server's answer, so the test waits for the
        // second title before reading the first.
        TestServers.waitFor(() -> "经纪人点评（1）".equals(String.valueOf(tabs.getTabAt(1).getText())));
        assertEquals("用户点评（3）", String.valueOf(tabs.getTabAt(0).getText()));

        Fragment users = reviews.getSupportFragmentManager().findFragmentByTag("f0");
        LabelsView labels = users.getView().findViewById(R.id.label);
        RecyclerView list = users.getView().findViewById(R.id.recyclerView);
        assertEquals("全部(3)\n好评(2)\n中评(1)\n有图(1)\n最新\n", texts(labels));
        TestServers.waitFor(() -> rows(list) == 3);

        // Label positions follow the order checked above: 1 good, 2 middling, 3 with pictures, 4
        // newest; the good label leaves two rows, each of four stars or more.
        pick(labels, 1);
        TestServers.waitFor(() -> rows(list) == 2);
        for (int i = 0; i < 2; i++) {
            assertTrue(item(list, i).getStar() >= 4);
        }
        pick(labels, 2);
        TestServers.waitFor(() -> rows(list) == 1 && item(list, 0).getStar() == 3);
        pick(labels, 3);
        TestServers.waitFor(() -> rows(list) == 1 && !item(list, 0).getImages_arr().isEmpty());
        pick(labels, 4);
        // The newest label brings all three reviews back, with this one first.
        TestServers.waitFor(() -> rows(list) == 3 && item(list, 0).getContent().equals("价格偏高，户型得房率一般。"));

        // The brokers' tab lists only broker reviews.
        tabs.getTabAt(1).select();
        // The broker page's fragment, tagged "f1", may not exist until its tab is selected, so the
        // test waits for it.
        TestServers.waitFor(() -> reviews.getSupportFragmentManager().findFragmentByTag("f1") != null);
        Fragment brokers = reviews.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView brokerList = brokers.getView().findViewById(R.id.recyclerView);
        TestServers.waitFor(() -> rows(brokerList) == 1);
        assertEquals("滨江一线低密大平层，适合改善型客户，建议关注高区江景户型。", item(brokerList, 0).getContent());
    }

    private static void pick(LabelsView labels, int position) {
        click(((ViewGroup) labels).getChildAt(position));
    }

    private static CommentItemBean item(RecyclerView list, int position) {
        return (CommentItemBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(position);
    }
}
