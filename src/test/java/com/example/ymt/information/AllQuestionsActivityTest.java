/*
 * Opens a building's page, reaches its Q&A screen and checks the label row and list; then starts
 * the same screen for a consultant and narrows it by a label. InfoScreens supplies click, follow
 * and list; page reads the fragment view at a pager position and questions maps a list's beans to
 * their question text. SPTools is cleared before each test so each starts as a new install.
 */
package com.example.ymt.information;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import androidx.viewpager.widget.ViewPager;

import server.entity.QuestionBean;

import static com.example.ymt.information.InfoScreens.click;
import static com.example.ymt.information.InfoScreens.follow;
import static com.example.ymt.information.InfoScreens.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 50: all Q&A of a building (from its page) or of a consultant. */
@RunWith(RobolectricTestRunner.class)
public class AllQuestionsActivityTest extends WithServers {

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @Test
    public void questionsOfABuildingAndOfAConsultant() throws Exception {
        HouseDetailsActivity house = Robolectric.buildActivity(HouseDetailsActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), HouseDetailsActivity.class).putExtra("houseId", 6)).setup().get();
        // The tap is retried inside waitFor until it starts a screen, since the building page may
        // not be ready for the first tap; peek leaves the Intent for follow.
        TestServers.waitFor(() -> {
            click(house.findViewById(R.id.rl_questions));
            return peek() != null;
        });
        AllQuestionsActivity all = follow(AllQuestionsActivity.class);
        LabelsView labels = all.findViewById(R.id.mLabels);
        // Seven labels, loaded from the server, must exist before the pages are read.
        TestServers.waitFor(() -> labels.getChildCount() == 7);
        assertEquals("全部", ((android.widget.TextView) labels.getChildAt(0)).getText().toString());
        RecyclerView rows = list(page(all, 0));
        assertEquals(List.of("七宝新天地对口哪个小学？"), questions(rows));
        click(rows.getChildAt(0));
        // The row opens the detail screen with its question's id, 3, in the id extra.
        assertEquals(3, follow(BuyAskDetailsActivity.class).getIntent().getIntExtra("id", 0));

        // A consultant's: 王磊 (user 3) answered questions 1 and 2; 贷款政策 narrows to question 1.
        AllQuestionsActivity.start(all, 0, 3);
        AllQuestionsActivity consultant = follow(AllQuestionsActivity.class);
        TestServers.waitFor(() -> ((LabelsView) consultant.findViewById(R.id.mLabels)).getChildCount() == 7);
        // (other tests may have 王磊 answer more meanwhile: the backend is shared)
        List<String> answered = questions(list(page(consultant, 0)));
        assertTrue(answered.containsAll(List.of("陆家嘴滨江壹号可以用公积金贷款吗？", "非沪籍需要缴纳几年社保才能买房？"))
                && !answered.contains("七宝新天地对口哪个小学？"));
        // Label 3 selects pager page 3, so label and page indices match.
        click(((LabelsView) consultant.findViewById(R.id.mLabels)).getChildAt(3));
        assertEquals(3, ((ViewPager) consultant.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals(List.of("陆家嘴滨江壹号可以用公积金贷款吗？"), questions(list(page(consultant, 3))));
    }

    private static android.content.Intent peek() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static View page(AllQuestionsActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        // The adapter's fragment at position i; its view holds the list read by questions.
        return ((com.example.ymt.adapter.ViewPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static List<String> questions(RecyclerView list) {
        // The caller fixes the row type of InfoScreens.rows, here QuestionBean.
        return InfoScreens.<QuestionBean>rows(list).stream().map(QuestionBean::getQuestion).collect(Collectors.toList());
    }
}
