/*
 * Exercises the points features reached from the mine tab: daily check-in, the task list, points
 * history, the points web page with its JavaScript bridge, and my rewards. Most tests log in
 * through `Mine.login` and open `ScoreActivity` through `openScore`. They then read the score row
 * with `score`, find task rows with `task` or `Mine.find`, and wait on server answers with
 * `Mine.waitFor`. The browse task swaps RxJava's computation scheduler for a `TestScheduler` so
 * its 60-second timer can be stepped, and `realTime` undoes this after each test. Web pages are
 * checked both through the `WebView`'s loaded URL and by fetching that URL over HTTP.
 */
package com.example.ymt.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.consultant.ConsultantDetailsActivity;
import com.example.ymt.consultant.ConsultantListActivity;
import com.example.ymt.information.WantAskActivity;
import com.example.ymt.util.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 59-62: daily check-in and tasks, points history, the web pages and their JS bridge, rewards. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest extends WithServers {

    @After
    public void realTime() {
        // Removes any scheduler handler a test installed, such as the `TestScheduler` clock, so
        // that later tests run on real schedulers.
        RxJavaPlugins.reset();
    }

    @Test
    public void checkInAndTheBrowseTaskEarnPoints() throws Exception {
        MainActivity main = Mine.login("13800005901");
        RecyclerView list = openScore(main);
        // A new user starts at 0 points; the check-in then raises the shown score to 5.
        Mine.waitFor(() -> "0".equals(score(list)));
        Mine.click(list.findViewById(R.id.btn_sign));
        Mine.waitFor(() -> "5".equals(score(list)));
        assertEquals("签到成功", TestServers.toast());

        // The browse task starts `MainActivity`; the intent is taken from the application because
        // the tap is made in `ScoreActivity`.
        Mine.click(task(list, "浏览楼盘").findViewById(R.id.score_task_status));
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), browse.getComponent().getClassName());
        TestScheduler clock = new TestScheduler();
        // From here on, computation-scheduler timers fire only when `clock` is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // The task's timer is set from the io scheduler: set it at once, so that the clock below counts from it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainActivity listings = TestServers.openMain(browse);
        // Only the opening of `listings` runs io work inline; later io work goes back to the
        // normal scheduler.
        RxJavaPlugins.setIoSchedulerHandler(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listings.getSupportFragmentManager().findFragmentByTag("tab_house").isVisible());
        assertEquals("浏览60秒即可完成任务", TestServers.toast());
        // After 59 seconds the last toast is still the start hint, so the task is not yet done;
        // the 60th second completes it.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("浏览60秒即可完成任务", TestServers.toast());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Mine.waitFor(() -> "浏览任务已完成".equals(TestServers.toast()));

        RecyclerView again = openScore(main);
        // 10 points: 5 from the check-in plus 5 from the finished browse task.
        Mine.waitFor(() -> "10".equals(score(again)));
        assertEquals("已完成", ((TextView) task(again, "浏览楼盘").findViewById(R.id.score_task_status)).getText().toString());
    }

    @Test
    public void followingBookingAndAskingDoTheirTasks() throws Exception {
        MainActivity main = Mine.login("13800005902");
        RecyclerView list = openScore(main);
        Mine.waitFor(() -> "0".equals(score(list)));

        // 关注置业顾问: a consultant of the list, and the phone left with him.
        Mine.click(Mine.find(list, "关注置业顾问").findViewById(R.id.score_task_status));
        // Follows the consultant list the task opened and taps the row for 王磊.
        Mine.tapRow(Mine.follow(ConsultantListActivity.class).findViewById(R.id.mRecyclerView), "王磊");
        ConsultantDetailsActivity consultant = Mine.follow(ConsultantDetailsActivity.class);
        Mine.waitFor(() -> "王磊".contentEquals(((TextView) consultant.findViewById(R.id.tvConsultantName)).getText()));
        Mine.click(consultant.findViewById(R.id.btLeaveCall));
        Mine.click(TestServers.dialogWith(R.id.btConfirm).findViewById(R.id.btConfirm));
        // The dialog after confirming shows the user's phone masked, 13800005902 as 138****5902.
        TestServers.dialogWith("138****5902");

        // 预约专车看房: today, on the user's phone.
        Mine.click(Mine.find(list, "预约专车看房").findViewById(R.id.score_task_status));
        ReservePrivateCarActivity car = Mine.follow(ReservePrivateCarActivity.class);
        Mine.click(car.findViewById(R.id.tvDate));
        ArrayList<View> ok = new ArrayList<>();
        TestServers.dialogWith("确定").getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        Mine.click(ok.get(0));
        Mine.click(car.findViewById(R.id.btnSubmit));
        // `RESULT_OK` on the booking screen marks the booking as accepted.
        Mine.waitFor(() -> shadowOf(car).getResultCode() == Activity.RESULT_OK);

        // 提一个购房问题.
        Mine.click(Mine.find(list, "提一个购房问题").findViewById(R.id.score_task_status));
        WantAskActivity ask = Mine.follow(WantAskActivity.class);
        ((EditText) ask.findViewById(R.id.etQuestion)).setText("七宝新天地几时交房？");
        Mine.click(ask.findViewById(R.id.btSubmit));
        // The question screen finishes once the server accepts the question.
        Mine.waitFor(ask::isFinishing);

        RecyclerView again = openScore(main);
        // The three tasks together take the score from 0 to 40.
        Mine.waitFor(() -> "40".equals(score(again)));
        for (String name : new String[]{"关注置业顾问", "预约专车看房", "提一个购房问题"}) {
            assertEquals("已完成", ((TextView) Mine.find(again, name).findViewById(R.id.score_task_status)).getText().toString());
        }
    }

    @Test
    public void pointsHistoryShowsTheCheckIn() throws Exception {
        MainActivity main = Mine.login("13800006001");
        RecyclerView list = openScore(main);
        Mine.waitFor(() -> "0".equals(score(list)));
        Mine.click(list.findViewById(R.id.btn_sign));
        Mine.waitFor(() -> "5".equals(score(list)));
        Mine.click(list.findViewById(R.id.adapter_score_details));
        ScoreHistoryActivity history = Mine.follow(ScoreHistoryActivity.class);
        Mine.waitForText(history.findViewById(R.id.activity_recyclerview), "连续签到第1天");
        // A refresh the server refuses (the login has expired) leaves no old rows behind.
        UserUtils.saveUserInfo(new com.google.gson.Gson().toJson(UserUtils.getUserInfo()).replace(UserUtils.getToken(), "expired"));
        ((SmartRefreshLayout) history.findViewById(R.id.score_history_pull)).autoRefresh();
        // Waits until the refused refresh has cleared the earlier check-in row instead of leaving
        // it shown.
        Mine.waitFor(() -> !Mine.texts(history.findViewById(R.id.activity_recyclerview)).contains("连续签到第1天"));
    }

    @Test
    public void webPagesAreServedHereAndTheirBridgeWorks() throws Exception {
        MainActivity main = Mine.login("13800006101");
        // The expected URL is the test server's base URL plus the page path and the user's token.
        String page = System.getProperty("ymt.base_url") + "index/score/index?token=" + UserUtils.getToken();
        Mine.click(main.findViewById(R.id.activity_everyday));
        WebViewActivity points = Mine.follow(WebViewActivity.class);
        WebView web = webView(points.findViewById(R.id.flWeb));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Fetching the same URL shows the page the server serves, with 0 points for a new user.
        assertTrue(fetch(page).contains("我的积分：0"));
        ((WebViewActivity) shadowOf(web).getJavascriptInterface("android")).jsCallAndroid();
        Mine.follow(MyRewardActivity.class);

        // The draw picture of the check-in screen opens the same page.
        RecyclerView list = openScore(main);
        // The draw picture row appears only after the screen's data arrives.
        Mine.waitFor(() -> list.findViewById(R.id.scroe_activity_image) != null);
        Mine.click(list.findViewById(R.id.scroe_activity_image));
        assertEquals(page, shadowOf(webView(Mine.follow(WebViewActivity.class).findViewById(R.id.flWeb))).getLastLoadedUrl());

        // The coupon page (ads 18 and 22) asks the platform for a consultant through coupon().
        WebViewActivity.start(main, "https://app.example/index/index/coupon");
        WebViewActivity coupon = Mine.follow(WebViewActivity.class);
        WebView couponWeb = webView(coupon.findViewById(R.id.flWeb));
        assertEquals(System.getProperty("ymt.base_url") + "index/index/coupon", shadowOf(couponWeb).getLastLoadedUrl());
        // The served coupon page calls `android.coupon()`; calling it here must show a dialog with
        // the masked phone.
        assertTrue(fetch(shadowOf(couponWeb).getLastLoadedUrl()).contains("android.coupon()"));
        ((WebViewActivity) shadowOf(couponWeb).getJavascriptInterface("android")).coupon();
        TestServers.dialogWith("138****6101");
    }

    @Test
    public void rewardsFilterAndCopyTheCode() throws Exception {
        MyRewardActivity rewards = rewards("13800000001");
        RecyclerView list = rewards.findViewById(R.id.act_my_reward_recycler);
        // Both the points reward "10积分" and the goods reward must be listed before filtering.
        Mine.waitForText(list, "10积分");
        Mine.waitForText(list, "购房优惠券500元");

        Mine.click(rewards.findViewById(R.id.rb_goods));
        // The goods filter drops the points row and keeps the coupon row.
        Mine.waitFor(() -> !Mine.texts(list).contains("10积分") && Mine.texts(list).contains("购房优惠券500元"));
        Mine.click(Mine.row(list, "购房优惠券500元").findViewById(R.id.adapter_reward_goods_copy));
        assertEquals("已复制到剪切板", TestServers.toast());
        ClipboardManager clipboard = (ClipboardManager) rewards.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the reward's code, "YMT500A1", on the clipboard.
        assertEquals("YMT500A1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aTypeWithoutRewardsListsNone() throws Exception {
        // 李娜's only prize is a cup: the points type has none.
        MyRewardActivity rewards = rewards("13800000002");
        RecyclerView list = rewards.findViewById(R.id.act_my_reward_recycler);
        Mine.waitForText(list, "定制保温杯");
        Mine.click(rewards.findViewById(R.id.rb_score));
        // Waits until the cup row is gone; the points filter leaves nothing in its place.
        Mine.waitFor(() -> !Mine.texts(list).contains("定制保温杯"));
    }

    /** My rewards, opened from the lucky wheel's page of the mine tab. */
    private static MyRewardActivity rewards(String phone) throws Exception {
        // Reaches my rewards the way a user would: the points web page's bridge call starts
        // `MyRewardActivity`.
        MainActivity main = Mine.login(phone);
        Mine.click(main.findViewById(R.id.activity_everyday));
        WebView web = webView(Mine.follow(WebViewActivity.class).findViewById(R.id.flWeb));
        ((WebViewActivity) shadowOf(web).getJavascriptInterface("android")).jsCallAndroid();
        return Mine.follow(MyRewardActivity.class);
    }

    private static RecyclerView openScore(MainActivity main) {
        // Each call opens a new `ScoreActivity` and returns its list, so callers read fresh data.
        Mine.click(main.findViewById(R.id.sign_in_everyday));
        return Mine.follow(ScoreActivity.class).findViewById(R.id.score_recyclerview);
    }

    /**
     * Returns null until the score row is bound, so callers compare with `"0".equals(...)`, which
     * tolerates null.
     */
    private static String score(RecyclerView list) {
        TextView score = list.findViewById(R.id.adapter_score);
        return score == null ? null : score.getText().toString();
    }

    /** The row of the task, scrolled into view. */
    private static View task(RecyclerView list, String name) throws Exception {
        // Task rows sit near the end of the list, so it is scrolled to the last position to have
        // them bound before the name lookup.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Mine.waitFor(() -> Mine.row(list, name) != null);
        return Mine.row(list, name);
    }

    /**
     * Depth-first search for the first `WebView` under `view`, needed because the screen adds its
     * `WebView` inside the `flWeb` container; returns null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole body as UTF-8; try-with-resources closes the stream even when reading
        // fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
