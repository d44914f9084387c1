/*
 * Hosts the question tabs and the toolbar actions above them. onResume asks the presenter for
 * categories while no tabs exist, and setCategory builds one BuyAskListFragment page per category
 * in a ViewPager bound to the tab strip. The search box broadcasts its keyword through
 * UiMessageUtils, and cancelling broadcasts an empty string so every list clears its filter.
 * Sharing chains presenter callbacks: getQrCode leads to setQrCode, which calls downloadImage,
 * which leads to shareImage.
 */
package com.example.ymt.information;

import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.example.ymt.R;
import com.example.ymt.adapter.ViewPagerAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.util.WXShareHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import server.contract.BuyAskContract;
import server.entity.response.CategoryBean;
import server.presenter.BuyAskPresenter;

/**
 * 购房问答
 */
public class BuyAskFragment extends BaseFragment implements BuyAskContract.View {
    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.flSearch)
    FrameLayout flSearch;
    @BindView(R.id.etKeyword)
    EditText etKeyword;
    private BuyAskContract.Presenter mPresenter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mPresenter = new BuyAskPresenter(getContext(), this);
        mPresenter.subscribe();
        // Search broadcasts the trimmed keyword as MESSAGE_BUY_ASK_SEARCH. Every BuyAskListFragment
        // registered for it reloads page 1 with it. Returning true consumes the action.
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = etKeyword.getText().toString().trim();
                UiMessageUtils.getInstance().send(AppConstant.MESSAGE_BUY_ASK_SEARCH, keyword);
                return true;
            }
            return false;
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_buy_ask;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Zero tabs means the categories have not loaded yet. This keeps resume from rebuilding
        // the pages each time.
        if (mSlidingTabLayout.getTabCount() == 0) {
            mPresenter.getCategory();
        }
    }

    @Override
    public void setCategory(List<CategoryBean> list) {
        // Titles and fragments share index i, so tab i shows page i.
        String[] titles = new String[list.size()];
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CategoryBean item = list.get(i);
            titles[i] = item.getName();
            // Each page gets its category id and hasImage flag, and these go unchanged into all of
            // its requests.
            fragments.add(BuyAskListFragment.newInstance(item.getId(), item.getHasImage()));
        }
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps every page alive, so each list keeps its data and stays registered for search
        // broadcasts. For example, 4 categories give a limit of 3. An empty list gives -1, which
        // ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mSlidingTabLayout.setViewPager(mViewPager, titles);
    }

    @Override
    public void setQrCode(String qrCode) {
        // Second step of sharing: the QR code string is handed back to the presenter to be
        // downloaded as a bitmap.
        mPresenter.downloadImage(qrCode);
    }

    @Override
    public void shareImage(Bitmap bitmap) {
        // Final step of sharing: the downloaded bitmap goes to WXShareHelper with the same
        // argument used elsewhere in the app.
        WXShareHelper.sharePic(getContext(), bitmap, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @OnClick({R.id.tvQuestionSearch, R.id.tvCancelSearch, R.id.tvShareAsk, R.id.tvWantAsk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvQuestionSearch:
                flSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCancelSearch:
                // Hiding the search bar also sends an empty keyword, which every list treats as
                // unfiltered. The EditText keeps its text.
                flSearch.setVisibility(View.GONE);
                UiMessageUtils.getInstance().send(AppConstant.MESSAGE_BUY_ASK_SEARCH, "");
                break;
            case R.id.tvShareAsk:
                // Starts the share chain; nothing further happens here until setQrCode is called.
                mPresenter.getQrCode();
                break;
            case R.id.tvWantAsk:
                ActivityUtils.startActivity(WantAskActivity.class);
                break;
        }
    }
}
