/*
 * Loads comments page by page for an int type. setList receives a PageResponse of Comment and an
 * isRefresh flag.
 */
package server.contract;

import com.example.ymt.bean.Comment;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.PageResponse;

/**
 * Contract between CommentBrokerListFragment, CommentHouseListFragment and MyCommentPresenter.
 */
public class MyCommentContract {

    public interface View extends BaseView {

        void setList(PageResponse<Comment> response, boolean isRefresh);

    }

    public interface Presenter extends BasePresenter {

        void load(int type, boolean isRefresh);

    }

}
