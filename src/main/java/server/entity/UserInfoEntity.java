/*
 * Wraps the user block of a login answer: identity, session token, mobile, profile and broker
 * flag. The nested bean lets nickname, avatar and gender be changed in place after login, while
 * id, token, mobile and broker flag stay as received; gender has a setter but no getter.
 */
package server.entity;

/**
 * The login result. UserUtils keeps it as JSON.
 */
public class UserInfoEntity {

    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    /**
     * is_broker is 2 for a broker.
     */
    public static class UserinfoBean {

        private int user_id;
        /**
         * The login flow treats a null or empty token as no usable login and asks for a phone
         * binding instead.
         */
        private String token;
        private String mobile;
        private String nickname;
        private String avatar;
        private int gender;
        private int is_broker;

        public int getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getIs_broker() {
            return is_broker;
        }
    }
}
