/*
 * Covers the mine-tab lists, each reached by logging in a fixture user with Mine.login and
 * following the started intent. Several tests act on one screen and then reopen a list or log in
 * as another user to check what the backend kept. Examples are a new search request showing in my
 * services and in the brokers' public pool, a cancelled favourite staying gone, and a new rating
 * appearing in my reviews. List sizes are read from the BaseQuickAdapter's data rather than from
 * the views on screen.
 */
package com.example.ymt.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.detail.HouseDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 54-58: help me find a home, favourites, reviews, browsing history, services and rating. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends WithServers {

    @Test
    public void helpMeFindAHomeBecomesOneOfMyServices() throws Exception {
        MainActivity main = Mine.login("13800005401");
        Mine.grid(main, 0);
        HelpYouSearchHouseActivity help = Mine.follow(HelpYouSearchHouseActivity.class);
        // tapRow scrolls the option list until a row with 2室 is shown, then taps it to choose that
        // room count.
        Mine.tapRow(help.findViewById(R.id.recyclerView), "2室");
        // The bar's end asks for any budget (无限).
        SeekBar bar = help.findViewById(R.id.seekBar);
        bar.setProgress(bar.getMax());
        ((EditText) help.findViewById(R.id.etCity)).setText("近地铁");
        Mine.click(help.findViewById(R.id.bt_confirm));
        // Submitting must raise a dialog containing tvContent before the test moves on.
        TestServers.dialogWith(R.id.tvContent);

        Mine.click(main.findViewById(R.id.tv_my_service));
        ServiceActivity services = Mine.follow(ServiceActivity.class);
        RecyclerView list = services.findViewById(R.id.recyclerView);
        Mine.waitForText(list, "服务ID：");
        // This fresh fixture user has exactly one service: the request just sent.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // The lead is in the brokers' public pool with the budget the replacement got.
        Mine.click(Mine.login("13900000001").findViewById(R.id.rl_2));
        // find scrolls the pool 200 px at a time until the row with 1000万预算 shows, so the lead
        // need not be near the top.
        Mine.find(Mine.follow(PublicCustomerActivity.class).findViewById(R.id.recyclerView), "1000万预算");
    }

    @Test
    public void helpMeFindAHomeWithNoRoomCountChosen() throws Exception {
        Mine.grid(Mine.login("13800005402"), 0);
        HelpYouSearchHouseActivity help = Mine.follow(HelpYouSearchHouseActivity.class);
        // 2室 taken back leaves no room count chosen.
        Mine.tapRow(help.findViewById(R.id.recyclerView), "2室");
        // A second tap on 2室 takes the choice back. The submit must still reach the dialog with no
        // room count chosen.
        Mine.tapRow(help.findViewById(R.id.recyclerView), "2室");
        Mine.click(help.findViewById(R.id.bt_confirm));
        TestServers.dialogWith(R.id.tvContent);
    }

    @Test
    public void aCancelledFavouriteLeavesTheList() throws Exception {
        MainActivity main = Mine.login("13800000002");
        Mine.grid(main, 3);
        MyFavoriteActivity favorites = Mine.follow(MyFavoriteActivity.class);
        RecyclerView list = favorites.findViewById(R.id.recyclerView);
        Mine.waitForText(list, "静安华庭");
        // The size is taken after the list has loaded, so the later check of before − 1 counts
        // only the cancel.
        int before = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
        Mine.click(Mine.row(list, "静安华庭").findViewById(R.id.tvCancelFavorite));
        // The row leaves the adapter data only after the cancel call returns, so the size is
        // polled.
        Mine.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == before - 1);

        // Reopening the list loads it again from the backend, showing that the cancel was kept
        // there and not only removed locally.
        Mine.grid(main, 3);
        RecyclerView again = Mine.follow(MyFavoriteActivity.class).findViewById(R.id.recyclerView);
        Mine.waitFor(() -> ((BaseQuickAdapter<?, ?>) again.getAdapter()).getData().size() == before - 1);
        assertNull(Mine.row(again, "静安华庭"));
        // A remaining favourite still opens house details when tapped.
        Mine.click(again.getChildAt(0));
        assertEquals(HouseDetailsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewsOfBrokersAndOfBuildings() throws Exception {
        MainActivity main = Mine.login("13800000002");
        Mine.grid(main, 4);
        MyCommentActivity comments = Mine.follow(MyCommentActivity.class);
        ViewPager2 pages = comments.findViewById(R.id.viewPager);
        Mine.waitForText(pages, "响应及时，贷款方案讲得很清楚。");
        // With smooth scrolling off, page 1 becomes current at once and its reviews of buildings
        // can be waited for.
        pages.setCurrentItem(1, false);
        Mine.waitForText(pages, "离地铁近，学区不错，适合刚需上车。");
    }

    @Test
    public void aViewedHouseIsInMyHistory() throws Exception {
        MainActivity main = Mine.login("13800005701");
        // Opening details of house 9 and waiting for its name makes this fresh user's history hold
        // that one house.
        HouseDetailsActivity.start(main, 9);
        Mine.waitForText(Mine.follow(HouseDetailsActivity.class).getWindow().getDecorView(), "静安华庭");

        Mine.click(main.findViewById(R.id.tv_my_browser));
        BrowserActivity history = Mine.follow(BrowserActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_my_collection);
        Mine.tapRow(list, "静安华庭");
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // The history row passes the same id, 9, that opened the details screen.
        assertEquals(9, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("houseId", 0));
    }

    @Test
    public void ratingTheConsultantOfAService() throws Exception {
        MainActivity main = Mine.login("13800000002");
        Mine.click(main.findViewById(R.id.tv_my_service));
        ServiceActivity services = Mine.follow(ServiceActivity.class);
        RecyclerView list = services.findViewById(R.id.recyclerView);
        // find scrolls the services until the 静安华庭 one shows, and that row's own rate button is
        // tapped.
        Mine.click(Mine.find(list, "静安华庭").findViewById(R.id.btComment));
        ServiceCommentActivity comment = Mine.follow(ServiceCommentActivity.class);
        assertEquals("王磊", ((android.widget.TextView) comment.findViewById(R.id.tvName)).getText().toString());

        Mine.click(comment.findViewById(R.id.btSubmit));
        // The empty comment is caught before any request, so the toast is read at once.
        assertEquals("请输入您的评价", TestServers.toast());

        ((android.widget.RatingBar) comment.findViewById(R.id.mRatingBar)).setRating(4);
        ((EditText) comment.findViewById(R.id.etComment)).setText("带看准时，讲解细致");
        Mine.click(comment.findViewById(R.id.btSubmit));
        // Success shows as a dialog, so the latest dialog's visible text is polled.
        Mine.waitFor(() -> {
            Dialog tip = ShadowDialog.getLatestDialog();
            return tip != null && Mine.texts(tip.getWindow().getDecorView()).contains("评价成功");
        });

        // The new review must appear in my reviews after reopening, which means the backend stored
        // it.
        Mine.grid(main, 4);
        ViewPager2 pages = Mine.follow(MyCommentActivity.class).findViewById(R.id.viewPager);
        Mine.waitForText(pages, "带看准时，讲解细致");
    }
}
