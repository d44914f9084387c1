/*
 * The profile view is filled through many narrow setters instead of one bean, and the presenter
 * has two argument-free loads, one for user info and one for config.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between UserFragment and UserPresenter.
 */
public class UserContract {

    public interface UserView extends BaseView {

        void setUserName(String name);

        void setUserSchool(String school);

        void setCommission(String commission);

        void setAvatar(String avatar);

        /**
         * Points arrive as a string beside a boolean sign state, not as a number.
         */
        void setIntegral(boolean isSign, String integral);

        void setConfig(String remark, String avatae);

        void setStaticsLeftToRight(int team, int right, int service, int browser);

        void setIsBroker(boolean isBroker);

    }

    public interface UserPresenter extends BasePresenter {

        void initInfo();

        void initConfig();

    }

}
