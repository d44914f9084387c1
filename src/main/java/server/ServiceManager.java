/*
 * Maps each public method to one POST. The method name picks the path api/<name>, and the
 * parameters go to ServiceApi.post as form fields or a multipart part. The type inside the
 * Observable return type, found once by reflection, tells Gson what to parse the reply into. All
 * instances share RetrofitHelper's single ServiceApi, and with it one client, one base URL and one
 * token header. A reply whose code is not 1 still arrives as a normal item, so callers check
 * isCodeSuccess. Nothing is sent until the Observable is subscribed.
 */
package server;

import android.content.Context;

import com.example.ymt.bean.AreaAnalysisBean;
import com.example.ymt.bean.ArticleDetailsBean;
import com.example.ymt.bean.BrowseRoomBean;
import com.example.ymt.bean.BuyHouseEncyclopedia;
import com.example.ymt.bean.ChatExpression;
import com.example.ymt.bean.Comment;
import com.example.ymt.bean.Commission;
import com.example.ymt.bean.CommissionWithdrawRecord;
import com.example.ymt.bean.CommonWords;
import com.example.ymt.bean.Config;
import com.example.ymt.bean.Customer;
import com.example.ymt.bean.CustomerBasicBean;
import com.example.ymt.bean.EverydayPushBean;
import com.example.ymt.bean.Favorite;
import com.example.ymt.bean.FixedMessageBean;
import com.example.ymt.bean.HotSearch;
import com.example.ymt.bean.HouseAnalysisBean;
import com.example.ymt.bean.MyHouse;
import com.example.ymt.bean.PriceAnalysisBean;
import com.example.ymt.bean.PrizeBean;
import com.example.ymt.bean.RoomNum;
import com.example.ymt.bean.SystemMessage;
import com.example.ymt.bean.TeamMember;
import com.example.ymt.entity.ScoreIndexBean;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import server.entity.AdverMainEntity;
import server.entity.Article;
import server.entity.BannerBean;
import server.entity.BrowseRecord;
import server.entity.BuildingDetailsBean;
import server.entity.BuildingDynamicBean;
import server.entity.BuildingItemBean;
import server.entity.CityEntity;
import server.entity.ConsultantDetailsBean;
import server.entity.CommentItemBean;
import server.entity.CustomerUpdate;
import server.entity.HomeMainEntity;
import server.entity.HouseCategoryBean;
import server.entity.HouseDetailsBean;
import server.entity.HouseDetailsEntity;
import server.entity.HouseEntity;
import server.entity.HouseTypeBean;
import server.entity.InformationBean;
import server.entity.LayoutEntity;
import server.entity.LoginRequest;
import server.entity.MapBuildingBean;
import server.entity.MineInfoEntity;
import server.entity.QuestionBean;
import server.entity.QuestionDetailsBean;
import server.entity.RegionBean;
import server.entity.RentalDetail;
import server.entity.RentalEntity;
import server.entity.SearchDataBean;
import server.entity.Service;
import server.entity.SubwayBean;
import server.entity.UserInfoBean;
import server.entity.UserInfoEntity;
import server.entity.request.ArticleRequest;
import server.entity.request.ChangeCustomerStatusRequest;
import server.entity.request.CommentListRequest;
import server.entity.request.FeedbackRequest;
import server.entity.request.IdPageRequest;
import server.entity.request.IdRequest;
import server.entity.request.MyCustomerListRequest;
import server.entity.request.PageRequest;
import server.entity.request.QuestionReplyRequest;
import server.entity.request.WithdrawRequest;
import server.entity.request.WriteUpdateRequest;
import server.entity.response.CategoryBean;
import server.entity.response.PageResponse;

/**
 * The API of the app. Each method posts its parameters to api/&lt;method name&gt; and parses the reply
 * into the type inside its Observable return type.
 */
public class ServiceManager {
    /** Method name to the type its reply is parsed into (the T of its Observable&lt;T&gt;). */
    private static final Map<String, Type> REPLY_TYPES = new HashMap<>();

