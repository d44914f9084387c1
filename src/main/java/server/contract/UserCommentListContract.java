/*
 * Pages a broker's comments by explicit page number; the view gets the page's CommentItemBean
 * list, that page number and an isNoMore flag telling it no later page exists.
 */
package server.contract;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.CommentItemBean;

/**
 * Contract between UserCommentListActivity and UserCommentListPresenter.
 */
public class UserCommentListContract {

    public interface View extends BaseView {

        void setCommentList(List<CommentItemBean> data, int page, boolean isNoMore);

    }

    public interface Presenter extends BasePresenter {

        void getCommentList(int brokerUserId, int page);

    }

}
