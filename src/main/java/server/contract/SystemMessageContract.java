/*
 * load takes an isRefresh flag, and the view's setList receives a PageResponse together with an
 * isRefresh flag of its own.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.PageResponse;

/**
 * Contract between MessageActivity and SystemMessagePresenter.
 */
public class SystemMessageContract {

    public interface View extends BaseView {

        void setList(PageResponse response, boolean isRefresh);

    }

    public interface Presenter extends BasePresenter {

        void load(boolean isRefresh);

    }

}
