/*
 * Pairs a request for question categories with the callback that delivers them: the presenter's
 * getCategory takes no arguments, and the view's setCategory receives the resulting list of
 * CategoryBean.
 */
package server.contract;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.CategoryBean;

/**
 * Contract between AllQuestionsActivity and AllQuestionsPresenter.
 */
public class AllQuestionsContract {

    public interface View extends BaseView {

        void setCategory(List<CategoryBean> list);

    }

    public interface Presenter extends BasePresenter {

        void getCategory();

    }

}
