/*
 * Lists questions page by page, filtered by tag id, image flag and keyword, and lets the view
 * praise an item by id. praiseSuccess reports success without saying which id it was.
 */
package server.contract;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.QuestionBean;

/**
 * Contract between BuyAskListFragment and BuyAskListPresenter.
 */
public class BuyAskListContract {

    public interface View extends BaseView {

        void setQuestionList(List<QuestionBean> list, int page, boolean isNoMore);

        void praiseSuccess();

    }

    public interface Presenter extends BasePresenter {

        void getQuestionList(int page, int tags_id, int isHasImage, String keyword);

        void doPraise(int id);

    }

}
