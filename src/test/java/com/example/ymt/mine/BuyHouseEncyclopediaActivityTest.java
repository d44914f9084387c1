/*
 * Drives the encyclopedia screen the way a user reaches it: log in through InfoScreens, open the
 * mine tab, tap the grid entry at adapter position 8, then build each started activity with
 * follow. The backend fixture gives two sections. The test checks the parsed rows, then taps the
 * second article of the first section and expects a TextViewActivity titled with the grid label.
 * Stored preferences are cleared before each test, so no earlier login carries over.
 */
package com.example.ymt.mine;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.bean.BuyHouseEncyclopedia;
import com.example.ymt.information.InfoScreens;
import com.example.ymt.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static com.example.ymt.information.InfoScreens.click;
import static com.example.ymt.information.InfoScreens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 51: the home-buying encyclopedia from the mine tab, an item shown by TextViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class BuyHouseEncyclopediaActivityTest extends WithServers {

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @Test
    public void sectionsListTheirArticlesAndAnItemOpensAsText() throws Exception {
        InfoScreens.login("13700000511");
        MainActivity main = TestServers.openMain();
        click(main.findViewById(R.id.tv_tab_mine));
        RecyclerView grid = main.findViewById(R.id.personalParent);
        // The grid fills after the backend answers, so position 8 exists only once the count
        // passes 8.
        TestServers.waitFor(() -> grid.getAdapter().getItemCount() > 8);
        // findViewHolderForAdapterPosition gives null for an unbound position, so the grid is
        // scrolled and the looper idled before the holder is read.
        grid.scrollToPosition(8);
        InfoScreens.idle();
        assertEquals("买房百科", InfoScreens.text(grid.findViewHolderForAdapterPosition(8).itemView, R.id.tv1));
        click(grid.findViewHolderForAdapterPosition(8).itemView);

        BuyHouseEncyclopediaActivity encyclopedia = follow(BuyHouseEncyclopediaActivity.class);
        // It opens with the pull-down refresh, which runs as an animation.
        InfoScreens.pass(1000);
        RecyclerView sections = InfoScreens.list(encyclopedia.getWindow().getDecorView());
        List<BuyHouseEncyclopedia> data = InfoScreens.rows(sections);
        assertEquals(List.of("购房流程", "贷款知识"), data.stream().map(BuyHouseEncyclopedia::getArticlecategoryName).collect(Collectors.toList()));
        assertEquals(List.of("买新房的完整流程", "认购书和购房合同有什么区别"),
                data.get(0).getData().stream().map(BuyHouseEncyclopedia.Data::getName).collect(Collectors.toList()));

        // Child 1 of the first section's inner list is its second article, 认购书和购房合同有什么区别, whose
        // text is checked below.
        RecyclerView items = sections.getChildAt(0).findViewById(R.id.recyclerView);
        click(items.getChildAt(1));
        TextViewActivity text = follow(TextViewActivity.class);
        // The toolbar's title view is found by its tag "title" rather than an id;
        // ConfigActivityTest reads titles the same way.
        assertEquals("买房百科", ((TextView) text.findViewById(R.id.mBaseTooBar).findViewWithTag("title")).getText().toString());
        assertTrue(InfoScreens.text(text, R.id.text).startsWith("签约前需要注意的关键条款。"));
    }
}
