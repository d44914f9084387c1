/*
 * Shows the user's prizes in a paged list. Pull-to-refresh comes from SmartRefreshLayout, and
 * paging comes from the adapter's load-more module. A refresh resets page to 1, clears the shared
 * list, drops any pending request and fetches again through getList. getList asks ServiceManager
 * for the current rewardType and page on an IO thread and appends the result on the main thread.
 * The radio group changes rewardType and starts a refresh. Item buttons close the screen, copy a
 * reward code, or open a chat.
 */
package com.example.ymt.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.ymt.ChatActivity;
import com.example.ymt.R;
import com.example.ymt.adapter.RewardAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.PrizeBean;
import com.example.ymt.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import server.ServiceManager;

/*
我的奖励
 */
public class MyRewardActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Created in onCreate; getList uses it for every prize-list request.
     */
    ServiceManager serviceManager;
    /**
     * Holds the in-flight request. onRefresh and onDestroy clear it, which disposes the request so
     * a late response is dropped instead of being applied.
     */
    CompositeDisposable compositeDisposable;
    @BindView(R.id.act_my_reward_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.act_my_reward_pull)
    SmartRefreshLayout mPull;
    @BindView(R.id.rg_myReward)
    RadioGroup mGroup;

    /**
     * The adapter holds this same list, so getList appends to it, onRefresh empties it, and click
     * positions index into it.
     */
    List<PrizeBean> mList = new ArrayList<>();
    private RewardAdapter adapter = new RewardAdapter(mList);
    /**
     * Next page to request; it moves forward only after a page comes back with at least one item.
     */
    private int page = 1;
    /**
     * Type filter sent with each request: "0" for rb_all, "2" for rb_score, "3" for rb_goods.
     */
    private String rewardType= "0";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "text".
     */
    public static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_reward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects must exist before the first refresh, because getList uses both of them.
        serviceManager = new ServiceManager(this);
        compositeDisposable = new CompositeDisposable();
        setActivityTitle("我的奖励");
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(adapter);
        mPull.setOnRefreshListener(this);
        // The pull layout's own load-more is turned off, so only the adapter's load-more module
        // calls onLoadMore.
        mPull.setEnableLoadMore(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Starts the first load: autoRefresh leads to onRefresh, which requests page 1.
        mPull.autoRefresh();
        // Only these child ids send clicks to the listener below.
        adapter.addChildClickViewIds(R.id.adapter_reward_btn, R.id.adapter_reward_goods_copy, R.id.adapter_reward_goods_action);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.adapter_reward_btn:
                        //返回首页
                        finish();
                        break;
                    case R.id.adapter_reward_goods_copy:
                        //复制到剪切板
                        copyText(MyRewardActivity.this, mList.get(position).getReward_code());
                        ToastUtils.showToast(MyRewardActivity.this,"已复制到剪切板");
                        break;
                    case R.id.adapter_reward_goods_action:
//                        平台客服
                        ChatActivity.startAction(MyRewardActivity.this,"我的客服","0",null);
                        break;

                    default:
                        break;
                }
            }
        });
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one of the ids can match, so the separate third if gives the same result.
                // An unknown id keeps the previous type, and the refresh still reloads from page
                // 1.
                if (checkedId==R.id.rb_all)rewardType="0";
                else if (checkedId ==R.id.rb_score) rewardType="2";
                if (checkedId==R.id.rb_goods)rewardType="3";
                mPull.autoRefresh();
            }
        });
        mPull.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting before the fetch makes the first page replace the list instead of adding to
        // it; a page still pending is dropped, so it cannot land after the clear.
        compositeDisposable.clear();
        page = 1;
        mList.clear();
        // The old rows disappear right away instead of staying until the new page arrives.
        adapter.notifyDataSetChanged();

        getList();
    }

    /**
     * Requests the page number left by the last successful load.
     */
    @Override
    public void onLoadMore() {

        getList();
    }


    /**
     * Example: page 1 returns 10 items with current_page 1 and last_page 3, so the list grows by
     * 10, page becomes 2, and load-more stays active. When current_page equals last_page,
     * loadMoreEnd stops further requests.
     */
    private void getList() {
        compositeDisposable.add(
                serviceManager.getPrizeList(rewardType, page + "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(respone -> {
                            // Called for load-more responses too, so any refresh indicator always
                            // stops.
                            mPull.finishRefresh();
                            if (respone != null && respone.getData() != null) {
                                List<PrizeBean> tempList = respone.getData().getData();
                                // An empty page leaves page unchanged, so the next load asks for
                                // the same page.
                                if (tempList != null && tempList.size() > 0) {
                                    mList.addAll(tempList);
                                    adapter.notifyDataSetChanged();
                                    page++;
                                }
                                if (respone.getData().getCurrent_page()==respone.getData().getLast_page())
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                else
                                adapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                // A missing response or data body ends load-more, and no more
                                // pages are requested until the next refresh.
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }, throwable -> {
                            mPull.finishRefresh();
                            // Marking load-more complete rather than ended lets a later scroll
                            // retry the same page, since page was not advanced.
                            adapter.getLoadMoreModule().loadMoreComplete();
                            ToastUtils.showLongToast(this, "数据加载失败");
                        })
        );
    }
}
