/*
 * Collects the app's screen launches as static helpers, each building an explicit Intent for one
 * Activity and starting it with startActivity, so no helper gets a result back. Most pass no data.
 * The detail screens pass an int id under a key the target reads, the layout screen passes a
 * Parcelable list, and openHouseComment copies fields from a detail bean into a HouseInfo before
 * handing off to HouseCommentActivity.start. Keys used here must match the ones the target
 * activities read.
 */
package com.example.ymt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.example.ymt.MainActivity;
import com.example.ymt.detail.ApartmentActivity;
import com.example.ymt.detail.CollapseviewActivity;
import com.example.ymt.detail.HouseCommentActivity;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.detail.PropertiesInformationActivity;
import com.example.ymt.detail.RentingDetailActivity;
import com.example.ymt.mapsearch.MapSearchActivity;
import com.example.ymt.mine.BrowserActivity;
import com.example.ymt.mine.CashDetailActivity;
import com.example.ymt.mine.CashOutActivity;
import com.example.ymt.mine.CollectActivity;
import com.example.ymt.mine.DravelActivity;
import com.example.ymt.mine.FollowActivity;
import com.example.ymt.mine.HelpYouSearchHouseActivity;
import com.example.ymt.mine.MessageActivity;
import com.example.ymt.mine.PushMessageActivity;
import com.example.ymt.mine.RightActivity;
import com.example.ymt.mine.ServiceActivity;
import com.example.ymt.searchcity.SelfSelectCityActivity;

import java.util.ArrayList;
import java.util.List;

import server.entity.HouseDetailsEntity;
import server.entity.HouseInfo;

/**
 * activity跳转轮子
 *
 */

public class IntentUtils {

    /**
     * 跳转到首页
     *
     * @param activity Activity
     */
    public static void openHomeActivity(Activity activity) {
        // No Intent flags are set, so task and back-stack behaviour comes from the defaults and
        // the target's manifest entry.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到城市选择界面
     *
     * @param activity Activity
     */
    public static void openSelectCityActivity(Activity activity) {
        // No type extra is added, so SelfSelectCityActivity reads its default of 0. Because this
        // is not startActivityForResult, the chosen city reaches other screens through
        // CityHelper's stored value, not through the result Intent.
        Intent intent = new Intent(activity, SelfSelectCityActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到提现记录列表
     *
     * @param activity Activity
     */
    public static void openCashOutLogActivity(Activity activity) {
        // The no-argument helpers below share this shape: an explicit Intent with no extras,
        // started from the given Activity.
        Intent intent = new Intent(activity, CashDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到提现界面
     *
     * @param activity Activity
     */
    public static void openCashOutActivity(Activity activity) {
        Intent intent = new Intent(activity, CashOutActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到出行轨迹界面
     *
     * @param activity Activity
     */
    public static void openDravelActivity(Activity activity) {
        Intent intent = new Intent(activity, DravelActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到帮你找房界面
     *
     * @param activity Activity
     */
    public static void openHelpYouSearchHouseActivity(Activity activity) {
        Intent intent = new Intent(activity, HelpYouSearchHouseActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到推送界面
     *
     * @param activity Activity
     */
    public static void openPushMessageAcitivity(Activity activity) {
        Intent intent = new Intent(activity, PushMessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到关注界面
     *
     * @param activity Activity
     */
    public static void openFollowActivity(Activity activity) {
        Intent intent = new Intent(activity, FollowActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到收藏界面
     *
     * @param activity Activity
     */
    public static void openCollectActivity(Activity activity) {
        Intent intent = new Intent(activity, CollectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到浏览记录界面
     *
     * @param activity Activity
     */
    public static void openBrowserActivity(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到权益界面
     *
     * @param activity Activity
     */
    public static void openRightActivity(Activity activity) {
        Intent intent = new Intent(activity, RightActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到客服中心
     *
     * @param activity Activity
     */
    public static void openServiceActivity(Activity activity) {
        Intent intent = new Intent(activity, ServiceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到消息界面
     *
     * @param activity Activity
     */
    public static void openMessageActivity(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 找房地图搜索
     *
     * @param activity Activity
     */
    public static void openMapSearchHouseActivity(Activity activity) {
        Intent intent = new Intent(activity, MapSearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 详情页
     *
     * @param activity FragmentActivity
     * @param id       方案id
     */
    public static void openHouseDetailsActivity(FragmentActivity activity, int id) {
        Intent intent = new Intent(activity, HouseDetailsActivity.class);
        // The id goes under houseId, unlike the other detail helpers, which use id.
        intent.putExtra("houseId", id);
        activity.startActivity(intent);
    }

    /**
     * 户型详情
     *
     * @param activity  FragmentActivity
     * @param arr2Beans ImagesArr2Bean
     */
    public static void openCollapseviewActivity(FragmentActivity activity, List<HouseDetailsEntity.HouseInfoBean.ImagesArr2Bean> arr2Beans) {
        Intent intent = new Intent(activity, CollapseviewActivity.class);
        // The cast requires arr2Beans to be an ArrayList at runtime, or it throws
        // ClassCastException; the elements must be Parcelable to be carried under the key
        // aar2Bean.
        intent.putParcelableArrayListExtra("aar2Bean", (ArrayList<? extends Parcelable>) arr2Beans);
        activity.startActivity(intent);
    }

    /**
     * 楼盘详情
     *
     * @param activity FragmentActivity
     * @param id       楼盘id
     */
    public static void openPropertiesInformationActivity(FragmentActivity activity, int id) {
        Intent intent = new Intent(activity, PropertiesInformationActivity.class);
        // Stored under id; the apartment and rental screens use the same key, each with its own
        // meaning for the number.
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * 房型详情
     *
     * @param context Context
     * @param id      房型id
     */
    public static void openApartmentActivity(Context context, int id) {
        // Takes any Context, but no FLAG_ACTIVITY_NEW_TASK is added, so the context needs to be an
        // Activity; Android refuses startActivity from other contexts without that flag.
        Intent intent = new Intent(context, ApartmentActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 出租详情
     *
     * @param context Context
     * @param id      租赁id
     */
    public static void openRentingDetailActivity(Context context, int id) {
        Intent intent = new Intent(context, RentingDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 点评
     *
     * @param activity FragmentActivity
     * @param bean     方案详情bean
     */
    public static void openHouseComment(FragmentActivity activity, HouseDetailsEntity.HouseInfoBean bean) {
        // Copies only id, name, city, image_text as imageUrl, max_space, min_space, price and
        // prov; any other HouseInfo fields keep their defaults. A null bean throws
        // NullPointerException at the first getter.
        HouseInfo houseInfo = new HouseInfo();
        houseInfo.setId(bean.getId());
        houseInfo.setName(bean.getName());
        houseInfo.setCity(bean.getCity());
        houseInfo.setImageUrl(bean.getImage_text());
        houseInfo.setMax_space(bean.getMax_space());
        houseInfo.setMin_space(bean.getMin_space());
        houseInfo.setPrice(bean.getPrice());
        houseInfo.setProv(bean.getProv());
        // The HouseInfo travels through HouseCommentActivity.start, so the extra key and packing
        // are decided there.
        HouseCommentActivity.start(activity, houseInfo);
    }
}
