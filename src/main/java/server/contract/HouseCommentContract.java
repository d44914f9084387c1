/*
 * Posts a comment as a request map and uploads a list of images. Each operation answers through
 * its own three callbacks: success, failed or error. upLoadSuccess delivers a single URL string
 * even though uploadImages takes a list.
 */
package server.contract;

import com.example.ymt.bean.ImageEntity;

import java.util.List;
import java.util.Map;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between HouseCommentActivity and HouseCommentPresenter.
 */
public class HouseCommentContract {

    public interface HouseCommentView extends BaseView {

        void onCommentSuccess();

        void onCommentFailed(String errMsg);

        void onCommentError(String errMsg);

        void upLoadSuccess(String url);

        void upLoadError(String errMsg);

        void upLoadFailed(String errMsg);

    }

    public interface HouseCommentPresenter extends BasePresenter {

        void houseComment(Map<String, Object> map);

        void uploadImages(List<ImageEntity> images);

    }

}
