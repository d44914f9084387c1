/*
 * Uploads a list of images, whose URLs come back as one string through imageUploadSuccess. Answers
 * a question by id with a title and an imgUrl string; answerSuccess carries no data.
 */
package server.contract;

import com.example.ymt.bean.ImageEntity;

import java.util.List;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between QuestionRepliedDetailsActivity and QuestionReplyPresenter.
 */
public class QuestionReplyContract {

    public interface View extends BaseView {

        void answerSuccess();

        void imageUploadSuccess(String urls);

    }

    public interface Presenter extends BasePresenter {

        void answer(String title, int id, String imgUrl);

        void uploadImages(List<ImageEntity> imageEntities);

    }

}
