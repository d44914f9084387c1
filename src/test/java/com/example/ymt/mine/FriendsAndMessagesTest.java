/*
 * Each test logs in with its own fixture phone through Mine.login, opens a mine-tab grid entry or
 * the message tab, and builds the next screen from the intent the app started. Mine's waits run
 * the main looper between checks, so backend replies and delayed refreshes can land. Assertions
 * read the latest toast from TestServers, the texts of visible views, or the next started intent
 * on the application shadow. Reading that intent consumes it, so each test reads it once per tap.
 */
package com.example.ymt.mine;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.Album;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 66-71: the invitation poster, my team, feedback, system messages, daily pushes, my questions. */
@RunWith(RobolectricTestRunner.class)
public class FriendsAndMessagesTest extends WithServers {

    @Test
    public void invitationPosterIsSavedAndWeChatIsMissing() throws Exception {
        MainActivity main = Mine.login("13800006601");
        Mine.grid(main, 11);
        ManagerShareActivity share = Mine.follow(ManagerShareActivity.class);
        Mine.waitForText(share.findViewById(R.id.tvRules), "邀请好友注册并完成看房");
        // The file Album.open returns for this screen is checked only for being non-empty once the
        // save toast shows.
        File picture = Album.open(share);
        Mine.click(share.findViewById(R.id.btnSaveImage));
        Mine.waitFor(() -> "保存成功".equals(TestServers.toast()));
        assertTrue(picture.length() > 0);
        Mine.click(share.findViewById(R.id.btnShare));
        // The test environment has no WeChat, so sharing ends in this toast, which is read at once
        // without a wait.
        assertEquals("您还没有安装微信", TestServers.toast());
    }

    @Test
    public void myTeamListsTheFriendsIBroughtIn() throws Exception {
        MainActivity main = Mine.login("13800000005");
        // The label is read straight after login with no wait of its own. Fixture user 13800000005
        // has one team member, and the team screen shows that one row, 马超.
        assertEquals("我的团队(1)", ((TextView) main.findViewById(R.id.tv_my_team)).getText().toString());
        Mine.click(main.findViewById(R.id.tv_my_team));
        MyTeamActivity team = Mine.follow(MyTeamActivity.class);
        assertEquals("1", ((TextView) team.findViewById(R.id.tvTeamNumber)).getText().toString());
        Mine.waitForText(team.findViewById(R.id.mRecyclerView), "马超");
    }

    @Test
    public void feedbackNeedsTextAndAPhone() throws Exception {
        MainActivity main = Mine.login("13800006801");
        Mine.grid(main, 12);
        ManagerHelpActivity help = Mine.follow(ManagerHelpActivity.class);
        // Submitting checks the content first and the phone second. Each missing field gives its
        // toast at once, so only the final submit, which goes to the backend, is waited for.
        Mine.click(help.findViewById(R.id.btnSubmit));
        assertEquals("请输入您的反馈", TestServers.toast());
        ((EditText) help.findViewById(R.id.etContent)).setText("希望增加二手房");
        Mine.click(help.findViewById(R.id.btnSubmit));
        assertEquals("请输入您的手机号码", TestServers.toast());
        ((EditText) help.findViewById(R.id.etMobile)).setText("13800006801");
        Mine.click(help.findViewById(R.id.btnSubmit));
        Mine.waitFor(() -> "提交成功".equals(TestServers.toast()));
    }

    @Test
    public void systemMessagesAreThePublicOnesAndMine() throws Exception {
        MainActivity main = Mine.login("13800006901");
        Mine.grid(main, 6);
        RecyclerView list = Mine.follow(MessageActivity.class).findViewById(R.id.recyclerView);
        Mine.waitForText(list, "新盘上线：张江云锦即将开盘");
        // For this user the list must show the public launch notice but not the text 预约成功.
        assertFalse(Mine.texts(list).contains("预约成功"));
    }

    @Test
    public void dailyPushesOpenTheirHouses() throws Exception {
        MainActivity main = Mine.login("13800007001");
        Mine.click(main.findViewById(R.id.tv_tab_message));
        Mine.tapRow(main.findViewById(R.id.rvFixedMessage), "每日推送");
        EverydayPushActivity pushes = Mine.follow(EverydayPushActivity.class);
        RecyclerView list = pushes.findViewById(R.id.mRecyclerView);
        Mine.waitForText(list, "陆家嘴滨江壹号");
        // The first row's image, not the row itself, opens the house. The started intent carries
        // houseId 1; the default 0 would mean the extra was missing.
        Mine.click(list.getChildAt(0).findViewById(R.id.ivImage));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("houseId", 0));
    }

    @Test
    public void myQuestionsWithoutAnAnswerSayNoReply() throws Exception {
        MainActivity main = Mine.login("13800000001");
        Mine.grid(main, 5);
        RecyclerView list = Mine.follow(ManagerQuestionsActivity.class).findViewById(R.id.mRecyclerView);
        Mine.tapRow(list, "二套房契税是多少？");
        // An unanswered question gives a toast. The answered one instead starts
        // QuestionRepliedDetailsActivity, and its row shows the reply text containing 公积金.
        assertEquals("暂无回复", TestServers.toast());
        Mine.tapRow(list, "陆家嘴滨江壹号可以用公积金贷款吗？");
        assertEquals(QuestionRepliedDetailsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Mine.texts(list).contains("公积金"));
    }
}
