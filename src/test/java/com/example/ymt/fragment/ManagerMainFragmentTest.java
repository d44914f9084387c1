/*
 * Drives the broker home fragment inside a bare AppCompatActivity host and follows each screen it
 * starts, checking what those screens show. The helper click idles the main looper before and
 * after a tap; next removes the last started Intent from the application shadow, checks its target
 * class and builds that activity from it; assertRows waits for a ten-row list. The second test
 * swaps RxJava's computation scheduler for a TestScheduler so a delayed load fires only when
 * virtual time is advanced, and restores the handler in finally so later tests get real
 * schedulers.
 */
package com.example.ymt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.mine.ManagerWithdrawActivity;
import com.example.ymt.mine.ManagerWithdrawDetailActivity;
import com.example.ymt.mine.SystemMessageActivity;
import com.example.ymt.weight.MyCustomerActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 79: the broker home ManagerMainFragment (no screen of the app holds it: here a plain host does)
 * and the demo screens it opens, which show their own fixed rows and the asset chart.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerMainFragmentTest {

    @Test
    public void brokerHomeOpensItsDemoScreens() throws Exception {
        // setup() runs the host through create, start and resume, so the fragment added next
        // attaches to a resumed activity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist before the first click
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ManagerMainFragment.getInstance()).commitNow();

        click(host, R.id.rl_4);
        // next consumes the Intent the tap started, so each tap that opens a screen is followed by
        // exactly one next, in order.
        MyCustomerActivity customers = next(MyCustomerActivity.class);
        ViewPager pages = customers.findViewById(R.id.viewpager_view_znxuexi);
        assertEquals("线下看房", pages.getAdapter().getPageTitle(0));
        assertEquals("线上看房", pages.getAdapter().getPageTitle(1));
        // A tap on the city legend draws the city's line of the asset line_chart.json.
        pages.findViewById(R.id.cl_shanghai).performClick();
        // The chart is looked up inside the pager's views, since it lives on the page that holds
        // the city legend.
        LineChart chart = pages.findViewById(R.id.lineChart);
        // Data set 0 is the line drawn after the legend tap; a positive entry count shows the
        // asset was parsed into points.
        assertEquals("本市委托客户平均线上看房量", chart.getData().getDataSets().get(0).getLabel());
        assertTrue(chart.getData().getDataSets().get(0).getEntryCount() > 0);

        click(host, R.id.rl_6);
        assertRows(next(SystemMessageActivity.class));

        click(host, R.id.tv_withdraw);
        ManagerWithdrawActivity withdraw = next(ManagerWithdrawActivity.class);
        assertEquals("提现", ((TextView) withdraw.findViewById(R.id.mBaseTooBar).findViewWithTag("title")).getText().toString());
        click(withdraw, R.id.btnSubmit);
        // With nothing entered, the submit tap starts no screen; peek leaves the queue untouched,
        // so the record screen's Intent is the next one read.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(withdraw, R.id.tvWithdrawRecord);
        assertRows(next(ManagerWithdrawDetailActivity.class));
    }

    @Test
    public void messagesPulledUpBeforeTheFirstOnesCameAreAdded() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler RxJava hands out is now the test clock, so timers on it wait
        // for advanceTimeBy instead of real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
            ((SmartRefreshLayout) messages.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
            // Order matters: the looper first runs the load request, then the 300 ms timer on the
            // test clock fires, then idle delivers what it posted to the main thread.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // Twenty is two batches of ten: the pulled-up batch is appended to the first rather
            // than replacing it.
            assertEquals(20, ((RecyclerView) messages.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        } finally {
            // Passing null restores the default schedulers for the other tests in the same JVM.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** Ten rows of DataUtils.generateList(10), after the screen's 300 ms timer. */
    private static void assertRows(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // waitFor polls until the condition holds, since the rows appear only after the screen's
        // timer has run.
        TestServers.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    private static <T extends Activity> T next(Class<T> type) {
        // Unlike peek, getNextStartedActivity removes the Intent, so the next call sees the one
        // started after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** ButterKnife takes one click a frame: lets the frame pass first. */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(id);
        view.performClick();
        // The idle after the tap runs whatever the click posted, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
