/*
 * Holds one advert record and routes a tap on it to a target screen. gotoTarget reads goto_type:
 * type 2 opens goto_url in a web view, and type 3 hands off to go. go requires a logged-in user
 * and then picks a page by inside_pages_id, often parsing goto_param as an integer id. Any other
 * goto_type or inside_pages_id does nothing. The nested InsidepagesBean carries inner page
 * details, but the routing shown here reads only the outer fields goto_type, goto_url,
 * inside_pages_id and goto_param.
 */
package server.entity;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.example.ymt.MainActivity;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.consultant.ConsultantDetailsActivity;
import com.example.ymt.consultant.ConsultantListActivity;
import com.example.ymt.detail.ArticleDetailsActivity;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.information.BuyAskDetailsActivity;
import com.example.ymt.information.InformationDetailsActivity;
import com.example.ymt.information.WantAskActivity;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.mapsearch.MapSearchActivity;
import com.example.ymt.mine.HelpYouSearchHouseActivity;
import com.example.ymt.mine.ManagerHelpActivity;
import com.example.ymt.mine.ManagerShareActivity;
import com.example.ymt.mine.MyRewardActivity;
import com.example.ymt.mine.MyTeamActivity;
import com.example.ymt.mine.ScoreActivity;
import com.example.ymt.mine.WebViewActivity;
import com.example.ymt.renting.RentingActivity;
import com.example.ymt.util.IntentUtils;
import com.example.ymt.util.UserUtils;

import java.io.Serializable;

/**
 *  广告实体类
 */
public class AdvertEntity implements Serializable {

    private int id;
    private String name;
    private int position;
    private String image;
    /**
     * Selects the branch in gotoTarget; only 2 and 3 lead anywhere.
     */
    private int goto_type;
    /**
     * Text that the id-based pages parse with Integer.parseInt, so it must hold a decimal integer
     * for them. For example "42" opens item 42, while null or "abc" throws, is caught in go, and
     * opens nothing.
     */
    private String goto_param;
    /**
     * Page code that go switches on when goto_type is 3; values outside 1 to 25 open nothing.
     */
    private int inside_pages_id;
    /**
     * Address handed to WebViewActivity when goto_type is 2.
     */
    private String goto_url;
    private int weigh;
    private String status;
    /**
     * Nested page details; neither gotoTarget nor go reads them.
     */
    private InsidepagesBean insidepages;
    private String image_text;
    private String image_text2;
    private String position_text;
    private String jump_type_text;
    private String goto_type_text;
    private String status_text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getGoto_type() {
        return goto_type;
    }

    public void setGoto_type(int goto_type) {
        this.goto_type = goto_type;
    }

    public String getGoto_param() {
        return goto_param;
    }

    public void setGoto_param(String goto_param) {
        this.goto_param = goto_param;
    }

    public int getInside_pages_id() {
        return inside_pages_id;
    }

    public void setInside_pages_id(int inside_pages_id) {
        this.inside_pages_id = inside_pages_id;
    }

    public String getGoto_url() {
        return goto_url;
    }

    public void setGoto_url(String goto_url) {
        this.goto_url = goto_url;
    }

    public int getWeigh() {
        return weigh;
    }

