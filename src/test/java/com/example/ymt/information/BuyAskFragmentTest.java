/*
 * Exercises the buyers' Q&A page of the info tab against the shared test backend: category tabs
 * and their filtered lists, keyword search, the like button before and after login, a question's
 * detail page, asking a consultant, and the share task that credits points. page shows a tab's
 * pager position and returns its fragment view; openQ1 reaches Q1's detail screen through tab 3;
 * the api helpers call the server through ServiceManager with blockingFirst to check what was
 * stored. SPTools is cleared before each test so every test starts logged out.
 */
package com.example.ymt.information;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.adapter.ViewPagerAdapter;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.mine.ScoreActivity;
import com.example.ymt.util.SPTools;
import com.example.ymt.util.UserUtils;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.ServiceManager;
import server.entity.QuestionBean;

import static com.example.ymt.information.InfoScreens.click;
import static com.example.ymt.information.InfoScreens.follow;
import static com.example.ymt.information.InfoScreens.infoPage;
import static com.example.ymt.information.InfoScreens.list;
import static com.example.ymt.information.InfoScreens.rows;
import static com.example.ymt.information.InfoScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 45-48: buyers' Q&A on the info tab, a Q&A's page, asking a question, sharing the section. */
@RunWith(RobolectricTestRunner.class)
public class BuyAskFragmentTest extends WithServers {

    /**
     * A question in the fixture data that sits under tab 3 and not under the pictures tab, used by
     * several tests.
     */
    private static final String Q1 = "陆家嘴滨江壹号可以用公积金贷款吗？";

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @Test
    public void categoriesSearchAndLikeAfterLogin() throws Exception {
        MainActivity main = TestServers.openMain();
        Fragment ask = infoPage(main, 1);
        SlidingTabLayout tabs = ask.getView().findViewById(R.id.mSlidingTabLayout);
        // The seven tabs arrive from the server; pages cannot be read before they exist.
        TestServers.waitFor(() -> tabs.getTabCount() == 7);
        assertEquals("全部", tabs.getTitleView(0).getText().toString());
        assertEquals("有图", tabs.getTitleView(1).getText().toString());
        assertEquals("贷款政策", tabs.getTitleView(3).getText().toString());
        RecyclerView all = list(page(ask, 0));
        assertTrue(questions(all).contains(Q1));
        // 有图: only questions with pictures; 贷款政策: only questions of that tag.
        // (other tests may answer a question with pictures meanwhile: the backend is shared)
        List<String> withPictures = questions(list(page(ask, 1)));
        assertTrue(withPictures.contains("七宝新天地对口哪个小学？") && !withPictures.contains(Q1));
        // Tab 3 is compared exactly, order included.
        assertEquals(List.of(Q1, "首套房首付比例是多少？"), questions(list(page(ask, 3))));
        // Shows tab 0 again, whose list all is the one the search below updates.
        page(ask, 0);

        click(ask.getView().findViewById(R.id.tvQuestionSearch));
        EditText keyword = ask.getView().findViewById(R.id.etKeyword);
        keyword.setText("公积金");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServers.waitFor(() -> questions(all).equals(List.of(Q1)));
        click(ask.getView().findViewById(R.id.tvCancelSearch));
        // Cancelling brings back more than the single match.
        TestServers.waitFor(() -> questions(all).size() > 1);

        // 有用 asks a visitor to log in; then it counts once.
        click(ask.getView().findViewById(R.id.tvQuestionSearch));
        // The field still holds 公积金, so searching again leaves only Q1.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServers.waitFor(() -> questions(all).equals(List.of(Q1)));
        View praise = all.getChildAt(0).findViewById(R.id.tvPraise);
        // The count before this test's like; other tests may already have raised it.
        int likes = InfoScreens.<QuestionBean>rows(all).get(0).getLike_num();
        click(praise);
        // A visitor's tap opens login and does not count.
        follow(LoginActivity.class);
        InfoScreens.login("13700000451");
        click(all.getChildAt(0).findViewById(R.id.tvPraise));
        assertEquals("有用(" + (likes + 1) + ")", text(all.getChildAt(0), R.id.tvPraise));
        // The row counts at once; the page below reads what the server stored once it answered.
        int id = InfoScreens.<QuestionBean>rows(all).get(0).getId();
        // The server stores the like asynchronously, so the test polls it before the second tap.
        TestServers.waitFor(() -> likesOnServer(id) == likes + 1);
        click(all.getChildAt(0).findViewById(R.id.tvPraise));
        // A second tap by the same user leaves the count unchanged.
        assertEquals("有用(" + (likes + 1) + ")", text(all.getChildAt(0), R.id.tvPraise));
        // The like is kept: the Q&A's page shows it as this user's.
        click(all.getChildAt(0));
        BuyAskDetailsActivity details = follow(BuyAskDetailsActivity.class);
        TestServers.waitFor(() -> text(details, R.id.tvPraiseNumber).equals("有用(" + (likes + 1) + ")"));
        // The selected state marks the like as this user's own.
        assertTrue(details.findViewById(R.id.tvPraiseNumber).isSelected());
    }

