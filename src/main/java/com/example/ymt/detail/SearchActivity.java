/*
 * Lets the user pick a search keyword and hands it back to the launching screen as the activity
 * result. Keywords come from three sources: hot-search labels loaded through the presenter's live
 * data, history labels read from SPTools as a JSON list, and the text field's keyboard search
 * action. Each path ends in setKeyword, which moves the keyword to the front of the saved history,
 * sets RESULT_OK with a "keyword" extra and finishes. The remove button wipes both the stored
 * history and the shown labels.
 */
package com.example.ymt.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.donkingliang.labels.LabelsView;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.HotSearch;
import com.example.ymt.util.SPTools;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import server.contract.SearchContract;
import server.presenter.SearchPresenter;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements SearchContract.View {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.lvHot)
    LabelsView lvHot;
    @BindView(R.id.lvHistory)
    LabelsView lvHistory;
    /**
     * Created in onCreate before initHotSearch, which reads from it; unsubscribed in onDestroy.
     */
    private SearchContract.Presenter presenter;

    /**
     * Shared by the hot and history label views; both get their labels from string lists, so the
     * data is cast to String.
     */
    private LabelsView.OnLabelClickListener listener = (label, data, position) -> {
        String s = (String) data;
        setKeyword(s);
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBaseToolBar();
        presenter = new SearchPresenter(this, this);
        presenter.subscribe();
        // Must follow the presenter's creation, since initHotSearch reads from it.
        initHotSearch();
        initHistory();
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Empty or blank input keeps the keyboard's default handling, so nothing is saved
                // or returned.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    return false;
                }
                // The trimmed text is what gets saved and returned, so "  abc " becomes "abc".
                String searchStr = etSearch.getText().toString().trim();

                setKeyword(searchStr);
                return true;
            }
            return false;
        });
    }


    private void setKeyword(String searchStr) {
        saveHistory(searchStr);
        // The keyword travels back under the "keyword" extra, and finish then closes the screen.
        setResult(RESULT_OK, new Intent().putExtra("keyword", searchStr));
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unSubscribe();
        }
    }

    @OnClick(R.id.ivRemove)
    public void onClick() {
        // Removes the stored JSON and empties the displayed history at once, so no reload is
        // needed.
        SPTools.clearItem("historyKeywords");
        lvHistory.setLabels(null);
    }

    private void initHistory() {
        lvHistory.setSelectType(LabelsView.SelectType.NONE);
        lvHistory.setOnLabelClickListener(listener);

        lvHistory.setLabelBackgroundDrawable(getDrawable(R.drawable.shape_f6f7fa_corner_2dot5));
        lvHistory.setLabelTextColor(getColor(R.color.color_898989));


        // An empty stored string means no history, and the labels are left unset.
        String keyword = SPTools.getString("historyKeywords", "");
        if (!TextUtils.isEmpty(keyword)) {
            List<String> histories = GsonUtils.fromJson(keyword, new TypeToken<List<String>>() {
            }.getType());
            lvHistory.setLabels(histories);
        }
    }

    private void saveHistory(String key) {
        String keyword = SPTools.getString("historyKeywords", "");
        List<String> keywords;
        if (!TextUtils.isEmpty(keyword)) {//存在历史数据
            keywords = GsonUtils.fromJson(keyword, new TypeToken<List<String>>() {
            }.getType());

            // Any equal entry is removed first and the key is reinserted at index 0. So stored
            // ["a","b","c"] with key "b" becomes ["b","a","c"], while a new key "d" gives
            // ["d","a","b","c"].
            for (String s : keywords) {
                if (s.equals(key)) {
                    keywords.remove(s);
                    // Breaking right after the removal ends the loop before the iterator sees the
                    // changed list.
                    break;
                }
            }
            keywords.add(0, key);
        } else {
            // With no stored history the list starts with just this key.
            keywords = new ArrayList<>();
            keywords.add(key);
        }
        // The whole list is rewritten as JSON under the same key each time.
        SPTools.saveString("historyKeywords", GsonUtils.toJson(keywords));
    }


    private void initHotSearch() {
        lvHot.setSelectType(LabelsView.SelectType.NONE);
        lvHot.setOnLabelClickListener(listener);

        lvHot.setLabelBackgroundDrawable(getDrawable(R.drawable.shape_f6f7fa_corner_2dot5));
        lvHot.setLabelTextColor(getColor(R.color.color_898989));

        // Hot searches are shown by name; an empty or null delivery leaves the current labels in
        // place.
        presenter.loadHotSearch().observe(this, hotSearches -> {
            if (!ObjectUtils.isEmpty(hotSearches)) {
                List<String> hot = new ArrayList<>();
                for (HotSearch hotSearch : hotSearches) {
                    hot.add(hotSearch.getName());
                }
                lvHot.setLabels(hot);
            }
        });
    }


}
