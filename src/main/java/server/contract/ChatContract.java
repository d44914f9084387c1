/*
 * Declares only the view side of chat: callbacks for chat history, sent and new messages, an
 * uploaded file URL, common words, expressions and a newly added session. Four of the seven
 * callbacks wrap their payload in ImResponeBean.
 */
package server.contract;

import com.example.ymt.bean.ChatExpression;
import com.example.ymt.bean.CommonWords;
import com.example.ymt.im.ImResponeAddSession;
import com.example.ymt.im.ImResponeBean;
import com.example.ymt.im.ImResponeList;
import com.example.ymt.im.ImSendMessage;

import java.util.List;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between ChatActivity and ChatPresenter.
 */
public class ChatContract {

    public interface View extends BaseView {

        void resultCharRecord(ImResponeBean<ImResponeList> tmp);

        void resultSendMessage(ImResponeBean<ImSendMessage> sendMsgTmp);

        /**
         * Has the same payload type as resultSendMessage, so the view can tell the two apart only
         * by which method is called.
         */
        void resultNewMessage(ImResponeBean<ImSendMessage> sendMsgTmp);

        void resultUpload(String url);

        void resuleCommonWord(List<CommonWords> data);

        void resuleExpression(List<ChatExpression> mList);

        void resultAddSession(ImResponeBean<ImResponeAddSession> tmp);

    }

    /**
     * Empty on purpose: ChatActivity holds the concrete ChatPresenter and calls it directly.
     */
    public interface Presenter extends BasePresenter {

    }

}
