/*
 * init returns a MutableLiveData of String for callers to observe; initConfig returns nothing, and
 * the view receives the config as one string.
 */
package server.contract;

import androidx.lifecycle.MutableLiveData;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between ManagerShareActivity and SharePresenter.
 */
public class ShareContract {

    public interface View extends BaseView {

        void setConfig(String value);

    }

    public interface Presenter extends BasePresenter {

        MutableLiveData<String> init();

        void initConfig();

    }

}
