package server.contract;

import java.util.Map;

import server.BasePresenter;
import server.BaseView;
import server.entity.UserInfoEntity;

public class LoginContract {

    /**
     * The onSend callbacks cover the SMS request. A login ends in either doLoginSuccess or
     * toBindMobile.
     */
    public interface LoginView extends BaseView {

        void onSendSuccess();

        void onSendFailed(String msg);

        void onSendError(String msg);

        void doLoginSuccess(UserInfoEntity entity);

        // 跳转到绑定手机号页面
        void toBindMobile(String openid, String nickname, String avatar,
                          String unionid, String gender, String accessToken);

    }

    public interface LoginPresenter extends BasePresenter {

        void sendSms(Map<String, Object> params);

        void doMobileLogin(String mobile, String code);

        /**
         * Takes the same six values that toBindMobile hands back, in the same order, so they can
         * be passed straight through.
         */
        void doThirdLogin(String openid, String nickname, String avatar, String unionid, String gender, String accessToken);

        void getQQUserInfo(String s, String uid);

    }

}
