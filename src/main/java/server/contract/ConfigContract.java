/*
 * The view interface is empty. The presenter's getConfig returns a MutableLiveData that the caller
 * observes to receive the Config.
 */
package server.contract;

import androidx.lifecycle.MutableLiveData;

import com.example.ymt.bean.Config;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between ConfigActivity and ConfigPresenter.
 */
public class ConfigContract {

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {

        MutableLiveData<Config> getConfig();

    }

}
