/*
 * Reaches a consultant's profile the way a user does, from row 1 of ConsultantListActivity, and
 * checks its header and the texts of its node list. The helpers work as a pair: next idles the
 * main looper and takes the application's next started intent, while follow asserts that intent's
 * class and builds the activity from it, so each screen is built from whatever the screen before
 * it started. The "展开更多" rows lead to the interpretation and review lists, and a span in an
 * interpretation leads to building 1. Profile id 999 toasts "数据不存在" and its chat button then
 * starts nothing.
 */
package com.example.ymt.consultant;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

import static com.example.ymt.fragment.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 36 and 37: a consultant's profile, and its interpretations and reviews behind "展开更多". */
@RunWith(RobolectricTestRunner.class)
public class ConsultantDetailsActivityTest extends WithServers {

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @Test
    public void profileShowsItsNodeTree() throws Exception {
        Activity details = open();
        assertEquals("王磊", ((TextView) details.findViewById(R.id.tvConsultantName)).getText().toString());
        assertEquals("毕业于同济大学", ((TextView) details.findViewById(R.id.tvSchool)).getText().toString());
        // containsAll ignores order and extra strings, so headers with counts, sample entries and
        // the more links are checked together; on failure the message prints the whole list.
        List<String> texts = texts(details.findViewById(R.id.mRecyclerView));
        assertTrue(texts.toString(), texts.containsAll(List.of("用户评价(2)", "王顾问很专业，带看很耐心，推荐！", "展开更多评价(2)",
                "买房问答(2)", "陆家嘴滨江壹号可以用公积金贷款吗？", "楼盘解读(2)", "展开更多楼盘解读(2)",
                "服务介绍", "提供一对一选房规划、贷款测算和陪同看房服务，周末可预约。")));
        // Its @OnClick names the layout's back view.
        assertNotNull(details.findViewById(R.id.ivBack));
    }

    @Test
    public void moreLinksOpenInterpretationsAndReviews() throws Exception {
        Activity details = open();
        // find looks only at rows currently laid out as direct children of the list, so a row
        // scrolled out of view would not be found.
        find(details.findViewById(R.id.mRecyclerView), "展开更多楼盘解读(2)").performClick();
        Activity interpretations = follow(BuildingInterpretListActivity.class);
        RecyclerView rows = interpretations.findViewById(R.id.mRecyclerView);
        // The list loads asynchronously; waitFor polls for up to ten seconds until exactly two
        // items arrive.
        TestServers.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        TextView content = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContent);
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("#陆家嘴滨江壹号# 滨江一线低密大平层"));
        // The building's name opens it.
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent house = next();
        assertEquals(HouseDetailsActivity.class.getName(), house.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing houseId fails rather than passing as 1.
        assertEquals(1, house.getIntExtra("houseId", 0));

        find(details.findViewById(R.id.mRecyclerView), "展开更多评价(2)").performClick();
        Activity reviews = follow(UserCommentListActivity.class);
        RecyclerView reviewRows = reviews.findViewById(R.id.mRecyclerView);
        TestServers.waitFor(() -> reviewRows.getAdapter().getItemCount() == 2);
        assertTrue(texts(reviewRows).containsAll(List.of("张晓明", "王顾问很专业，带看很耐心，推荐！", "李娜", "响应及时，贷款方案讲得很清楚。")));
    }

    @Test
    public void chatBeforeAProfileIsTappedInVain() throws Exception {
        // Id 999 is not in the test data; toasted matches any toast of the test, not just the
        // latest one.
        Activity details = Robolectric.buildActivity(ConsultantDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsultantDetailsActivity.class).putExtra("id", 999)).setup().get();
        TestServers.waitFor(() -> TestServers.toasted("数据不存在"));
        details.findViewById(R.id.btChatBroker).performClick();
        // null means the chat tap started no activity.
        assertEquals(null, next());
    }

    /** The profile of 王磊, from his row of the consultant list. */
    private static Activity open() throws Exception {
        // 王磊 sits at adapter position 1 (ConsultantListActivityTest checks the same), so the wait
        // needs more than one item before that row is tapped.
        Activity list = Robolectric.buildActivity(ConsultantListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        TestServers.waitFor(() -> rows.getAdapter().getItemCount() > 1);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity details = follow(ConsultantDetailsActivity.class);
        // The profile counts as loaded once its node list shows any text.
        TestServers.waitFor(() -> !texts(details.findViewById(R.id.mRecyclerView)).isEmpty());
        return details;
    }

    private static Activity follow(Class<? extends Activity> type) {
        Intent started = next();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Idles first so a click that posted its startActivity has run; getNextStartedActivity removes
     * the intent it returns, so successive calls walk the queue and give null when it is empty.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row (a direct child of the list) that shows the text. */
    private static View find(RecyclerView list, String text) {
        // Throws instead of returning null, so a missing row fails with its text rather than with
        // a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
