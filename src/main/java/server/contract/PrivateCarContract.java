/*
 * Declares a view and presenter for submitting a request with gender, date and mobile, and for
 * fetching a reserved count to show on the view.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;

public class PrivateCarContract {

    public interface View extends BaseView {

        void submitSuccess(String msg);

        void setHowManyReserved(int count);

    }

    public interface Presenter extends BasePresenter {

        void submit(int gender, String date, String mobile);

        void getHomManyReserved();

    }

}
