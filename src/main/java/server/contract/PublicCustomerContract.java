/*
 * Lists public customers page by page through load(isRefresh) and setList. Lets the view add one
 * customer by id, with addSuccess reporting success without data.
 */
package server.contract;

import com.example.ymt.bean.Customer;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.PageResponse;

/**
 * Contract between PublicCustomerActivity and PublicCustomerPresenter.
 */
public class PublicCustomerContract {

    public interface View extends BaseView {

        void setList(PageResponse<Customer> response, boolean isRefresh);

        void addSuccess();

    }

    public interface Presenter extends BasePresenter {

        void load(boolean isRefresh);

        void addCustomer(int customerId);

    }

}
