/*
 * Posting takes a house id, a broker user id, a star value and the text; the view declares a
 * success callback only, with none for failure.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between MyCommentActivity, ServiceCommentActivity and ServiceCommentPresenter.
 */
public class ServiceCommentContract {

    public interface View extends BaseView {

        void commentSuccess();

    }

    public interface Presenter extends BasePresenter {

        void postComment(int house_id, int broker_user_id, int star, String content);

    }

}
