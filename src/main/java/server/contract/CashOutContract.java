/*
 * Submits a withdrawal form of five strings, including the amount as text, and reports only
 * success through a callback that carries no data.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between CashOutActivity and CashOutPresenter.
 */
public class CashOutContract {

    public interface View extends BaseView {

        void success();

    }

    public interface Presenter extends BasePresenter {

        void submit(String name, String phone, String bankName, String bandCardNumber, String money);

    }

}
