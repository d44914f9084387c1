/*
 * Opens the info tab's building news page on a fresh install, checks its first rows and that they
 * belong to the default city, then taps a row and its call button, which first asks for login and
 * after it shows a dialog with the masked phone number.
 */
package com.example.ymt.information;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import server.entity.BuildingDynamicBean;

import static com.example.ymt.information.InfoScreens.click;
import static com.example.ymt.information.InfoScreens.follow;
import static com.example.ymt.information.InfoScreens.infoPage;
import static com.example.ymt.information.InfoScreens.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 49: the building news feed of the selected city, a building from it, and a call-back request. */
@RunWith(RobolectricTestRunner.class)
public class BuildingDynamicFragmentTest extends WithServers {

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @Test
    public void feedOfTheCityOpensBuildingsAndAsksForACallAfterLogin() throws Exception {
        MainActivity main = TestServers.openMain();
        Fragment feed = infoPage(main, 2);
        RecyclerView list = list(feed.getView());
        // Only the first three names are compared, in order; rows after them are not fixed.
        List<String> names = InfoScreens.<BuildingDynamicBean>rows(list).stream().map(BuildingDynamicBean::getName).collect(Collectors.toList());
        assertEquals(List.of("特价房5套限时发售", "张江云锦案场开放", "1号楼江景大平层加推"), names.subList(0, 3));
        // Only 上海市 (the city when none is chosen): not 深圳's 海岸城天悦.
        assertFalse(names.contains("2号楼开盘"));

        // Position 0 is the header; the first news is the next row.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        // The first news item belongs to building 6, passed as the houseId extra.
        assertEquals(6, follow(HouseDetailsActivity.class).getIntent().getIntExtra("houseId", 0));

        // Before login the call button starts the login screen; follow consumes that Intent.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCall));
        follow(LoginActivity.class);
        InfoScreens.login("13700000491");
        // After InfoScreens.login the same button opens a dialog instead, found by its text.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCall));
        TestServers.dialogWith("137****0491");
    }
}
