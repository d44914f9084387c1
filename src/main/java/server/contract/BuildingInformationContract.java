/*
 * Serves one screen with two feeds, each answered by its own list callback. getBannerList fills
 * setBannerList, and getCategory takes an int classify value and fills setCategory.
 */
package server.contract;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.BannerBean;
import server.entity.response.CategoryBean;

/**
 * Contract between BuildingInformationFragment, InformationActivity and BuildingInformationPresenter.
 */
public class BuildingInformationContract {

    public interface View extends BaseView {

        void setBannerList(List<BannerBean> list);

        void setCategory(List<CategoryBean> list);

    }

    public interface Presenter extends BasePresenter {

        void getBannerList();

        /**
         * Unlike the no-argument getCategory in AllQuestionsContract, this one takes a classify
         * value.
         */
        void getCategory(int classify);

    }

}
