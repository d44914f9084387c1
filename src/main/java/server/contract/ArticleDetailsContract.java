/*
 * Fetches one article by its int id through the presenter and hands the resulting
 * ArticleDetailsBean back to the view in a single callback.
 */
package server.contract;

import com.example.ymt.bean.ArticleDetailsBean;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between ArticleDetailsActivity and ArticleDetailsPresenter.
 */
public class ArticleDetailsContract {

    public interface View extends BaseView {

        void setArticleDetails(ArticleDetailsBean articleDetails);

    }

    public interface Presenter extends BasePresenter {

        void getArticleDetails(int id);

    }

}
