/*
 * Declares the view and presenter for a personal center screen. The presenter fetches user info,
 * uploads an image from a local path, edits avatar, nickname, gender and bio, binds WeChat by
 * unionid and app openid, and logs out. The view has a setter or callback for each result.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;
import server.entity.UserInfoBean;

/**
 *  个人中心合同类
 */
public class PersionalContract {


    public interface View extends BaseView {

        void setUserInfo(UserInfoBean bean);

        void setAvatar(String url);

        void setNickName(String s);

        void setGender(String s);

        void editSuccess();

        void onBindSuccess();

        void logoutSuccess();

        void logoutFailed();

    }

    public interface Presenter extends BasePresenter {

        void getUserInfo();

        void uploadImage(String path);

        void editUserInfo(String avatar, String nickName, String gender, String bio);

        void bindWechat(String unionid, String app_openid);

        void logout();

    }

}