    static {
        // Runs once when the class loads, before any instance exists, so every call finds its type
        // already in the map. getDeclaredMethods lists only methods declared here, in no fixed
        // order, which does not matter because each name is its own key.
        for (Method m : ServiceManager.class.getDeclaredMethods()) {
            // Keeps only public methods whose raw return type is Observable, so the private
            // helpers call and params are left out. Two public methods with the same name would
            // share one key and the later one found would win, so names here must stay unique.
            if (Modifier.isPublic(m.getModifiers()) && m.getReturnType() == Observable.class) {
                // The cast holds only when the return type carries its type argument; a raw
                // Observable would throw at class load. For example, getUserInfo maps to
                // ResponseBean<UserInfoBean>, so Gson fills data as a UserInfoBean rather than as
                // a map.
                REPLY_TYPES.put(m.getName(), ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments()[0]);
            }
        }
    }

    /**
     * The shared ServiceApi from the RetrofitHelper singleton; because it is final, an instance
     * never switches clients.
     */
    private final ServiceApi api;

    public ServiceManager(Context context) {
        // getInstance builds the client only on its first call, so later ServiceManagers reuse it;
        // the context is only passed along.
        api = RetrofitHelper.getInstance(context).getService();
    }

    /** method must be the name of the calling method. */
    private <T> Observable<T> call(String method, Object params) {
        return api.post("api/" + method, params, REPLY_TYPES.get(method));
    }

