/*
 * Shows the comments for one house as two swipeable pages, each a CommentListFragment, with tab
 * titles that carry counts. The counts come from the presenter through infoData, which this
 * activity creates and the child pages also observe via getInfoData. When infoData changes, the
 * observer stores the two totals and notifies the pager adapter. TabLayoutMediator then reruns its
 * callback, which rewrites the tab titles. infoData must exist before getCommentInfo is called.
 */
package com.example.ymt.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.MyFragmentPagerAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.fragment.CommentListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.ResponsePageBean;
import server.contract.UserCommentContract;
import server.entity.CommentItemBean;
import server.presenter.UserCommentPresenter;

public class UserCommentActivity extends BaseActivity implements UserCommentContract.View {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    private int houseId;
    private UserCommentContract.Presenter presenter;
    /**
     * Shown in the first tab title and stays 0 until the comment info arrives; the second count
     * below works the same way.
     */
    private int userCommentNumber=0;
    private int brokerCommentNumber=0;
    private MutableLiveData<Map<String, Integer>> infoData;


    @Override
    protected int getContentView() {
        return R.layout.activity_user_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("用户点评");
        // A missing extra gives houseId 0, which is still passed to both pages and to the
        // presenter.
        houseId = getIntent().getIntExtra("id", 0);
        // Page 0 gets type 1 and page 1 gets type 2, and the tab callback follows the same
        // positions.
        List<Fragment> lists = Arrays.asList(CommentListFragment.newInstance(1, houseId), CommentListFragment.newInstance(2, houseId));
        viewPager.setAdapter(new MyFragmentPagerAdapter(this, lists));
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            if (position == 0) {
                tab.setText(String.format(Locale.getDefault(),"用户点评（%d）",userCommentNumber));
            } else {
                tab.setText(String.format(Locale.getDefault(),"经纪人点评（%d）",brokerCommentNumber));
            }
        }).attach();

        infoData = new MutableLiveData<>();

        infoData.observe(this, stringIntegerMap -> {
            // Both keys must be present, because get returns an Integer that is unboxed into these
            // int fields.
            userCommentNumber= stringIntegerMap.get("user_comment_all_count");
            brokerCommentNumber=stringIntegerMap.get("broker_comment_all_count");
            // Notifying the adapter makes the attached mediator rebuild the tabs, and that is what
            // puts the new counts in their titles.
            viewPager.getAdapter().notifyDataSetChanged();
        });

        presenter = new UserCommentPresenter(this, this);
        presenter.subscribe();
        presenter.getCommentInfo(infoData,houseId);
        // Chosen after attach so the selected tab follows; isUser defaults to true, which opens
        // page 0.
        viewPager.setCurrentItem(getIntent().getBooleanExtra("isUser", true) ? 0 : 1);
    }


    @Override
    public void setList(ResponsePageBean.PageData<List<CommentItemBean>> response, boolean refresh) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unSubscribe();
        }
    }

    /**
     * Child pages cast their activity to this class and observe this value; it is null until
     * onCreate runs.
     */
    public MutableLiveData<Map<String, Integer>> getInfoData() {
        return infoData;
    }


    public static void start(Context context, int itemId, boolean isUser) {
        Intent starter = new Intent(context, UserCommentActivity.class);
        starter.putExtra("id", itemId);
        starter.putExtra("isUser", isUser);
        context.startActivity(starter);
    }
}