    @Test
    public void qaPageShowsAnswerTagsBuildingsAndAsksTheConsultant() throws Exception {
        BuyAskDetailsActivity details = openQ1();
        assertEquals("张晓明", text(details, R.id.tvAskName));
        assertEquals("王磊", text(details, R.id.tvAnswerName));
        assertEquals("可以，项目支持公积金贷款和组合贷款，首套公积金最高可贷160万。", text(details, R.id.tvAnswerContent));
        assertTrue(InfoScreens.has(details.findViewById(R.id.mLabels), "贷款政策"));
        click(details.findViewById(R.id.btAskHim));
        assertEquals(3, follow(WantAskActivity.class).getIntent().getIntExtra("id", 0));

        // Rows: the header, the buildings' title, the building asked about, then the other questions.
        RecyclerView list = details.findViewById(R.id.mRecyclerView);
        // Scrolling brings position 2 into layout so its view holder exists; idle lets that layout
        // run.
        list.scrollToPosition(2);
        InfoScreens.idle();
        assertEquals("陆家嘴滨江壹号", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tvName));
        click(list.findViewHolderForAdapterPosition(2).itemView);
        // The building row opens its page with houseId 1.
        assertEquals(1, InfoScreens.next().getIntExtra("houseId", 0));
    }

    @Test
    public void askingAConsultantReachesThemAndTheChecksHold() throws Exception {
        BuyAskDetailsActivity details = openQ1();
        click(details.findViewById(R.id.btAskHim));
        WantAskActivity want = follow(WantAskActivity.class);
        // Submitting as a visitor opens login before the text is checked.
        click(want.findViewById(R.id.btSubmit));
        follow(LoginActivity.class);

        InfoScreens.login("13700000471");
        click(want.findViewById(R.id.btSubmit));
        // An empty question is refused with a toast after login.
        assertEquals("请输入您的问题", TestServers.toast());
        // nanoTime makes the text unique on the shared backend, so the lookups below find this
        // very question.
        String question = "滨江壹号还有几套江景房？" + System.nanoTime();
        ((EditText) want.findViewById(R.id.etQuestion)).setText(question);
        click(want.findViewById(R.id.btSubmit));
        TestServers.waitFor(want::isFinishing);
        assertEquals("提交成功", TestServers.toast());
        // Read back from the server rather than the screen.
        assertTrue(myQuestions().contains(question));
        // The named consultant (王磊) finds it among the questions to answer.
        InfoScreens.login("13900000001");
        assertTrue(myQuestionsToAnswer().contains(question));

        // Subscribing needs the account's phone: an account without one is refused.
        UserUtils.saveUserInfo("{\"userinfo\":{\"user_id\":99,\"token\":\"no-mobile\",\"nickname\":\"微信用户\"}}");
        WantAskActivity again = Robolectric.buildActivity(WantAskActivity.class).setup().get();
        click(again.findViewById(R.id.btSubscribe));
        assertEquals("请输入正确的手机号", TestServers.toast());
    }

    @Test
    public void sharingTheSectionDoesTheShareTaskAndSaysWeChatIsMissing() throws Exception {
        InfoScreens.login("13700000481");
        MainActivity main = TestServers.openMain();
        // Points before the share, read from the server.
        int score = score();
        // The share task of the points screen leads to the Q&A page.
        ScoreActivity tasks = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        RecyclerView rows = tasks.findViewById(R.id.score_recyclerview);
        // Nine tasks; the one at position 7 has the button that leads to the Q&A page.
        TestServers.waitFor(() -> rows.getAdapter().getItemCount() == 9);
        rows.scrollToPosition(7);
        InfoScreens.idle();
        click(rows.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.score_task_status));
        Fragment info = main.getSupportFragmentManager().findFragmentByTag("tab_info");
        // The tap switches the main screen to the info tab; page 1 of its pager is the Q&A page.
        TestServers.waitFor(() -> info.isVisible());
        assertEquals(1, ((ViewPager) info.getView().findViewById(R.id.mViewPager)).getCurrentItem());

        // Child fragment 1 of the info tab is the Q&A page that holds the share button.
        click(info.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.tvShareAsk));
        // WeChat is not installed in the test environment, so the share reports it missing, yet
        // the task is still credited.
        TestServers.waitFor(() -> "您还没有安装微信".equals(TestServers.toast()));
        // The share task adds ten points.
        TestServers.waitFor(() -> score() == score + 10);
    }

    private static BuyAskDetailsActivity openQ1() throws Exception {
        MainActivity main = TestServers.openMain();
        Fragment ask = infoPage(main, 1);
        RecyclerView tagged = list(page(ask, 3));
        // Q1's position in tab 3's list; scrolling to it makes its view holder available for the
        // tap.
        int row = questions(tagged).indexOf(Q1);
        tagged.scrollToPosition(row);
        InfoScreens.idle();
        click(tagged.findViewHolderForAdapterPosition(row).itemView);
        BuyAskDetailsActivity details = follow(BuyAskDetailsActivity.class);
        // The title is set only once the detail has loaded.
        TestServers.waitFor(() -> text(details, R.id.tvTitle).equals(Q1));
        return details;
    }

    /** Page i of the Q&A tabs, shown as a tap on its tab shows it (a page loads when shown). */
    private static View page(Fragment ask, int i) throws InterruptedException {
        SlidingTabLayout tabs = ask.getView().findViewById(R.id.mSlidingTabLayout);
        TestServers.waitFor(() -> tabs.getTabCount() == 7);
        ViewPager pager = ask.getView().findViewById(R.id.mViewPager);
        // Showing the page makes it load its list; idle runs that load.
        pager.setCurrentItem(i);
        InfoScreens.idle();
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static List<String> questions(RecyclerView list) {
        return InfoScreens.<QuestionBean>rows(list).stream().map(QuestionBean::getQuestion).collect(Collectors.toList());
    }

    private static ServiceManager api() {
        // A new ServiceManager per call, built on the application context.
        return new ServiceManager(RuntimeEnvironment.getApplication());
    }

    private static List<String> myQuestions() {
        return api().getQuestionList(1, 2).blockingFirst().getData().getData().stream()
                .map(com.example.ymt.entity.QuestionBean::getQuestion).collect(Collectors.toList());
    }

    private static List<String> myQuestionsToAnswer() {
        return api().getQuestionList(1, 1).blockingFirst().getData().getData().stream()
                .map(com.example.ymt.entity.QuestionBean::getQuestion).collect(Collectors.toList());
    }

    private static int likesOnServer(int id) {
        // The like count the server stored for question id.
        return api().getBuyAskDetails(Map.of("id", id)).blockingFirst().getData().getInfo().getLike_num();
    }

    private static int score() {
        // The current user's points as the server holds them.
        return api().getScoreIndex().blockingFirst().getData().getMy_score();
    }
}
