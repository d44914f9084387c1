package server.contract;

import com.example.ymt.bean.FixedMessageBean;

import java.util.List;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between MessageFragment and MessagePresenter (the fixed notice rows of the message tab).
 */
public class MessageContract {

    public interface View extends BaseView {

        void setFixedMessageList(List<FixedMessageBean> list);

    }

    public interface Presenter extends BasePresenter {

        void getFixedMessageList(String city);

    }

}
