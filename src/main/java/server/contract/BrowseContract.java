/*
 * Loads browse records in pages. loadBrowseRecord takes only a refresh flag, and the view's
 * setList receives a PageResponse of BrowseRecord together with an isRefresh flag.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;
import server.entity.BrowseRecord;
import server.entity.response.PageResponse;

/**
 * Contract between BrowserActivity and BrowsePresenter.
 */
public class BrowseContract {

    public interface View extends BaseView {

        void setList(PageResponse<BrowseRecord> response, boolean isRefresh);

    }

    public interface Presenter extends BasePresenter {

        void loadBrowseRecord(boolean isRefresh);

    }

}
