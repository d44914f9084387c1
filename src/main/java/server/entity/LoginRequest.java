package server.entity;

/**
 * The login by mobile and captcha, with the third-party account to bind when there is one.
 * Sent as is: the field names are the parameter names.
 */
public class LoginRequest {

    private String unionid;
    private String app_openid;
    private String qq_openid;
    private String nickname;
    private String gender;
    private String avatar;
    private String mobile;
    private String captcha;

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setApp_openid(String app_openid) {
        this.app_openid = app_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
