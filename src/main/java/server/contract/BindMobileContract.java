/*
 * Splits mobile binding into two calls. sendSms(mobile) answers through onSendSuccess, and
 * bindMobile answers with the resulting UserInfoEntity; bindMobile carries social-login ids,
 * profile fields, a mobile and a captcha.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;
import server.entity.UserInfoEntity;

/**
 * Contract between BindMobileActivity and BindMobilePresenter.
 */
public class BindMobileContract {

    public interface View extends BaseView {

        void onSendSuccess();

        void bindSuccess(UserInfoEntity userInfoEntity);

    }

    public interface Presenter extends BasePresenter {

        void sendSms(String mobile);

        void bindMobile(String unionid, String app_openid, String qq_openid, String nickname, String gender, String avatar, String mobile, String captcha);

    }

}
