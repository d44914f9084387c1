/*
 * Opens my rights from the mine tab and checks the list shows two articles in server order and
 * that the second opens its article page with the right title and text. A second test builds an
 * article screen and destroys it before its request is answered, and checks that no toast follows.
 */
package com.example.ymt.mine;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.detail.ArticleDetailsActivity;
import com.example.ymt.information.InfoScreens;
import com.example.ymt.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import server.entity.Article;

import static com.example.ymt.information.InfoScreens.click;
import static com.example.ymt.information.InfoScreens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 52: my rights from the mine tab, each opening its article. */
@RunWith(RobolectricTestRunner.class)
public class RightActivityTest extends WithServers {

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @Test
    public void rightsListTheirArticlesAndOneOpens() throws Exception {
        InfoScreens.login("13700000521");
        MainActivity main = TestServers.openMain();
        click(main.findViewById(R.id.tv_tab_mine));
        click(main.findViewById(R.id.tv_my_right));

        RightActivity rights = follow(RightActivity.class);
        RecyclerView list = rights.findViewById(R.id.rv_my_collection);
        // Both the adapter count and the laid-out child count must reach 2 so that `getChildAt(1)`
        // below is a real row.
        TestServers.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(List.of("购房优惠券", "看房专车免费接送"),
                InfoScreens.<Article>rows(list).stream().map(Article::getName).collect(Collectors.toList()));

        // The second row is "看房专车免费接送", so its article is the one expected next.
        click(list.getChildAt(1));
        ArticleDetailsActivity article = follow(ArticleDetailsActivity.class);
        TestServers.waitFor(() -> {
            // The toolbar title is found by its "title" tag and may still be missing while the
            // article loads, hence the null check.
            TextView title = article.findViewById(R.id.mBaseTooBar).findViewWithTag("title");
            return title != null && "看房专车免费接送".equals(title.getText().toString());
        });
        assertTrue(InfoScreens.text(article, R.id.tvContent).startsWith("会员预约看房可享专车免费接送服务。"));
    }

    @Test
    public void anArticleClosedBeforeItCameHearsNothing() throws Exception {
        // The article screen is created and fully destroyed inside `answeredAfter`, so the answer
        // to its request for id 14 reaches a closed screen; no toast may come of it.
        TestServers.answeredAfter(() -> Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsActivity.class).putExtra("id", 14)).setup().pause().stop().destroy());
        assertNull(TestServers.toast());
    }
}
