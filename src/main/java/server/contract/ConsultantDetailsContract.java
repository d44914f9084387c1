/*
 * Requests one consultant's details by int id and delivers the resulting ConsultantDetailsBean to
 * the view through setDetailsInfo.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;
import server.entity.ConsultantDetailsBean;

/**
 * Contract between ConsultantDetailsActivity and ConsultantDetailsPresenter.
 */
public class ConsultantDetailsContract {

    public interface View extends BaseView {

        void setDetailsInfo(ConsultantDetailsBean data);

    }

    public interface Presenter extends BasePresenter {

        void getDetailsInfo(int id);

    }

}
