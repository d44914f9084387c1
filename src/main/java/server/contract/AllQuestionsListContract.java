/*
 * Declares a paged question-list request and its answer. getQuestionList filters by category,
 * image flag, house and broker user, and setQuestionList receives the list with its page number
 * and an isNoMore flag.
 */
package server.contract;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.QuestionBean;

/**
 * Contract between AllQuestionsListFragment and AllQuestionsListPresenter.
 */
public class AllQuestionsListContract {

    public interface View extends BaseView {

        void setQuestionList(List<QuestionBean> list, int page, boolean isNoMore);

    }

    public interface Presenter extends BasePresenter {

        void getQuestionList(int page, int categoryId, int hasImage, int houseId, int brokerUserId);

    }

}
