/*
 * Combines a paged information list with a QR-code lookup for an article. getInfoList takes
 * classify, category id and page, and setInfoList receives the list with its page and an isNoMore
 * flag.
 */
package server.contract;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.InformationBean;

/**
 * Contract between BuildingInformationListFragment and BuildingInformationListPresenter.
 */
public class BuildingInformationListContract {

    public interface View extends BaseView {

        void setInfoList(List<InformationBean> list, int page, boolean isNoMore);

    }

    public interface Presenter extends BasePresenter {

        void getInfoList(int classify, int categoryId, int page);

        /**
         * Returns a MutableLiveData instead of using a view callback, so the caller observes it to
         * receive the QR code string.
         */
        MutableLiveData<String> getQRCodeForArticle(int id);

    }

}
