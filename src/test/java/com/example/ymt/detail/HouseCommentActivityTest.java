/*
 * Tests posting a review of building 13, with four stars and one photo. The test logs in through
 * the details page and opens the review page, then answers the photo picker with a file it wrote
 * to the cache. It removes the photo with a double tap and picks it again, and checks that a post
 * with no text is refused. After the real post it opens a fresh details page, finds the review by
 * its text in the reviews list and downloads its image URL. The second test tears the review page
 * down while the post is still unanswered and checks that no success dialog appears.
 */
package com.example.ymt.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.util.SPTools;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.entity.CommentItemBean;

import static com.example.ymt.detail.Taps.click;
import static com.example.ymt.detail.Taps.follow;
import static com.example.ymt.detail.Taps.logIn;
import static com.example.ymt.detail.Taps.openHouse;
import static com.example.ymt.detail.Taps.row;
import static com.example.ymt.detail.Taps.rows;
import static com.example.ymt.detail.Taps.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: posting a review with stars and a photo, the photo uploaded first, kept after a refused try. */
@RunWith(RobolectricTestRunner.class)
public class HouseCommentActivityTest extends WithServers {

    @Before
    public void newUser() {
        // Wipes what SPTools holds, so that each test starts without a stored login and has to log
        // in itself.
        SPTools.clear();
    }

    @Test
    public void aReviewWithStarsAndAPhotoIsPosted() throws Exception {
        // Tapping flGetUpdate while logged out brings up the login that logIn fills in, so the
        // later tv_dp tap reaches the review page as a logged-in user.
        HouseDetailsActivity details = openHouse(13);
        click(details, R.id.flGetUpdate);
        logIn(details, "13800007201");
        click(details, R.id.tv_dp);
        HouseCommentActivity review = follow(details, HouseCommentActivity.class);
        // The review page's header is filled from building 13: its name, then province and city
        // joined by " | ".
        assertEquals("海岸城天悦", ((TextView) review.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("广东省 | 深圳市", ((TextView) review.findViewById(R.id.tv_loc)).getText().toString());

        // The rating of 4 set next comes back as the posted review's star count, checked near the
        // end.
        click(review, R.id.tv_sf_1);
        ((RatingBar) review.findViewById(R.id.mRatingBar)).setRating(4);
        // The add cell opens the picker; the photo comes back as its result.
        click(row(review, R.id.recyclerView, 0));
        // Under Robolectric the picker is never run; the test reads the intent that was started
        // for a result and answers it itself.
        Intent picker = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // These bytes are written to a cache file whose file: Uri goes back as the picked photo;
        // the same bytes are compared with the uploaded image at the end.
        byte[] photo = "a photo of the show flat".getBytes(StandardCharsets.UTF_8);
        File file = new File(review.getCacheDir(), "show-flat.jpg");
        Files.write(file.toPath(), photo);
        shadowOf(review).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Two rows: the photo in row 0 and the add cell after it.
        assertEquals(2, rows(review.findViewById(R.id.recyclerView)));
        // A second quick tap on its delete, while the first takes it out, does no more; it is picked again.
        View delete = row(review, R.id.recyclerView, 0).findViewById(R.id.iv_del);
        delete.performClick();
        delete.performClick();
        // One row is left, the add cell, rather than none or an error from the second delete.
        assertEquals(1, rows(review.findViewById(R.id.recyclerView)));
        // With the photo gone, row 0 is the add cell again, so tapping it starts a new picker
        // request, answered with the same file.
        click(row(review, R.id.recyclerView, 0));
        shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(2, rows(review.findViewById(R.id.recyclerView)));
        // No text: nothing is sent, and the photo stays for the next try.
        click(review, R.id.tv_commit);
        TestServers.waitFor(() -> "请输入评价内容".equals(TestServers.toast()));
        ((EditText) review.findViewById(R.id.et)).setText("海景很好，样板间用料扎实。");
        // Once the text is set the post goes through; the page finishing is the sign that the
        // server accepted it.
        click(review, R.id.tv_commit);
        TestServers.waitFor(review::isFinishing);

        // The building's reviews now hold it, with the uploaded photo.
        HouseDetailsActivity after = openHouse(13);
        // The heading counts two reviews, the new one and the one building 13 already had.
        assertEquals("用户点评（2）", ((TextView) after.findViewById(R.id.tv_comment)).getText().toString());
        click(after, R.id.tvUserCommentMore);
        UserCommentActivity reviews = follow(after, UserCommentActivity.class);
        // The first page's fragment, tagged "f0", only exists once the pager has added it, so the
        // test waits for it.
        TestServers.waitFor(() -> reviews.getSupportFragmentManager().findFragmentByTag("f0") != null);
        Fragment users = reviews.getSupportFragmentManager().findFragmentByTag("f0");
        // "有图(1)" means exactly one review with photos, the new one.
        TestServers.waitFor(() -> texts(users.getView().findViewById(R.id.label)).contains("有图(1)"));
        RecyclerView list = users.getView().findViewById(R.id.recyclerView);
        TestServers.waitFor(() -> rows(list) == 2);
        // The posted review is found by its text, not its position. If no row matches, posted
        // stays null and the star check fails with a NullPointerException.
        CommentItemBean posted = null;
        for (int i = 0; i < rows(list); i++) {
            CommentItemBean item = (CommentItemBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(i);
            if (item.getContent().equals("海景很好，样板间用料扎实。")) {
                posted = item;
            }
        }
        assertEquals(4, posted.getStar());
        assertEquals(1, posted.getImages_arr().size());
        // The image URL points at the server's uploads, and downloading it returns the exact
        // picked bytes. This shows that the photo was uploaded before the review was posted.
        assertTrue(posted.getImages_arr().get(0).contains("/uploads/"));
        try (InputStream in = new URL(posted.getImages_arr().get(0)).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void leavingBeforeTheReviewIsAnsweredShowsNothing() throws Exception {
        // Logs in through the fragment package's helper, with no login screen, before the details
        // page opens.
        com.example.ymt.fragment.Taps.logIn("13800007202");
        HouseDetailsActivity details = openHouse(13);
        click(details, R.id.tv_dp);
        // The review page is built from the intent the details page started, under a controller,
        // so the test can drive its lifecycle.
        ActivityController<HouseCommentActivity> review = Robolectric.buildActivity(HouseCommentActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        ((EditText) review.get().findViewById(R.id.et)).setText("交通方便。");
        ((RatingBar) review.get().findViewById(R.id.mRatingBar)).setRating(4);
        // The submit tap and the whole pause, stop and destroy run in the block given to
        // answeredAfter. The test expects the reply to the post to be handled only once the page
        // is gone.
        TestServers.answeredAfter(() -> {
            click(review.get(), R.id.tv_commit);
            review.pause().stop().destroy();
        });
        // Every dialog shown so far is checked; none may carry the success text "评论成功".
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> texts(d.getWindow().getDecorView()).contains("评论成功")));
    }
}
