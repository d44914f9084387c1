/*
 * Opens four mine screens directly from plain intents, without the test servers, and checks that
 * each toolbar shows its title. The three list screens must also hold six rows. `open` builds each
 * screen through its full lifecycle setup, and `title` reads the toolbar view tagged "title".
 */
package com.example.ymt.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 79: the screens of mine that no code starts open from an intent and show what their code shows. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Test
    public void eachOpensFromAnIntent() {
        assertEquals("我要反馈", title(open(UserFeedbackAcitivity.class)));
        assertShowsSixRows(open(CollectActivity.class), "我的收藏");
        assertShowsSixRows(open(FollowActivity.class), "我的关注");
        assertShowsSixRows(open(DravelActivity.class), "我的行程");
    }

    /** The rows of MenuDataUtil.getHomeResData(). */
    private static void assertShowsSixRows(Activity screen, String title) {
        assertEquals(title, title(screen));
        // The adapter count is read rather than the children, so no layout pass is needed.
        assertEquals(6, ((RecyclerView) screen.findViewById(R.id.rv_my_collection)).getAdapter().getItemCount());
    }

    private static <T extends Activity> T open(Class<T> type) {
        // `setup()` takes the screen through create, start and resume so that its views and
        // adapter exist.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String title(Activity activity) {
        // A toolbar without a view tagged "title" makes this throw, which fails the test.
        return ((TextView) activity.findViewById(R.id.mBaseTooBar).findViewWithTag("title")).getText().toString();
    }
}
