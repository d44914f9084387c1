/*
 * Declares the view and presenter interfaces for login. The presenter sends an SMS code, logs in
 * by mobile and code or with third-party openids and profile data, and fetches QQ user info from
 * an access token. The view gets send results, a UserInfoEntity on login, or the profile fields
 * needed for the bind-mobile page.
 */
package server.contract;

import java.util.Map;

import server.BasePresenter;
import server.BaseView;
import server.entity.UserInfoEntity;

public class LoginContract {

    public interface LoginView extends BaseView {

        void onSendSuccess();

        void onSendFailed(String msg);

        void onSendError(String msg);

        void doLoginSuccess(UserInfoEntity entity);

        // 跳转到绑定手机号页面
        void toBindMobile(String unionid, String app_openid, String qq_openid,
                          String nickname, String gender, String avatar);

    }

    public interface LoginPresenter extends BasePresenter {

        void sendSms(Map<String, Object> params);

        void doMobileLogin(String mobile, String code);

        /**
         * WeChat login (openid is the app openid). Ends in doLoginSuccess or toBindMobile.
         */
        void doThirdLogin(String openid, String nickname, String avatar, String unionid, String gender, String accessToken);

        void getQQUserInfo(String accessToken, String openid);

    }

}
