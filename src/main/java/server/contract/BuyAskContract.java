/*
 * Groups three requests for one fragment: categories, a QR code string, and an image download from
 * a URL. The downloaded image reaches the view only as the Bitmap passed to shareImage.
 */
package server.contract;

import android.graphics.Bitmap;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.CategoryBean;

/**
 * Contract between BuyAskFragment and BuyAskPresenter.
 */
public class BuyAskContract {

    public interface View extends BaseView {

        void setCategory(List<CategoryBean> list);

        void setQrCode(String qrCode);

        void shareImage(Bitmap bitmap);

    }

    public interface Presenter extends BasePresenter {

        void getCategory();

        void getQrCode();

        void downloadImage(String url);

    }

}