    public void setWeigh(int weigh) {
        this.weigh = weigh;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public InsidepagesBean getInsidepages() {
        return insidepages;
    }

    public void setInsidepages(InsidepagesBean insidepages) {
        this.insidepages = insidepages;
    }

    public String getImage_text() {
        return image_text;
    }

    public void setImage_text(String image_text) {
        this.image_text = image_text;
    }

    public String getImage_text2() {
        return image_text2;
    }

    public void setImage_text2(String image_text2) {
        this.image_text2 = image_text2;
    }

    public String getPosition_text() {
        return position_text;
    }

    public void setPosition_text(String position_text) {
        this.position_text = position_text;
    }

    public String getJump_type_text() {
        return jump_type_text;
    }

    public void setJump_type_text(String jump_type_text) {
        this.jump_type_text = jump_type_text;
    }

    public String getGoto_type_text() {
        return goto_type_text;
    }

    public void setGoto_type_text(String goto_type_text) {
        this.goto_type_text = goto_type_text;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    /**
     * Describes an inner page: an id and name, two URL strings, and the int fields is_need_param
     * and is_need_login, each with a matching text field.
     */
    public static class InsidepagesBean {

        private int id;
        private String name;
        private String wxmini_url;
        private int is_need_param;
        private int is_need_login;
        private String build_url;
        private String is_need_param_text;
        private String is_need_login_text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWxmini_url() {
            return wxmini_url;
        }

        public void setWxmini_url(String wxmini_url) {
            this.wxmini_url = wxmini_url;
        }

        public int getIs_need_param() {
            return is_need_param;
        }

        public void setIs_need_param(int is_need_param) {
            this.is_need_param = is_need_param;
        }

        public int getIs_need_login() {
            return is_need_login;
        }

        public void setIs_need_login(int is_need_login) {
            this.is_need_login = is_need_login;
        }

        public String getBuild_url() {
            return build_url;
        }

        public void setBuild_url(String build_url) {
            this.build_url = build_url;
        }

        public String getIs_need_param_text() {
            return is_need_param_text;
        }

        public void setIs_need_param_text(String is_need_param_text) {
            this.is_need_param_text = is_need_param_text;
        }

        public String getIs_need_login_text() {
            return is_need_login_text;
        }

        public void setIs_need_login_text(String is_need_login_text) {
            this.is_need_login_text = is_need_login_text;
        }
    }

    /**
     * Entry point for a tap on the advert. Values of goto_type other than 2 and 3 fall through the
     * switch without action. goto_url is passed on as stored, so a null there reaches
     * WebViewActivity unchanged.
     */
    public void gotoTarget(Context context) {
        switch (goto_type) {
            case 2: //外部链接
                WebViewActivity.start(context, goto_url);
                break;

            case 3: //内部
                go(context);
                break;

        }

    }

    /**
     * Opens an in-app page chosen by inside_pages_id. The login check runs first: a guest is sent
     * to LoginActivity, and the method returns without opening the requested page.
     */
    private void go(Context context) {
        if (!UserUtils.isLogin()) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        // The try covers every case, so a goto_param that Integer.parseInt rejects, such as null,
        // empty or "12a", is printed and the tap ends with no navigation.
        try {
            switch (inside_pages_id) {
                // Cases 1 to 4 and 15 follow the same two steps. First every activity except
                // MainActivity is finished; then an action constant is sent through UiMessageUtils
                // for whatever listener handles it. Finishing first leaves MainActivity on top
                // before the message goes out.
                case 1: //APP首页
                    ActivityUtils.finishOtherActivities(MainActivity.class);
                    UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOME_ACTION);
                    break;
                case 2: //APP首页楼盘动态
                    ActivityUtils.finishOtherActivities(MainActivity.class);
                    UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOUSE_RES_ACTION);
                    break;
                case 3: //APP首页顾问列表
                    ActivityUtils.finishOtherActivities(MainActivity.class);
                    UiMessageUtils.getInstance().send(AppConstant.GO_TO_INFO_ACTION);
                    break;
                case 4: //APP首页寻房定制
                    ActivityUtils.finishOtherActivities(MainActivity.class);
                    UiMessageUtils.getInstance().send(AppConstant.GO_TO_MINE_ACTION);
                    break;

                // Cases 5, 6, 10, 17, 19, 20, 21, 23 and 24 start an activity by class with no
                // extras, so they ignore goto_param.
                case 5: //APP搜索地图找房
                    ActivityUtils.startActivity(MapSearchActivity.class);
                    break;

                case 6: //APP地图模式公寓列表
                    ActivityUtils.startActivity(RentingActivity.class);
                    break;

                // Cases 7, 8, 9, 11, 12, 13, 14, 16 and 25 pass goto_param, parsed as an int, to
                // the target's start or open helper. For example, goto_param "305" with
                // inside_pages_id 8 opens HouseDetailsActivity for 305.
                case 7: //APP地图模式公寓列表栏目id  //goto_param
                    IntentUtils.openRentingDetailActivity(context, Integer.parseInt(goto_param));
                    break;

                case 8: //APP首页楼盘动态栏目id  //goto_param
                    HouseDetailsActivity.start(context, Integer.parseInt(goto_param));
                    break;

                case 9: //APP首页公寓公寓id  //goto_param
                    IntentUtils.openApartmentActivity(context, Integer.parseInt(goto_param));
                    break;

                case 10: //APP首页顾问列表
                    ActivityUtils.startActivity(ConsultantListActivity.class);
                    break;

                case 11: //APP首页顾问列表栏目id  //goto_param
                    ConsultantDetailsActivity.start(context, Integer.parseInt(goto_param));
                    break;

                // 12 and 16 share one body, so both open InformationDetailsActivity with the
                // parsed id.
                case 12: //APP首页资讯列表详情id  //goto_param
                case 16: //APP买房
                    InformationDetailsActivity.start(context, Integer.parseInt(goto_param));
                    break;

                case 13: //APP买房栏目id  //goto_param
                    BuyAskDetailsActivity.start(context, Integer.parseInt(goto_param));
                    break;

                case 14: //APP首页寻房定制栏目id  //goto_param
                    WantAskActivity.start(context, Integer.parseInt(goto_param));
                    break;

                // Same two steps and same constant as case 4, so ids 4 and 15 lead to the same
                // place.
                case 15: //APP首页寻房定制
                    ActivityUtils.finishOtherActivities(MainActivity.class);
                    UiMessageUtils.getInstance().send(AppConstant.GO_TO_MINE_ACTION);
                    break;

                case 17: //APP帮你找房
                    ActivityUtils.startActivity(HelpYouSearchHouseActivity.class);
                    break;

                // Fixed address with no token appended, unlike case 22.
                case 18: //APP我的优惠券
                    WebViewActivity.start(context, "https://app.example/index/index/coupon");
                    break;

                case 19: //APP推广宝典
                    ActivityUtils.startActivity(ManagerShareActivity.class);
                    break;

                case 20: //APP专题合作咨询
                    ActivityUtils.startActivity(ManagerHelpActivity.class);
                    break;

                case 21: //APP个人中心积分页面
                    ActivityUtils.startActivity(ScoreActivity.class);
                    break;

                // Appends the value of UserUtils.getToken() as a query parameter. If that returns
                // null, string concatenation writes the text "null" into the address.
                case 22: //APP个人中心积分兑换页面
                    String url = "https://app.example/index/score/index?token=" + UserUtils.getToken();
                    WebViewActivity.start(context, url);
                    break;

                case 23: //APP个人中心我的佣金
                    ActivityUtils.startActivity(MyRewardActivity.class);
                    break;

                case 24: //APP个人中心推广团队
                    ActivityUtils.startActivity(MyTeamActivity.class);
                    break;

                // Last parsed-id case; ids above 25 match no case, and the method ends with no
                // navigation.
                case 25: //APP文章详情  //goto_param
                    ArticleDetailsActivity.start(context, Integer.parseInt(goto_param));
                    break;

            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here. It is printed and swallowed, so callers
            // of gotoTarget get no signal that nothing opened.
            e.printStackTrace();
        }
    }

}
