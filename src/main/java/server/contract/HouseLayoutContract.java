/*
 * Declares the view and presenter interfaces for a layout detail screen. The presenter loads data
 * from a parameter map, subscribes and collects through void calls, and returns image downloads as
 * a MutableLiveData. The view has success, failure, error and subscribe callbacks.
 */
package server.contract;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

import server.BasePresenter;
import server.BaseView;
import server.entity.LayoutEntity;

/**
 *  公寓详情 P
 */
public class HouseLayoutContract {

    public interface HouseLayoutView extends BaseView {

        void getDataSuccess(LayoutEntity layout);

        void getDataFailed(String msg);

        void getDataError(String msg);

        void subscribeSuccess();

    }

    public interface HouseLayoutPresenter extends BasePresenter {

        MutableLiveData<Bitmap> downloadImage(String url);

        void getLayoutData(Map<String, Object> params);

        void subscribe(int type, int subscribeType, int houseId);

        void collect(int layoutId);

    }

}
