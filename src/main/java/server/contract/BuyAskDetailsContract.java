/*
 * Loads one question's details by id into setAskDetails and sends a praise for an id.
 * praiseSuccess carries no data about the new praise state.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;
import server.entity.QuestionDetailsBean;

/**
 * Contract between BuyAskDetailsActivity and BuyAskDetailsPresenter.
 */
public class BuyAskDetailsContract {

    public interface View extends BaseView {

        void setAskDetails(QuestionDetailsBean detailsBean);

        void praiseSuccess();

    }

    public interface Presenter extends BasePresenter {

        void getAskDetails(int id);

        void doPraise(int id);

    }

}
