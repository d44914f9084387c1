/*
 * Runs the app's five tabs in one container: each tab fragment is created on first use, kept
 * afterwards, and shown while the others are hidden, all in one transaction. Tabs switch from tab
 * clicks, from UiMessageUtils messages, from start intents (through onCreate or onNewIntent, then
 * handleIntent) and from the logout broadcast. A search or information page that comes with a
 * switch waits in fields until deliverPending finds the target fragment resumed; that check runs
 * after each switch and again on every fragment resume. A start intent can also carry a timed
 * browse task, which reports to the server after a delay. Whatever onCreate registers, onDestroy
 * removes.
 */
package com.example.ymt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.fragment.HomePageFragment;
import com.example.ymt.fragment.HouseResFragment;
import com.example.ymt.fragment.InformationFragment;
import com.example.ymt.fragment.MessageFragment;
import com.example.ymt.fragment.UserFragment;
import com.example.ymt.util.LoginFilter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import server.ServiceManager;

/**
 * The five tabs: 0 home, 1 house list, 2 information, 3 messages, 4 mine (login required).
 * Other screens switch tabs through UiMessageUtils codes 2000-2003 (AppConstant.GO_TO_*) or
 * start(...), which brings this single instance back to the front.
 */
public class MainActivity extends BaseActivity {

    /**
     * handleIntent reads these extras; the mere presence of EXTRA_TASK_ID starts a browse task.
     */
    private static final String EXTRA_TAB = "tab";
    private static final String EXTRA_TASK_ID = "taskId";
    private static final String EXTRA_LIMIT_SECONDS = "limitSeconds";
    private static final String STATE_CURRENT_TAB = "currentTab";

    /**
     * These indices are positions in TAGS, fragments and tabViews, and the cases of
     * createFragment, so all four must keep the same order.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_HOUSE = 1;
    private static final int TAB_INFO = 2;
    private static final int TAB_MESSAGE = 3;
    private static final int TAB_MINE = 4;
    /**
     * The fragments are added under these tags, so after recreation onCreate can find the
     * fragments the FragmentManager restored instead of adding second copies.
     */
    private static final String[] TAGS = {"tab_home", "tab_house", "tab_info", "tab_message", "tab_mine"};

    /**
     * A slot is null until its tab is first shown, and the mine slot becomes null again on logout.
     */
    private final Fragment[] fragments = new Fragment[TAGS.length];
    private View[] tabViews;
    /**
     * -1 means no tab has been shown yet; the mine-tab fallback in setCurrentItem checks for it,
     * and onSaveInstanceState saves it as home.
     */
    private int currentIndex = -1;

    /** Search for the house tab and page for the information tab, held until those can take them. */
    private boolean hasPendingSearch;
    /**
     * The value is kept apart from hasPendingSearch so that search(null) still counts as a pending
     * search.
     */
    private Object pendingSearch;
    /**
     * null means no page is waiting.
     */
    private Integer pendingInfoPage;

    /**
     * Holds at most one browse task, because startBrowseTask clears it before adding a new one.
     */
    private final CompositeDisposable browseTask = new CompositeDisposable();

