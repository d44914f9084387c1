package server.contract;

import androidx.lifecycle.MutableLiveData;

import server.BasePresenter;
import server.BaseView;
import server.entity.InformationBean;

/**
 * Contract between InformationDetailsActivity and InformationDetailsPresenter.
 */
public class InformationDetailsContract {

    public interface View extends BaseView {

        void setInfoDetails(InformationBean bean);

        void subscribeSuccess(String mobile);

    }

    public interface Presenter extends BasePresenter {

        void getInfoDetails(int id);

        void subscribeConsultant(int type, int subscribe_type, int house_id, int broker_user_id, String mobile);

        /**
         * The poster QR code URL arrives later through the returned LiveData.
         */
        MutableLiveData<String> getQRCodeForArticle(int id);

    }

}
