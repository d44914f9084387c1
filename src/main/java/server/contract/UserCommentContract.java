/*
 * The view gets comment pages through setList with a refresh flag, while getInterpretList takes a
 * clear flag, a house id and two integer filter codes.
 */
package server.contract;

import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Map;

import server.BasePresenter;
import server.BaseView;
import server.ResponsePageBean;
import server.entity.CommentItemBean;

/**
 * Contract between UserCommentActivity, CommentListFragment and UserCommentPresenter.
 */
public class UserCommentContract {

    public interface View extends BaseView {

        void setList(ResponsePageBean.PageData<List<CommentItemBean>> response, boolean refresh);

    }

    public interface Presenter extends BasePresenter {

        void getInterpretList(boolean clear, int house_id, int type, int search_type);

        /**
         * Returns nothing; results arrive as a string-to-integer map on the caller's
         * MutableLiveData, not through the view.
         */
        void getCommentInfo(MutableLiveData<Map<String, Integer>> dataCallback, int house_id);

    }

}