    /** Builds form parameters from key, value pairs. */
    private static Map<String, Object> params(Object... keysAndValues) {
        // A HashMap, so the form fields go out in no set order, and a key given twice keeps its
        // later value.
        Map<String, Object> map = new HashMap<>();
        // Reads the arguments two at a time, as key then value. Keys must be Strings or the cast
        // throws, and an odd count throws on the last key when i + 1 runs past the end. Values
        // stay objects here; ServiceApi turns them into text, so an int 2 is sent as "2", and it
        // drops null values.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    // Login, user, favourites

    public Observable<ResponseBean<Object>> sendSms(Map<String, Object> map) { return call("sendSms", map); }

    /**
     * The LoginRequest fields are sent as form fields under Gson's field names, and null fields
     * are not sent.
     */
    public Observable<ResponseBean<UserInfoEntity>> mobileLogin(LoginRequest request) { return call("mobileLogin", request); }

    public Observable<ResponseBean<UserInfoEntity>> thirdLogin(LoginRequest request) { return call("thirdLogin", request); }

    /**
     * Any of the three ids may be null and is then left out of the form: bindWxQQ("u1", "o1",
     * null) sends only unionid and app_openid.
     */
    public Observable<ResponseBean<Object>> bindWxQQ(String unionid, String app_openid, String qq_openid) { return call("bindWxQQ", params("unionid", unionid, "app_openid", app_openid, "qq_openid", qq_openid)); }

    /**
     * Methods that pass null send an empty form; RetrofitHelper still adds the token header while
     * the user is logged in.
     */
    public Observable<ResponseBean<Object>> loginOut() { return call("loginOut", null); }

    public Observable<ResponseBean<UserInfoBean>> getUserInfo() { return call("getUserInfo", null); }

    public Observable<ResponseBean<MineInfoEntity>> getMineInfo() { return call("getMineInfo", null); }

    /**
     * Map parameters also go through Gson: a nested map or list in a value is sent as its JSON
     * text, and a simple value as plain text.
     */
    public Observable<ResponseBean<Object>> userProfile(Map<String, Object> map) { return call("userProfile", map); }

    public Observable<ResponseBean<Object>> changeNotification(Map<String, Object> map) { return call("changeNotification", map); }

    public Observable<ResponseBean<Object>> feedback(FeedbackRequest request) { return call("feedback", request); }

    /**
     * Replies of this shape put a PageResponse in data, unlike the ResponsePageBean methods, whose
     * page fields sit in ResponsePageBean.PageData.
     */
    public Observable<ResponseBean<PageResponse<BrowseRecord>>> getBrowseRecord(PageRequest request) { return call("getBrowseRecord", request); }

    public Observable<ResponseBean<PageResponse<Favorite>>> getMyFavorite(PageRequest request) { return call("getMyFavorite", request); }

    public Observable<ResponseBean<Object>> collect(Map<String, Object> map) { return call("collect", map); }

    // Config, city, region, filters, search

    public Observable<ResponseBean<Config>> getInitConfig(Map<String, Object> map) { return call("getInitConfig", map); }

    /**
     * Takes no parameters, unlike getInitConfig just above; both parse data as Config.
     */
    public Observable<ResponseBean<Config>> initConfig() { return call("initConfig", null); }

    /**
     * ResponseBeans fixes data as a list, so this parses the same as the
     * ResponseBean<List<CityEntity>> of the next method.
     */
    public Observable<ResponseBeans<CityEntity>> getCityData(Map<String, Object> map) { return call("getCityData", map); }

    public Observable<ResponseBean<List<CityEntity>>> getRegionByCityName(Map<String, Object> map) { return call("getRegionByCityName", map); }

    public Observable<ResponseBean<List<RegionBean>>> getRegionData(Map<String, Object> map) { return call("getRegionData", map); }

    public Observable<ResponseBean<List<SubwayBean>>> getSubwayData(Map<String, Object> map) { return call("getSubwayData", map); }

    public Observable<ResponseBean<SearchDataBean>> getSearchData(Map<String, Object> map) { return call("getSearchData", map); }

    public Observable<ResponseBean<SearchDataBean>> getSearchData2(Map<String, Object> map) { return call("getSearchData2", map); }

    public Observable<ResponseBean<List<RoomNum>>> getRoomNumber() { return call("getRoomNumber", null); }

    public Observable<ResponseBean<List<HotSearch>>> getHotSearchKey(Map<String, Object> map) { return call("getHotSearchKey", map); }

    // Home

    public Observable<ResponseBean<HomeMainEntity>> getAppIndexData(Map<String, Object> map) { return call("getAppIndexData", map); }

    /**
     * The page counters (total, current_page, last_page) come in data, and the buildings come in
     * data.data, here a list of BuildingItemBean.
     */
    public Observable<ResponsePageBean<List<BuildingItemBean>>> getHomeBuildingList(Map<String, Object> map) { return call("getHomeBuildingList", map); }

    public Observable<ResponseBean<AdverMainEntity>> getAdvertData(Map<String, Object> map) { return call("getAdvertData", map); }

    // New houses, buildings, layouts

    public Observable<ResponseBean<HouseEntity>> getHouseList(Map<String, Object> map) { return call("getHouseList", map); }

    public Observable<ResponseBean<HouseDetailsEntity>> getHouseDetails(Map<String, Object> map) { return call("getHouseDetails", map); }

    public Observable<ResponseBean<List<HouseCategoryBean>>> getHouseType(Map<String, Object> map) { return call("getHouseType", map); }

    public Observable<ResponseBean<HouseDetailsBean>> getTypeList(Map<String, Object> map) { return call("getTypeList", map); }

    public Observable<ResponsePageBean<List<HouseTypeBean>>> getHouseTypeList(Map<String, Object> map) { return call("getHouseTypeList", map); }

    public Observable<ResponseBean<LayoutEntity>> getLayoutDetails(Map<String, Object> map) { return call("getLayoutDetails", map); }

    public Observable<ResponseBean<BuildingDetailsBean>> getBuildingDetailsInfo(Map<String, Object> map) { return call("getBuildingDetailsInfo", map); }

    public Observable<ResponsePageBean<List<BuildingDynamicBean>>> getBuildingDynamicList(Map<String, Object> map) { return call("getBuildingDynamicList", map); }

    /**
     * String data: Gson reads the reply's data as text, so a JSON object there fails parsing and
     * reaches the caller as an error.
     */
    public Observable<ResponseBean<String>> getQRCodeForHouse(IdRequest request) { return call("getQRCodeForHouse", request); }

    /**
     * Integer data is boxed, so a reply with no data or a null data leaves getData() null.
     */
    public Observable<ResponseBean<Integer>> getPrivateCarNum() { return call("getPrivateCarNum", null); }

    public Observable<ResponseBean<List<MapBuildingBean>>> getMapBuildingList(Map<String, Object> map) { return call("getMapBuildingList", map); }

    // Renting

    public Observable<ResponseBean<RentalEntity>> getRentalList(Map<String, Object> map) { return call("getRentalList", map); }

    public Observable<ResponseBean<RentalDetail>> getRentalDetail(Map<String, Object> map) { return call("getRentalDetail", map); }

    // Consultants, leads

    public Observable<ResponsePageBean<List<UserInfoBean>>> getConsultantList(Map<String, Object> map) { return call("getConsultantList", map); }

    public Observable<ResponseBean<ConsultantDetailsBean>> getConsultantDetails(Map<String, Object> map) { return call("getConsultantDetails", map); }

    /**
     * Object data, as in this and the other action calls, is parsed by Gson into plain maps,
     * lists, strings, numbers or booleans.
     */
    public Observable<ResponseBean<Object>> subscribeConsultant(Map<String, Object> map) { return call("subscribeConsultant", map); }

    // Comments

    public Observable<ResponsePageBean<List<CommentItemBean>>> getAllCommentList(Map<String, Object> map) { return call("getAllCommentList", map); }

    /**
     * data is read as a map from text keys to whole numbers.
     */
    public Observable<ResponseBean<Map<String, Integer>>> getCommentInfo(Map<String, Object> map) { return call("getCommentInfo", map); }

    /**
     * CommentListRequest is sent field by field, like the other request objects.
     */
    public Observable<ResponseBean<PageResponse<Comment>>> getCommentList(CommentListRequest request) { return call("getCommentList", request); }

    public Observable<ResponseBean<Object>> houseComment(Map<String, Object> map) { return call("houseComment", map); }

    public Observable<ResponseBean<Object>> likeComment(IdRequest request) { return call("likeComment", request); }

    // Questions and answers

    public Observable<ResponseBean<List<CategoryBean>>> getBuyAskCategory() { return call("getBuyAskCategory", null); }

    public Observable<ResponsePageBean<List<QuestionBean>>> getBuyAskList(Map<String, Object> map) { return call("getBuyAskList", map); }

    public Observable<ResponseBean<QuestionDetailsBean>> getBuyAskDetails(Map<String, Object> map) { return call("getBuyAskDetails", map); }

    public Observable<ResponseBean<Object>> praiseBuyAsk(Map<String, Object> map) { return call("praiseBuyAsk", map); }

    public Observable<ResponseBean<Object>> submitBuyAsk(Map<String, Object> map) { return call("submitBuyAsk", map); }

    /**
     * Both ints pass through params, so page 2 and type 1 go out as the fields page=2 and type=1.
     * The reply uses the QuestionBean of com.example.ymt.entity, not the server.entity one
     * imported above; the full name keeps the two apart.
     */
    public Observable<ResponseBean<PageResponse<com.example.ymt.entity.QuestionBean>>> getQuestionList(int page, int type) { return call("getQuestionList", params("page", page, "type", type)); }

    public Observable<ResponseBean<Object>> replyQuestion(QuestionReplyRequest request) { return call("replyQuestion", request); }

    // Information, articles

    public Observable<ResponseBean<List<BannerBean>>> getBuildingInfoBanner(Map<String, Object> map) { return call("getBuildingInfoBanner", map); }

    public Observable<ResponseBean<List<CategoryBean>>> getBuildingInfoCategory(Map<String, Object> map) { return call("getBuildingInfoCategory", map); }

    public Observable<ResponsePageBean<List<InformationBean>>> getBuildingInfoList(Map<String, Object> map) { return call("getBuildingInfoList", map); }

    public Observable<ResponseBean<InformationBean>> getInformationDetails(Map<String, Object> map) { return call("getInformationDetails", map); }

    public Observable<ResponseBean<String>> getQRCodeForArticle(IdRequest request) { return call("getQRCodeForArticle", request); }

    public Observable<ResponseBean<PageResponse<Article>>> getArticleList(ArticleRequest request) { return call("getArticleList", request); }

    public Observable<ResponseBean<ArticleDetailsBean>> getArticleDetails(Map<String, Object> map) { return call("getArticleDetails", map); }

    public Observable<ResponsePageBean<List<EverydayPushBean>>> getEverydayPushList(Map<String, Object> map) { return call("getEverydayPushList", map); }

    public Observable<ResponseBean<List<BuyHouseEncyclopedia>>> getEncyclopediaOfHouseBuying() { return call("getEncyclopediaOfHouseBuying", null); }

    // Broker CRM

    public Observable<ResponseBean<PageResponse<Customer>>> getMyCustomerList(MyCustomerListRequest request) { return call("getMyCustomerList", request); }

    public Observable<ResponseBean<PageResponse<Customer>>> getPublicCustomer(PageRequest request) { return call("getPublicCustomer", request); }

    public Observable<ResponseBean<Object>> changeCustomerStatus(ChangeCustomerStatusRequest request) { return call("changeCustomerStatus", request); }

    public Observable<ResponseBean<Customer>> getMyCustomerDetail(IdRequest request) { return call("getMyCustomerDetail", request); }

    public Observable<ResponseBean<PageResponse<CustomerUpdate>>> getUpdateLogList(IdPageRequest request) { return call("getUpdateLogList", request); }

    public Observable<ResponseBean<Object>> writeUpdate(WriteUpdateRequest request) { return call("writeUpdate", request); }

    public Observable<ResponseBean<CustomerBasicBean>> getCustomerBasicInfo(Map<String, Object> map) { return call("getCustomerBasicInfo", map); }

    public Observable<ResponsePageBean<List<BuildingItemBean>>> getCustomerBrowseHouse(Map<String, Object> map) { return call("getCustomerBrowseHouse", map); }

    public Observable<ResponseBean<List<BrowseRoomBean>>> getCustomerBrowseRoom(Map<String, Object> map) { return call("getCustomerBrowseRoom", map); }

    public Observable<ResponseBean<HouseAnalysisBean>> getCustomerHouseAnalysis(Map<String, Object> map) { return call("getCustomerHouseAnalysis", map); }

    public Observable<ResponseBean<PriceAnalysisBean>> getCustomerPriceAnalysis(Map<String, Object> map) { return call("getCustomerPriceAnalysis", map); }

    public Observable<ResponseBean<AreaAnalysisBean>> getCustomerAreaAnalysis(Map<String, Object> map) { return call("getCustomerAreaAnalysis", map); }

    public Observable<ResponseBean<PageResponse<MyHouse>>> getMyHouseList(PageRequest request) { return call("getMyHouseList", request); }

    public Observable<ResponseBean<PageResponse<Service>>> getMyService(PageRequest request) { return call("getMyService", request); }

    public Observable<ResponseBean<PageResponse<TeamMember>>> getMyTeamList(PageRequest request) { return call("getMyTeamList", request); }

    // Commission, cash-out, score, rewards

    public Observable<ResponseBean<PageResponse<Commission>>> getCommissionDetail(PageRequest request) { return call("getCommissionDetail", request); }

    public Observable<ResponseBean<PageResponse<CommissionWithdrawRecord>>> getCommissionWithdrawDetail(PageRequest request) { return call("getCommissionWithdrawDetail", request); }

    public Observable<ResponseBean<Object>> withdrawCommission(WithdrawRequest request) { return call("withdrawCommission", request); }

    public Observable<ResponseBean<ScoreIndexBean>> getScoreIndex() { return call("getScoreIndex", null); }

    public Observable<ResponseBean<Object>> doSign() { return call("doSign", null); }

    /**
     * The Java name taskId is sent under the form key task_id.
     */
    public Observable<ResponseBean<Object>> doTask(String taskId) { return call("doTask", params("task_id", taskId)); }

    /**
     * type and page are already text and go out unchanged; a null one is left out.
     */
    public Observable<ResponseBean<PageResponse<PrizeBean>>> getPrizeList(String type, String page) { return call("getPrizeList", params("type", type, "page", page)); }

    // Messages, chat, upload

    public Observable<ResponseBean<PageResponse<SystemMessage>>> getSystemMessage(PageRequest request) { return call("getSystemMessage", request); }

    public Observable<ResponseBean<List<FixedMessageBean>>> getFixedMessageList(Map<String, Object> map) { return call("getFixedMessageList", map); }

    public Observable<ResponseBean<List<CommonWords>>> getCommonWords() { return call("getCommonWords", null); }

    /**
     * Goes straight to ServiceApi rather than through call. Its reply is a bare list of
     * ChatExpression with no code/msg envelope, so there is no isCodeSuccess to check.
     */
    public Observable<List<ChatExpression>> getExpression() { return api.getExpression(); }

    /**
     * A MultipartBody.Part makes ServiceApi send a multipart request with this one part instead of
     * a form; the URL still comes from call.
     */
    public Observable<ResponseBean<String>> upLoadImage(MultipartBody.Part file) { return call("upLoadImage", file); }
}
