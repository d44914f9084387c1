/*
 * Pages through daily push items. getPushList takes only a page number, and setPushList returns
 * the EverydayPushBean list with the page and an isNoMore flag.
 */
package server.contract;

import com.example.ymt.bean.EverydayPushBean;

import java.util.List;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between EverydayPushActivity and EverydayPushPresenter.
 */
public class EverydayPushContract {

    public interface View extends BaseView {

        void setPushList(List<EverydayPushBean> list, int page, boolean isNoMore);

    }

    public interface Presenter extends BasePresenter {

        void getPushList(int page);

    }

}
