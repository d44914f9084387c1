/*
 * Shows one paged list of house types for a given house id and room count, loaded from
 * ServiceManager.getTypeList with RxJava. newInstance stores the two values as arguments, and
 * initView reads them, wires the list and refresh layout, and issues the first request. mPage is
 * the page being requested: onRefresh sets it to 1 and onLoadMore raises it before asking.
 * handleTypeList replaces the rows on page 1 and appends them otherwise, while showError steps a
 * failed load-more back one page. Every request is held in a CompositeDisposable that onDestroy
 * disposes.
 */
package com.example.ymt.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.example.ymt.R;
import com.example.ymt.adapter.TypeListAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.util.IntentUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ServiceManager;
import server.entity.HouseDetailsBean;

/**
 * 房源列表 户型
 */
public class HouseTypeFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Page being requested; it stays 0 until onRefresh or onLoadMore sets it.
     */
    private int mPage;

    /**
     * Room count sent as room_num; 0 when the argument is absent.
     */
    private int num;

    private int houseId;

    /**
     * Values passed through the arguments Bundle survive the system recreating the fragment,
     * unlike constructor parameters.
     */
    public static HouseTypeFragment newInstance(int num, int houseId) {
        Bundle bundle = new Bundle();
        bundle.putInt("num", num);
        bundle.putInt("houseId", houseId);
        HouseTypeFragment houseTypeFragment = new HouseTypeFragment();
        houseTypeFragment.setArguments(bundle);
        return houseTypeFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        mAdapter = new TypeListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Opens the apartment screen for the tapped row's id, read from the adapter at tap time,
        // so appended pages are included.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            IntentUtils.openApartmentActivity(requireContext(), mAdapter.getItem(position).getId());
        });

        // Read after the list is wired but before the first getData, which sends both values; a
        // missing argument becomes 0.
        num = getArguments().getInt("num", 0);
        houseId = getArguments().getInt("houseId", 0);

        // Both must exist before getData, which calls the service and adds its subscription to
        // this container.
        compositeDisposable = new CompositeDisposable();
        serviceManager = new ServiceManager(getActivity());
        getData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends page, house_id and room_num. The call runs on the io scheduler and its result is
     * handled on the main thread, where the adapter and refresh layout can be touched. Both a
     * response without a success code and a thrown error go to showError.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        params.put("house_id", houseId);
        params.put("room_num", num);
        compositeDisposable.add(
                serviceManager.getTypeList(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(houseDetailsBeanResponseBeans -> {
                            if (houseDetailsBeanResponseBeans.isCodeSuccess()) {
                                handleTypeList(houseDetailsBeanResponseBeans.getData());
                            } else {
                                showError(houseDetailsBeanResponseBeans.getMsg());
                            }
                        }, throwable -> {
                            showError(throwable.getMessage());
                        })
        );
    }

    private void handleTypeList(HouseDetailsBean data) {
        // No more data once the current page equals the last page; for example, current_page 3 and
        // last_page 3 gives true, which the layout is told when the indicator ends.
        boolean no_more = data.getCurrent_page() == data.getLast_page();
        List<HouseDetailsBean.DataBean> list = data.getData();
        // Page 1 replaces the rows, but a null list keeps the old rows on screen.
        if (mPage == 1) {
            if (list != null) {
                mAdapter.setList(list);
            }

            mSmartRefreshLayout.finishRefresh(0, true, no_more);
        } else {

            // mPage was already advanced in onLoadMore
            if (!ObjectUtils.isEmpty(list)) {
                mAdapter.addData(list);
            }
            mSmartRefreshLayout.finishLoadMore(0, true, no_more);
        }

    }


    /**
     * Ends the indicator as failed, and a failed load-more is asked for again next time.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        // A failure on page 0 or 1 ends the refresh indicator. For later pages the counter steps
        // back: if page 3 fails, mPage becomes 2 and the next load-more asks for 3 again.
        if (mPage <= 1) {
            mSmartRefreshLayout.finishRefresh(false);
        } else {
            mPage--;
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fargment_house_type;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 whenever the list is still empty on return, such as after a failed
        // first load; mAdapter is assigned in initView, so this relies on initView having run
        // first.
        if (mAdapter.getData().isEmpty()) {
            onRefresh(null);
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPage++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Resets to page 1 so handleTypeList replaces the rows rather than appending.
        mPage = 1;
        getData();
    }

    /**
     * All three are created in initView; disposing compositeDisposable in onDestroy stops any
     * pending response from reaching the views.
     */
    private TypeListAdapter mAdapter;
    private CompositeDisposable compositeDisposable;
    private ServiceManager serviceManager;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skips disposing when initView never created the container or it is already disposed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
