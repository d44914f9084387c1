/*
 * Submits one question text tied to a house id and reports success through submitSuccess, which
 * carries no data.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between MyQuestionsActivity and MyQuestionsPresenter.
 */
public class MyQuestionsContract {

    public interface View extends BaseView {

        void submitSuccess();

    }

    public interface Presenter extends BasePresenter {

        void submitQuestion(String question, int houseId);

    }

}
