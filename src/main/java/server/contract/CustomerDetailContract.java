/*
 * Makes two requests for one customer id. load pages through CustomerUpdate records and is
 * answered by setList with an isRefresh flag, while getDetail fetches the Customer itself and is
 * answered by customerGot.
 */
package server.contract;

import com.example.ymt.bean.Customer;

import server.BasePresenter;
import server.BaseView;
import server.entity.CustomerUpdate;
import server.entity.response.PageResponse;

/**
 * Contract between MineCustomerDetailsActivity and CustomerDetailPresenter.
 */
public class CustomerDetailContract {

    public interface View extends BaseView {

        void setList(PageResponse<CustomerUpdate> data, boolean isRefresh);

        void customerGot(Customer customer);

    }

    public interface Presenter extends BasePresenter {

        void load(int id, boolean isRefresh);

        void getDetail(int id);

    }

}
