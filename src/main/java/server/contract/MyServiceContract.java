/*
 * loadMyService takes only a refresh flag, and the view's setList receives a PageResponse of
 * Service records with an isRefresh flag.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;
import server.entity.Service;
import server.entity.response.PageResponse;

/**
 * Contract between ServiceActivity and MyServicePresenter.
 */
public class MyServiceContract {

    public interface View extends BaseView {

        void setList(PageResponse<Service> response, boolean isRefresh);

    }

    public interface Presenter extends BasePresenter {

        void loadMyService(boolean isRefresh);

    }

}
