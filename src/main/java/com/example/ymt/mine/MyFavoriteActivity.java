/*
 * Paged list of the user's favorites, where each row can be opened or cancelled. onCreate wires
 * the row and child clicks, subscribes the presenter and starts an automatic refresh. Refresh and
 * load-more both call loadBrowseRecord with a flag, and the presenter replies through setList,
 * cancelSuccess or showError. Cancelling records the row position and asks the presenter, and the
 * row is removed only when cancelSuccess arrives. The presenter is unsubscribed in onDestroy.
 */
package com.example.ymt.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.ymt.R;
import com.example.ymt.adapter.MyFavoriteAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.Favorite;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.util.IntentUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import server.contract.MyFavoriteContract;
import server.entity.response.PageResponse;
import server.presenter.FavoritePresenter;

public class MyFavoriteActivity extends BaseActivity implements OnRefreshLoadMoreListener, MyFavoriteContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyFavoriteAdapter mAdapter;
    private MyFavoriteContract.Presenter mPresenter;
    /**
     * Holds only the most recently tapped cancel position; cancelSuccess removes whatever row sits
     * there at that time.
     */
    private int cancelPosition;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_favorite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我的收藏");
        mAdapter = new MyFavoriteAdapter(new ArrayList<>());
        // Child clicks reach the listener only for view ids registered here.
        mAdapter.addChildClickViewIds(R.id.tvCancelFavorite);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tvCancelFavorite) {
                    cancelPosition = position;
                    Favorite item = mAdapter.getItem(position);
                    // A favorite is identified to the presenter by house id, layout id and type
                    // together.
                    mPresenter.cancelFavorite(item.getHouseId(),item.getHouseLayoutId(),item.getType());
                }
            }
        });
        mAdapter.setOnItemClickListener((adapter,view,position)->{
            // View type FAVORITE_HOUSE opens the house detail by house id. Any other type opens the
            // apartment by layout id.
            if (adapter.getItemViewType(position) == MyFavoriteAdapter.FAVORITE_HOUSE) {
                // 楼盘
                HouseDetailsActivity.start(this, mAdapter.getItem(position).getHouseId());
            } else {
                // 公寓
                IntentUtils.openApartmentActivity(this, mAdapter.getItem(position).getHouseLayoutId());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // The presenter must exist before autoRefresh, because onRefresh calls mPresenter at once.
        initPresenter();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Guarded for a null view; both indicators are closed with a failure status, whichever
        // request failed.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void setList(PageResponse<Favorite> data, boolean isRefresh) {
        // Same paging rule as the customer list: a refresh clears first, and load-more ends once
        // the adapter size equals the reported total.
        refreshLayout.finishRefresh(true);
        if (data != null) {
            if (isRefresh) {
                mAdapter.getData().clear();
            }
            mAdapter.addData(data.getData());
            if (data.getTotal() == mAdapter.getData().size()) {
                refreshLayout.finishLoadMore(100, true, true);
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            // A null reply to a load-more still closes its indicator.
            if (!isRefresh) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // false appends the next page; onRefresh passes true to start over.
        mPresenter.loadBrowseRecord(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadBrowseRecord(true);
    }

    @Override
    public void cancelSuccess() {
        // Removal is by position, so it relies on the list not changing between the tap and this
        // reply.
        mAdapter.removeAt(cancelPosition);
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        mPresenter = new FavoritePresenter(this, this);
        mPresenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe in initPresenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
