/*
 * Declares a customer list view and presenter: the presenter loads a keyword-filtered page or
 * deletes by id, and the view receives a PageResponse of Customer or a delete success.
 */
package server.contract;

import com.example.ymt.bean.Customer;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.PageResponse;

/**
 *  我的客户
 */
public class MineCustomerContract {

    public interface View extends BaseView {

        void setList(PageResponse<Customer> response, boolean isRefresh);

        void deleteSuccess();

    }

    public interface Presenter extends BasePresenter {

        void load(boolean isRefresh, String keyword);

        void delete(int id);

    }

}
