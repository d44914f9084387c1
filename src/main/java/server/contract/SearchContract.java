/*
 * Declares an empty view and a presenter whose only method returns hot search terms as a
 * MutableLiveData for callers to observe.
 */
package server.contract;

import androidx.lifecycle.MutableLiveData;

import com.example.ymt.bean.HotSearch;

import java.util.List;

import server.BasePresenter;
import server.BaseView;

public class SearchContract {

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {

        MutableLiveData<List<HotSearch>> loadHotSearch();

    }

}