    /**
     * One callback serves all four message ids. Any payload is stored before the switch, so the
     * deliverPending at the end of setCurrentItem can hand it over at once if the fragment is
     * already resumed.
     */
    private final UiMessageUtils.UiMessageCallback uiMessageCallback = message -> {
        switch (message.getId()) {
            case AppConstant.GO_TO_HOME_ACTION:
                setCurrentItem(TAB_HOME);
                break;
            case AppConstant.GO_TO_HOUSE_RES_ACTION:
                // A message without an object keeps any search that is already pending.
                if (message.getObject() != null) {
                    hasPendingSearch = true;
                    pendingSearch = message.getObject();
                }
                setCurrentItem(TAB_HOUSE);
                break;
            case AppConstant.GO_TO_INFO_ACTION:
                // A payload that is not an Integer is ignored, but the tab still switches.
                if (message.getObject() instanceof Integer) {
                    pendingInfoPage = (Integer) message.getObject();
                }
                setCurrentItem(TAB_INFO);
                break;
            case AppConstant.GO_TO_MINE_ACTION:
                setCurrentItem(TAB_MINE);
                break;
            default:
                break;
        }
    };

    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The mine tab is built again for the next login.
            if (fragments[TAB_MINE] != null) {
                // commitAllowingStateLoss does not throw if the broadcast arrives after the state
                // was saved. Clearing the slot makes the next setCurrentItem(TAB_MINE) create a
                // new UserFragment.
                getSupportFragmentManager().beginTransaction().remove(fragments[TAB_MINE]).commitAllowingStateLoss();
                fragments[TAB_MINE] = null;
            }
            // Leaves the mine tab even if it was not the one showing, so the user is never left on
            // a blank container.
            setCurrentItem(TAB_HOME);
        }
    };

    /**
     * Registered with recursive false, so only fragments of this activity's own manager fire it.
     * Any resume re-runs deliverPending, which covers values set while their fragment was still
     * being added.
     */
    private final FragmentManager.FragmentLifecycleCallbacks deliverCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            deliverPending();
        }
    };

    public static void start(Context context, int tab) {
        context.startActivity(getStartIntent(context, tab));
    }

    /**
     * Opens tab and runs the browse task taskId: after limitSeconds on this screen the task is
     * reported as done.
     */
    public static void start(Context context, int tab, int taskId, long limitSeconds) {
        // The task extras ride on the same single-top intent, so a running MainActivity gets them
        // in onNewIntent.
        Intent intent = getStartIntent(context, tab);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.putExtra(EXTRA_LIMIT_SECONDS, limitSeconds);
        context.startActivity(intent);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task receives onNewIntent and
     * the screens above it close. Starting from a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private static Intent getStartIntent(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBaseToolBar();
        // After recreation, this links the slots back to the restored fragments by tag; slots
        // without a match stay null and are created on demand.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        fm.registerFragmentLifecycleCallbacks(deliverCallbacks, false);

        // The array order must match the TAB_ constants, because the click listener passes the
        // array index as the tab.
        tabViews = new View[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_house),
                findViewById(R.id.tv_tab_info), findViewById(R.id.tv_tab_message), findViewById(R.id.tv_tab_mine)};
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(v -> setCurrentItem(index));
        }

        UiMessageUtils messageUtils = UiMessageUtils.getInstance();
        messageUtils.addListener(AppConstant.GO_TO_HOME_ACTION, uiMessageCallback);
        messageUtils.addListener(AppConstant.GO_TO_HOUSE_RES_ACTION, uiMessageCallback);
        messageUtils.addListener(AppConstant.GO_TO_INFO_ACTION, uiMessageCallback);
        messageUtils.addListener(AppConstant.GO_TO_MINE_ACTION, uiMessageCallback);
        // The logout broadcast comes from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(logoutReceiver, new IntentFilter(LOGINOUT_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(logoutReceiver, new IntentFilter(LOGINOUT_ACTION));
        }

        // On recreation only the saved tab is restored; the old intent is not handled again, so
        // its browse task does not start a second time.
        if (savedInstanceState != null) {
            setCurrentItem(savedInstanceState.getInt(STATE_CURRENT_TAB, TAB_HOME));
        } else {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() on the latest intent for later readers.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A missing tab extra opens home, and an out-of-range tab is ignored by setCurrentItem.
        setCurrentItem(intent.getIntExtra(EXTRA_TAB, TAB_HOME));
        if (intent.hasExtra(EXTRA_TASK_ID)) {
            // A missing limit reads as 0, so the report is sent at once.
            startBrowseTask(intent.getIntExtra(EXTRA_TASK_ID, 0), intent.getLongExtra(EXTRA_LIMIT_SECONDS, 0));
        }
    }

    private void startBrowseTask(int taskId, long limitSeconds) {
        // A new task replaces one still counting.
        browseTask.clear();
        ToastUtils.showShort(String.format("浏览%d秒即可完成任务", limitSeconds));
        ServiceManager serviceManager = new ServiceManager(this);
        // The timer delay clamps negative limits to 0; for example, limitSeconds 15 and taskId 7
        // call doTask("7") after 15 s. Only clear and onDestroy stop the timer, so it keeps
        // counting while other screens are on top. The result and any error arrive on the main
        // thread.
        browseTask.add(Observable.timer(Math.max(0, limitSeconds), TimeUnit.SECONDS)
                .flatMap(tick -> serviceManager.doTask(String.valueOf(taskId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isCodeSuccess()) {
                        ToastUtils.showShort("浏览任务已完成");
                    } else {
                        showError(response.getMsg());
                    }
                }, throwable -> showError(throwable.getMessage())));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentIndex -1 (nothing shown) is saved as home.
        outState.putInt(STATE_CURRENT_TAB, Math.max(currentIndex, TAB_HOME));
    }

    /**
     * Shows tab index, creating its fragment the first time. The mine tab asks for login first
     * and stays on the current tab without it.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= TAGS.length) {
            return;
        }
        // If the login check fails, the method returns without switching. The recursive call ends,
        // because home never needs login.
        if (index == TAB_MINE && !LoginFilter.filter(this)) {
            // Nothing shown yet (started for the mine tab while logged out): show home behind
            // the login screen.
            if (currentIndex < 0) {
                setCurrentItem(TAB_HOME);
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other visible fragment is hidden in the same transaction that shows the target, so
        // no two tabs show at once.
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null && !fragments[i].isHidden()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            // The tag is what lets onCreate find this fragment again after recreation.
            transaction.add(R.id.fl_main_container, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Messages can arrive while another screen is on top and the state is saved.
        transaction.commitAllowingStateLoss();
        // The commit runs later, so the new fragment is usually not resumed yet; the
        // deliverPending below then leaves the value waiting for onFragmentResumed.
        currentIndex = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        deliverPending();
    }

    /**
     * The default case builds the mine tab; callers have already range-checked the index.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_HOME:
                return new HomePageFragment();
            case TAB_HOUSE:
                return HouseResFragment.newInstance();
            case TAB_INFO:
                return InformationFragment.newInstance();
            case TAB_MESSAGE:
                return MessageFragment.newInstance();
            default:
                return UserFragment.newInstance();
        }
    }

    /**
     * Switches to the house list and searches for keyword there.
     */
    public void search(String keyword) {
        // The flag is set even for a null keyword, so the house tab always gets a handleSearch
        // call.
        hasPendingSearch = true;
        pendingSearch = keyword;
        setCurrentItem(TAB_HOUSE);
    }

    /**
     * Hands the held search and page to their fragments once these are resumed (their views and
     * pagers exist then); otherwise they wait for onFragmentResumed.
     */
    private void deliverPending() {
        final Fragment house = fragments[TAB_HOUSE];
        // Needs a resumed fragment that has a view, because the handover is posted on that view.
        if (hasPendingSearch && house != null && house.isResumed() && house.getView() != null) {
            // The value is copied and the fields are cleared before posting, so a second
            // deliverPending before the post runs cannot send it twice. The cast relies on the
            // house slot holding the fragment createFragment built for it.
            final Object search = pendingSearch;
            hasPendingSearch = false;
            pendingSearch = null;
            house.getView().post(() -> ((HouseResFragment) house).handleSearch(search));
        }
        final Fragment info = fragments[TAB_INFO];
        if (pendingInfoPage != null && info != null && info.isResumed() && info.getView() != null) {
            // The page is unboxed here, while pendingInfoPage is known to be non-null.
            final int page = pendingInfoPage;
            pendingInfoPage = null;
            info.getView().post(() -> ((InformationFragment) info).jumpTo(page));
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors onCreate's registrations; the listener, receiver and lifecycle callbacks all
        // refer to this activity.
        UiMessageUtils messageUtils = UiMessageUtils.getInstance();
        messageUtils.removeListener(AppConstant.GO_TO_HOME_ACTION, uiMessageCallback);
        messageUtils.removeListener(AppConstant.GO_TO_HOUSE_RES_ACTION, uiMessageCallback);
        messageUtils.removeListener(AppConstant.GO_TO_INFO_ACTION, uiMessageCallback);
        messageUtils.removeListener(AppConstant.GO_TO_MINE_ACTION, uiMessageCallback);
        unregisterReceiver(logoutReceiver);
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(deliverCallbacks);
        // Also cancels a browse task still waiting on its timer or its server call, so it is never
        // reported.
        browseTask.dispose();
        super.onDestroy();
    }
}
