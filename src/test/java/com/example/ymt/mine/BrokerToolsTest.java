/*
 * Robolectric tests drive the broker tools on the mine tab against the test servers. Before each
 * test, the broker logs in with the SMS code the backend last issued, and the main screen's mine
 * tab is opened. The tests cover replying to questions, the customer list, customer details,
 * analysis charts, the follow-up form, claims from the public pool and the broker's buildings.
 * Screens are opened as the app starts them: next builds the activity from the last started
 * intent. Each click idles the main looper before and after. Rows are found by their texts once
 * the window has been measured and laid out, since a RecyclerView only creates child views during
 * layout.
 */
package com.example.ymt.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.ChatActivity;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.adapter.MyCustomerUpdateAdapter;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.bean.Customer;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.entity.QuestionBean;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.SPTools;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import server.entity.CustomerUpdate;

import static com.example.ymt.fragment.Taps.shows;
import static com.example.ymt.fragment.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 72-78: the broker tools of the mine tab (is_broker 2), for the broker 王磊 of the backend's data (a tall screen shows whole lists). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BrokerToolsTest extends WithServers {

    /**
     * Used both as the login phone and as the key for reading back the SMS code, so the two must
     * be the same account.
     */
    private static final String BROKER = "13900000001";

    private MainActivity main;

    @Before
    public void brokerOnMineTab() throws Exception {
        SPTools.clear();
        // The login goes through the real screen, so the session is stored the way the app stores
        // it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(BROKER);
        click(login, R.id.tv_vfcode);
        // The code exists only once the send succeeds, so lastSmsCode is read after this toast.
        TestServers.waitFor(() -> "发送成功".equals(TestServers.toast()));
        ((EditText) login.findViewById(R.id.et_code)).setText(Backend.lastSmsCode(BROKER));
        click(login, R.id.bt_login);
        // The login screen finishing is the sign that the login went through.
        TestServers.waitFor(login::isFinishing);
        main = TestServers.openMain();
        click(main, R.id.tv_tab_mine);
        // Tests click entries inside this section, so they start only once it is visible.
        TestServers.waitFor(() -> main.findViewById(R.id.brokerParent).isShown());
    }

    @Test
    public void answerAQuestionWithAPhoto() throws Exception {
        click(main, R.id.rl_questions);
        ManagerQuestionsActivity questions = next(ManagerQuestionsActivity.class);
        // The second argument of click is ignored; only the view is clicked.
        click(shownRow(questions, "花木联洋花园车位配比多少？"), 0);
        QuestionRepliedDetailsActivity details = next(QuestionRepliedDetailsActivity.class);

        attachPhoto(details);
        ((EditText) details.findViewById(R.id.etAnswer)).setText("地下车位配比1:1.2");
        click(details, R.id.btConfirm);
        TestServers.waitFor(details::isFinishing);

        // A new list screen is built so that its data comes from a fresh load, not the one shown
        // before the reply.
        questions = Robolectric.buildActivity(ManagerQuestionsActivity.class).setup().get();
        frame();
        // questions is reassigned above, so a lambda cannot capture it; this variable is an alias
        // the lambda can capture.
        ManagerQuestionsActivity list = questions;
        // Polls until the reloaded question is present and reports getState() 2.
        TestServers.waitFor(() -> question(list, "花木联洋花园车位配比多少？") != null && question(list, "花木联洋花园车位配比多少？").getState() == 2);
        QuestionBean answered = question(list, "花木联洋花园车位配比多少？");
        assertEquals("地下车位配比1:1.2", answered.getAnswer());
        assertEquals(1, answered.getImagesArr().size());
        // The stored image path points into the server's uploads, showing that the photo was sent
        // with the reply.
        assertTrue(answered.getImagesArr().get(0).contains("/uploads/"));
    }

    @Test
    public void anEmptyReplyIsRefused() throws Exception {
        click(main, R.id.rl_questions);
        ManagerQuestionsActivity questions = next(ManagerQuestionsActivity.class);
        click(shownRow(questions, "样板间周末开放吗？"), 0);
        QuestionRepliedDetailsActivity details = next(QuestionRepliedDetailsActivity.class);
        // The reply is empty at this point.
        click(details, R.id.btConfirm);
        assertEquals("回复不能为空", TestServers.toast());
        // The refusal keeps the reply screen open.
        assertTrue(!details.isFinishing());
        // With a photo it is refused at once too: nothing is uploaded and no wait holds the screen.
        attachPhoto(details);
        click(details, R.id.btConfirm);
        // No shown dialog carries the waiting text, so the refusal came before any upload began.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(), "请稍候...")));
    }

    @Test
    public void anAnsweredQuestionIsOnlyShown() throws Exception {
        click(main, R.id.rl_questions);
        click(shownRow(next(ManagerQuestionsActivity.class), "陆家嘴滨江壹号可以用公积金贷款吗？"), 0);
        QuestionRepliedDetailsActivity details = next(QuestionRepliedDetailsActivity.class);
        assertEquals("已回答", text(details, R.id.tvReplied));
        // An answered question gives no way to submit again.
        assertEquals(View.GONE, details.findViewById(R.id.btConfirm).getVisibility());
    }

    @Test
    public void aCustomerNotLoadedIsNotActedOn() throws Exception {
        // Another broker's customer never loads: chat, call and follow-up wait for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineCustomerDetailsActivity.class).putExtra("id", 7);
        // Customer id 7 is a customer the broker does not own.
        Activity details = Robolectric.buildActivity(MineCustomerDetailsActivity.class, intent).setup().get();
        // The analysis screen gets the same extras, with only the target class changed.
        Activity analysis = Robolectric.buildActivity(CustomerAnalysisActivity.class, new Intent(intent).setClass(details, CustomerAnalysisActivity.class)).setup().get();
        TestServers.waitFor(() -> "不是您的客户".equals(TestServers.toast()));
        // Cleared so that anything started while the screens were built cannot satisfy the final
        // null check.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Chat and call are tried on both screens.
        for (Activity screen : Arrays.asList(details, analysis)) {
            click(screen, R.id.tvTalkOnline);
            click(screen, R.id.tvCall);
        }
        click(details, R.id.tvWriteUpdate);
        // Null means none of the five clicks started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void manageMyCustomers() throws Exception {
        click(main, R.id.rl_4);
        MineCustomerActivity customers = next(MineCustomerActivity.class);
        RecyclerView list = customers.findViewById(R.id.recyclerView);
        TestServers.waitFor(() -> names(list).contains("李娜"));
        // The full count is kept for the check after the search is cleared.
        int all = names(list).size();

        EditText search = customers.findViewById(R.id.et_search);
        search.setText("李娜");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The list must hold exactly this one row, not just contain it.
        TestServers.waitFor(() -> names(list).equals(Arrays.asList("李娜")));

        click(rowWith(customers, "李娜").findViewById(R.id.tvTalkOnline), 0);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the customer's user id as a String extra.
        assertEquals("2", chat.getStringExtra("user_id"));
        click(rowWith(customers, "李娜").findViewById(R.id.tvCall), 0);
        assertEquals(Uri.parse("tel:13800000002"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        click(rowWith(customers, "李娜").findViewById(R.id.tvWriteUpdate), 0);
        // Both the follow-up screen and the details screen get the customer id as the int extra
        // "id".
        assertEquals(3, next(MineFollowingActivity.class).getIntent().getIntExtra("id", 0));
        click(rowWith(customers, "李娜"), 0);
        assertEquals(3, next(MineCustomerDetailsActivity.class).getIntent().getIntExtra("id", 0));

        // Clearing the search lists all again; a delete gives the customer back to the public pool.
        search.setText("");
        // Clearing the text reloads the full list with no search action, so a text change alone
        // triggers it.
        TestServers.waitFor(() -> names(list).size() == all);
        // The row is picked by name and tag together, since one name can appear on more than one
        // row.
        View booking = rowWith(customers, "张晓明", "楼盘订阅");
        // The customer is read through its adapter position before the delete, since the row is
        // gone afterwards.
        Customer first = ((com.example.ymt.adapter.MineCustomerAdapter) list.getAdapter()).getItem(list.getChildAdapterPosition(booking));
        click(booking.findViewById(R.id.tvDelete), 0);
        // Both checks together prove that this row went, and not some other one.
        TestServers.waitFor(() -> names(list).size() == all - 1 && rowWith(customers, "张晓明", "楼盘订阅") == null);
        PublicCustomerActivity pool = Robolectric.buildActivity(PublicCustomerActivity.class).setup().get();
        RecyclerView poolList = pool.findViewById(R.id.recyclerView);
        // The pool is matched by id, so a pool entry with the same name but a different id does
        // not count.
        TestServers.waitFor(() -> ((com.example.ymt.adapter.CustomerAdapter) poolList.getAdapter()).getData().stream()
                .anyMatch(c -> c.getId() == first.getId()));
    }

    @Test
    public void aCustomersDetailsAndFollowUps() throws Exception {
        MineCustomerDetailsActivity details = openCustomer("李娜");
        // Only the prefix is fixed; the rest of the schedule text may vary.
        TestServers.waitFor(() -> text(details, R.id.tvSchedule).startsWith("已签约 | "));
        assertEquals("李娜", text(details, R.id.tv_name));
        assertEquals("总价1824-3344万", text(details, R.id.tvCondition));
        // log idles the looper on each call, so this poll lets the follow-ups arrive.
        TestServers.waitFor(() -> log(details).size() == 3);
        // The order is newest first, as the adapter holds it.
        assertEquals(Arrays.asList("签约", "认购", "首次带看"), log(details));

        click(details, R.id.tvCall);
        assertEquals(Uri.parse("tel:13800000002"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        click(details, R.id.tvWriteUpdate);
        assertEquals(3, next(MineFollowingActivity.class).getIntent().getIntExtra("id", 0));
        click(details, R.id.tvCustomerAnalysis);
        assertEquals(3, next(CustomerAnalysisActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void analyseACustomer() throws Exception {
        MineCustomerDetailsActivity details = openCustomer("李娜");
        // The analysis button only gets its listener once the customer has loaded, so clicking
        // earlier would do nothing.
        TestServers.waitFor(() -> details.findViewById(R.id.tvCustomerAnalysis).hasOnClickListeners());
        click(details, R.id.tvCustomerAnalysis);
        CustomerAnalysisActivity analysis = next(CustomerAnalysisActivity.class);
        TestServers.waitFor(() -> text(analysis, R.id.tvUserName).equals("李娜"));
        LineChart checking = analysis.findViewById(R.id.mCheckingChart);
        // 李娜's browse records: 3 in the last 14 days, 6 in half a year; her follow-ups: 3.
        TestServers.waitFor(() -> sum(checking, 0) == 3);
        // The 14-day range gives one entry per day.
        assertEquals(14, checking.getData().getDataSets().get(0).getEntryCount());
        RecyclerView houses = analysis.findViewById(R.id.mHouseRecyclerView);
        TestServers.waitFor(() -> houses.getAdapter().getItemCount() == 4);
        // As a user does, the range is changed once the price chart shows: a later first answer would draw over the new one.
        LineChart price = analysis.findViewById(R.id.mPriceChart);
        // The range switch waits for this so a late first response cannot overwrite the six-month
        // data.
        TestServers.waitFor(() -> price.getData() != null && price.getData().getDataSets().get(0).getEntryCount() == 14);

        click(analysis, R.id.rbSixMonth);
        // After the switch, both the entry count and the total of the first data set move to the
        // half-year figures.
        TestServers.waitFor(() -> checking.getData().getDataSets().get(0).getEntryCount() == 6 && sum(checking, 0) == 6);
        TestServers.waitFor(() -> price.getData() != null && price.getData().getDataSets().get(0).getEntryCount() == 6);
        click(analysis, R.id.rbOffline);
        // The offline toggle redraws at once, with the follow-up count of 3.
        assertEquals(3f, sum(checking, 0), 0);
        assertEquals("线下看房数量", text(analysis, R.id.tvLegend1));
        // My own customer is called on the full number.
        click(analysis, R.id.tvCall);
        assertEquals(Uri.parse("tel:13800000002"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void writeAFollowUp() throws Exception {
        // Two texts pick the one row that has both this name and this tag.
        MineCustomerDetailsActivity details = openCustomer("张晓明", "顾问咨询");
        // The follow-ups and the customer come in two calls: the button needs the customer.
        TestServers.waitFor(() -> log(details).size() == 2 && text(details, R.id.tv_name).equals("张晓明"));
        click(details, R.id.tvWriteUpdate);
        MineFollowingActivity follow = next(MineFollowingActivity.class);
        // Gives the form a second of main looper time to load the customer before it is submitted.
        frame();
        // Each submit reports the first empty field, in order: brief, then details, then reason.
        click(follow, R.id.btSubmit);
        assertEquals("请输入跟进简述", TestServers.toast());
        ((EditText) follow.findViewById(R.id.etTitle)).setText("第二次回访");
        click(follow, R.id.btSubmit);
        assertEquals("请填写详细内容", TestServers.toast());
        ((EditText) follow.findViewById(R.id.etContent)).setText("客户想换一套大三房");
        click(follow, R.id.btSubmit);
        assertEquals("请填写不满意原因", TestServers.toast());
        ((EditText) follow.findViewById(R.id.etReason)).setText("物业费偏高");
        click(follow, R.id.btSubmit);
        // The form finishing means the server accepted the follow-up.
        TestServers.waitFor(follow::isFinishing);

        // Rebuilt from the same intent so that the log comes from a fresh load that includes the
        // new entry.
        MineCustomerDetailsActivity again = Robolectric.buildActivity(MineCustomerDetailsActivity.class, details.getIntent()).setup().get();
        TestServers.waitFor(() -> log(again).size() == 3);
        // Item 0 is the newest, which is the one just written.
        CustomerUpdate written = ((MyCustomerUpdateAdapter) ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter()).getItem(0);
        // No state was picked: the customer keeps the one it had.
        assertEquals(Arrays.asList("第二次回访", "客户想换一套大三房", "物业费偏高", "已带看"),
                Arrays.asList(written.getName(), written.getDiscription(), written.getDissatisfaction(), written.getHouseStateText()));
    }

    @Test
    public void followUpStatesWaitForTheCustomer() throws Exception {
        // A customer of another broker never loads, so its states never come.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineFollowingActivity.class).putExtra("id", 7);
        MineFollowingActivity follow = Robolectric.buildActivity(MineFollowingActivity.class, intent).setup().get();
        TestServers.waitFor(() -> "不是您的客户".equals(TestServers.toast()));
        // The state chooser refuses to open until the customer's states have loaded.
        click(follow, R.id.stateParent);
        assertEquals("数据加载中，稍后再试", TestServers.toast());

        // 张晓明's booking (state 已带看) can move on to the later states only.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MineFollowingActivity.class).putExtra("id", 1);
        // Customer id 1 is one of the broker's own.
        MineFollowingActivity next = Robolectric.buildActivity(MineFollowingActivity.class, mine).setup().get();
        // Each poll clicks again, because a click made before the states load only shows a toast.
        TestServers.waitFor(() -> {
            click(next, R.id.stateParent);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu offers only the states after the current one.
        assertEquals(Arrays.asList("已认购", "已签约", "已结佣"), Arrays.asList(shadowOf(menu).getItems()).stream().map(CharSequence::toString)
                .collect(java.util.stream.Collectors.toList()));
        shadowOf(menu).clickOnItem(0);
        // Choosing an item writes its text into the state field.
        assertEquals("已认购", text(next, R.id.tvState));
    }

    @Test
    public void claimFromThePublicPool() throws Exception {
        click(main, R.id.rl_2);
        PublicCustomerActivity pool = next(PublicCustomerActivity.class);
        // btAdd is the claim button inside the row.
        click(shownRow(pool, "黄伟").findViewById(R.id.btAdd), 0);
        // A claimed customer leaves the pool list.
        TestServers.waitFor(() -> rowWith(pool, "黄伟") == null);

        MineCustomerActivity customers = Robolectric.buildActivity(MineCustomerActivity.class).setup().get();
        // The new list screen is given a frame to load before it is read.
        frame();
        RecyclerView list = customers.findViewById(R.id.recyclerView);
        TestServers.waitFor(() -> names(list).contains("黄伟"));
    }

    @Test
    public void myBuildings() throws Exception {
        click(main, R.id.rl_3);
        ManagerBuildingListActivity buildings = next(ManagerBuildingListActivity.class);
        RecyclerView list = buildings.findViewById(R.id.mRecyclerView);
        // Four adapter items are expected; layout then creates their row views so their texts can
        // be read.
        TestServers.waitFor(() -> list.getAdapter().getItemCount() == 4);
        layout(list);
        assertTrue(texts(list).containsAll(Arrays.asList("陆家嘴滨江壹号", "花木联洋花园", "静安华庭")));
        click(rowWith(buildings, "花木联洋花园"), 0);
        Intent house = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HouseDetailsActivity.class.getName(), house.getComponent().getClassName());
        // The building opens its listing, with id 3 as "houseId".
        assertEquals(3, house.getIntExtra("houseId", 0));
    }

    // Helpers.

    private MineCustomerDetailsActivity openCustomer(String... texts) throws Exception {
        // Opens the broker's customer list from the mine tab, clicks the row with all the given
        // texts and returns the details screen it starts.
        click(main, R.id.rl_4);
        MineCustomerActivity customers = next(MineCustomerActivity.class);
        click(shownRow(customers, texts), 0);
        return next(MineCustomerDetailsActivity.class);
    }

    /** Picks a photo for the reply as the picker returns it. */
    private static void attachPhoto(Activity details) throws Exception {
        // The first cell of the photo grid starts the picker, whose intent is read below.
        click(((RecyclerView) details.findViewById(R.id.mPhotoSelectRV)).getChildAt(0), 0);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "parking.jpg");
        // A few bytes are written so that the returned URI points to a real, non-empty file.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The file URI is delivered as the picker's result for the intent it was started with.
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The titles of a customer's follow-up log, newest first. */
    private static List<String> log(MineCustomerDetailsActivity details) {
        // Adapter updates posted on the main looper are run before the data is read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        RecyclerView list = details.findViewById(R.id.recyclerView);
        return ((MyCustomerUpdateAdapter) list.getAdapter()).getData().stream().map(CustomerUpdate::getName)
                .collect(java.util.stream.Collectors.toList());
    }

    /** Builds the screen the app started last; lets a second pass (a list's autoRefresh pulls its header first). */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The assertion fails the test at once if the app started a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The extra second lets a second pass run, such as the header pull that a list's
        // autoRefresh posts.
        frame();
        return activity;
    }

    /** Measures and lays out the window of view as a frame would, so a list shows its new rows. */
    private static void layout(View view) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View root = view.getRootView();
        // The window is sized to the display; with the tall screen qualifier, whole lists fit and
        // each row gets a view.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // Measuring with EXACTLY specs and then laying out makes RecyclerView create views for
        // rows added since the last pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    private static void frame() {
        // Runs the main looper's tasks due within one second, including delayed posts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id), 0);
    }

    /** ButterKnife takes one click a frame: lets the frame pass first. */
    private static void click(View view, int unused) {
        // Idling first lets the previous click's frame pass; idling after runs the work the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view reads as an empty string, so polls can compare text without a null check.
        return view == null ? "" : view.getText().toString();
    }

    private static float sum(LineChart chart, int set) {
        // −1 marks "no data yet", a value no real count takes.
        if (chart.getData() == null) return -1;
        ILineDataSet data = chart.getData().getDataSets().get(set);
        float sum = 0;
        // Adds the y value of every entry in the given data set.
        for (int i = 0; i < data.getEntryCount(); i++) sum += data.getEntryForIndex(i).getY();
        return sum;
    }

    /** The names (tv_name) of a customer list's rows, in order. */
    private static List<String> names(RecyclerView list) {
        layout(list);
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        // Only the rows that have views are read, which is why layout runs first.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Children without a tv_name view are skipped.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private static QuestionBean question(ManagerQuestionsActivity activity, String text) {
        // Lets pending adapter updates land before the data is searched.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        for (QuestionBean q : ((com.example.ymt.adapter.ManagerQuestionsAdapter) list.getAdapter()).getData()) {
            // The question text must match exactly; the first match is returned, or null if none
            // matches.
            if (q.getQuestion().equals(text)) return q;
        }
        return null;
    }

    /** The row with all these texts, once the screen's list has loaded it. */
    private static View shownRow(Activity activity, String... texts) throws InterruptedException {
        TestServers.waitFor(() -> rowWith(activity, texts) != null);
        // Looked up again after the wait, since the earlier lookup only ran inside the poll.
        return rowWith(activity, texts);
    }

    /** The shown row of the screen's first list that has all these texts. */
    private static View rowWith(Activity activity, String... texts) {
        // Lays out the whole window so the list has views for the rows it has loaded.
        layout(activity.getWindow().getDecorView());
        // Only the first visible list is searched, so a screen with two lists is read from the one
        // found first.
        RecyclerView list = firstList(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when its texts include every given text, in any order.
            if (texts(list.getChildAt(i)).containsAll(Arrays.asList(texts))) return list.getChildAt(i);
        }
        return null;
    }

    private static RecyclerView firstList(View view) {
        // Hidden lists are passed over, so a list that is not shown is never chosen.
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched depth first, in order, and the first shown RecyclerView
                // found is returned.
                RecyclerView list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
