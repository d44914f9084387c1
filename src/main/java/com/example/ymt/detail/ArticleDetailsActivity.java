/*
 * Shows one article. onCreate asks ArticleDetailsPresenter for the article whose id is the "id"
 * extra, which is 0 when the extra is absent. The presenter's setArticleDetails callback then puts
 * the article's name in the title bar and renders its content as rich text into tvContent. start
 * builds the intent that carries that id, and onDestroy unsubscribes the presenter.
 */
package com.example.ymt.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.ArticleDetailsBean;
import com.zzhoujay.richtext.RichText;

import server.contract.ArticleDetailsContract;
import server.presenter.ArticleDetailsPresenter;

/**
 * @class describe 文章详情
 */
public class ArticleDetailsActivity extends BaseActivity implements ArticleDetailsContract.View {
    @BindView(R.id.tvContent)
    TextView tvContent;

    private ArticleDetailsContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ArticleDetailsPresenter(this, this);
        mPresenter.subscribe();
        mPresenter.getArticleDetails(getIntent().getIntExtra("id", 0));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_article_details;
    }

    @Override
    public void setArticleDetails(ArticleDetailsBean articleDetails) {
        // The title comes from the loaded article, so it is set here rather than in onCreate.
        setActivityTitle(articleDetails.getName());
        RichText.from(articleDetails.getContent())
                .into(tvContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Callers open an article by id through this method; the id becomes the "id" extra that
     * onCreate reads.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ArticleDetailsActivity.class);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }
}
