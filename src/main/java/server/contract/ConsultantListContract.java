/*
 * Pages through consultants for a city name. getConsultantList takes the city and page, and
 * setConsultantList returns UserInfoBean items with the page and an isNoMore flag.
 */
package server.contract;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.UserInfoBean;

/**
 * Contract between ConsultantListActivity and ConsultantListPresenter.
 */
public class ConsultantListContract {

    public interface View extends BaseView {

        void setConsultantList(List<UserInfoBean> data, int page, boolean isNoMore);

    }

    public interface Presenter extends BasePresenter {

        void getConsultantList(String city, int page);

    }

}
