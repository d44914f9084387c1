/*
 * Shows a paged list of information articles for one classify and category pair and lets the user
 * share or save any article as an image card. Pull-to-refresh asks the presenter for page 1, and
 * load-more asks for mPage + 1. The presenter answers through setInfoList, which either replaces
 * or appends the adapter data. Tapping an item child opens a dialog that renders the article
 * together with a QR code observed from presenter LiveData. The dialog's card view is drawn to a
 * bitmap and then either written to the album after a storage permission request or passed to
 * WXShareHelper.
 */
package com.example.ymt.information;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.ymt.R;
import com.example.ymt.adapter.BuildingInformationListAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.WXShareHelper;
import com.kongzue.dialog.v3.CustomDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.List;

import server.contract.BuildingInformationListContract;
import server.entity.InformationBean;
import server.presenter.BuildingInformationListPresenter;

/**
 * 楼盘资讯资讯列表
 */
public class BuildingInformationListFragment extends BaseFragment implements
        OnRefreshLoadMoreListener,
        OnItemChildClickListener,
        BuildingInformationListContract.View {
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private BuildingInformationListAdapter mAdapter;
    private BuildingInformationListContract.Presenter mPresenter;
    /**
     * Last page that actually arrived. It is 0 before the first load and is reset to 1 whenever a
     * non-null page-1 result comes in.
     */
    private int mPage;
    private int mClassify;
    private int mCategoryId;

    /**
     * Both ids go into the arguments so they survive fragment recreation. initView reads them
     * back, so the fragment must be built through this factory, because getArguments() is null
     * otherwise.
     */
    public static BuildingInformationListFragment newInstance(int classify, int categoryId) {
        Bundle args = new Bundle();
        args.putInt("classify", classify);
        args.putInt("categoryId", categoryId);
        BuildingInformationListFragment fragment = new BuildingInformationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new BuildingInformationListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // Defaults apply only when a key is absent: classify falls back to 3 and categoryId to 0.
        mClassify = getArguments().getInt("classify", 3);
        mCategoryId = getArguments().getInt("categoryId", 0);
        // The adapter and list are set up before the presenter exists, so any callback already has
        // a list to fill.
        mPresenter = new BuildingInformationListPresenter(getContext(), this);
        mPresenter.subscribe();
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list loads only while empty, so returning to the fragment keeps the pages already
        // loaded. Null is passed because onRefresh never reads its argument.
        if (mAdapter.getData().isEmpty()) {
            onRefresh(null);
        }
    }

    @Override
    public void setInfoList(List<InformationBean> list, int page, boolean isNoMore) {
        // For page 1, a null list keeps the old items but still ends the refresh animation. For
        // example, 10 items replace the list and set mPage to 1.
        if (page == 1) {
            if (list != null) {
                mPage = 1;
                mAdapter.setList(list);
            }
            // Zero delay and success true; isNoMore lets the layout disable further load-more.
            mSmartRefreshLayout.finishRefresh(0, true, isNoMore);
        } else {
            // A null or empty later page leaves mPage unchanged, so the next load-more asks for
            // the same page again. For example, with mPage = 2, a page 3 holding 10 items makes
            // mPage 3, and the next request asks for page 4.
            if (!ObjectUtils.isEmpty(list)) {
                mPage++;
                mAdapter.addData(list);
            }
            mSmartRefreshLayout.finishLoadMore(0, true, isNoMore);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // mPage is not advanced here; only a non-empty response in setInfoList moves it.
        mPresenter.getInfoList(mClassify, mCategoryId, mPage + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getInfoList(mClassify, mCategoryId, 1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view,
                                 int position) {
        // The cast requires the host to be an AppCompatActivity. The item is fetched by the
        // captured position when the dialog view is bound.
        CustomDialog.show((AppCompatActivity) getContext(), R.layout.dialog_share_building_info,
            (dialog, v) -> initShareDialog(dialog, v, mAdapter.getItem(position)));
    }

    private void initShareDialog(CustomDialog dialog, View v, InformationBean bean) {
        v.findViewById(R.id.ivClose).setOnClickListener(v1 -> dialog.doDismiss());
        // Share and save both capture the dialog's parent view, so the bitmap holds whatever is
        // drawn at that moment, including the QR code only if it has loaded.
        v.findViewById(R.id.tvShare).setOnClickListener(v12 ->
            saveOrShare(false, v.findViewById(R.id.parent)));
        v.findViewById(R.id.tvSave).setOnClickListener(v13 ->
            saveOrShare(true, v.findViewById(R.id.parent)));
        v.findViewById(R.id.ivClose).setOnClickListener(v14 -> dialog.doDismiss());
        // The image, avatar and text fields all come from the tapped bean. The QR code is the only
        // part loaded asynchronously.
        Glide.with(getContext()).load(bean.getImage_text()).into((ImageView) v.findViewById(R.id.ivImage));
        GlideUtils.loadCircleImage(getContext(), bean.getAuthor_avatar_text(), v.findViewById(R.id.ivHeader));
        ((TextView) v.findViewById(R.id.tvTitle)).setText(bean.getName());
        ((TextView) v.findViewById(R.id.tvContent)).setText(bean.getDescription());
        ((TextView) v.findViewById(R.id.tvUsername)).setText(bean.getAuthor());
        ((TextView) v.findViewById(R.id.tvTime)).setText(bean.getCreatetime_text());
        // Observing with the view lifecycle owner stops delivery once the fragment view is
        // destroyed. Each dialog opening registers its own observer.
        mPresenter.getQRCodeForArticle(bean.getId()).observe(getViewLifecycleOwner(),
            s -> GlideUtils.loadImage(getContext(), s, v.findViewById(R.id.ivQrCode), android.R.color.transparent));
    }

    private void saveOrShare(boolean isSave, View v) {
        // Renders the view's current drawing state into a new bitmap.
        Bitmap bitmap = ImageUtils.view2Bitmap(v);
        if (isSave) {
            saveBitmap2Gallery(getContext(), bitmap);
        } else {
            WXShareHelper.sharePic(getContext(), bitmap, 1);
        }
    }

    private void saveBitmap2Gallery(Context context, Bitmap bitmap) {
        // The permission request is asynchronous. The album write runs only when every permission
        // in the STORAGE group is granted, and a denial does nothing.
        PermissionUtils.permission("STORAGE")
            .callback((isAllGranted, granted, deniedForever, denied) -> {
                if (isAllGranted) {
                    // Compressing and writing the JPEG runs on a single background thread.
                    // onSuccess is delivered back on the main thread, where the toast can be
                    // shown.
                    ThreadUtils.executeBySingle(
                        new ThreadUtils.SimpleTask<File>() {
                            @Override
                            public File doInBackground() {
                                return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
                            }

                            @Override
                            public void onSuccess(File result) {
                                // save2Album gives null when writing fails, in which case no toast
                                // is shown.
                                if (result != null) ToastUtils.showShort("保存成功");
                            }
                        });
                }
            }).request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initView creates the presenter, so this guard covers the case where the view was never
        // initialised.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
