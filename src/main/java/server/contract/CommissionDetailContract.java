/*
 * Loads commission records page by page. loadRecord takes only a refresh flag, and setList
 * receives a PageResponse of Commission with an isRefresh flag.
 */
package server.contract;

import com.example.ymt.bean.Commission;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.PageResponse;

/**
 * Contract between CommissionDetailsActivity and CommissionDetailPresenter.
 */
public class CommissionDetailContract {

    public interface View extends BaseView {

        void setList(PageResponse<Commission> response, boolean isRefresh);

    }

    public interface Presenter extends BasePresenter {

        void loadRecord(boolean isRefresh);

    }

}
