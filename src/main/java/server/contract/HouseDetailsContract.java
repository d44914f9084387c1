/*
 * Declares the view and presenter interfaces for a house details screen. Loading details from a
 * parameter map, collecting, subscribing and fetching a reserved count are void presenter calls
 * with matching view callbacks. The QR code, image download and comment like instead return a
 * MutableLiveData that callers observe.
 */
package server.contract;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

import server.BasePresenter;
import server.BaseView;
import server.entity.HouseDetailsEntity;

public class HouseDetailsContract {

    public interface HouseDetailsView extends BaseView {

        void getDetailsSuccess(HouseDetailsEntity details);

        void collectSuccess();

        void subscribeSuccess();

        void setHowManyReserved(int reservedCount);

    }

    public interface HouseDetailsPresenter extends BasePresenter {

        void getHouseDetails(Map<String,Object> params);

        void collectHouse(int houseId);

        void subscribe(int type, int subscribeType, int houseId);

        MutableLiveData<String> getQRCodeForHouse(int houseId);

        MutableLiveData<Bitmap> downloadImage(String url);

        void getHomManyReserved();

        MutableLiveData<Boolean> likeComment(int id);

    }
}
