// Stand-in for the app's backend server (the real one cannot be had here): the API calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static backend.Store.d;
import static backend.Store.day;
import static backend.Store.i;
import static backend.Store.ids;
import static backend.Store.l;
import static backend.Store.now;
import static backend.Store.o;
import static backend.Store.j;
import static backend.Store.s;
import static backend.Store.strings;
import static backend.Store.time;

/**
 * One public no-argument method per call: api/&lt;name&gt; runs name() and its result becomes the
 * data of {code:1, msg, data}; a {@link Fail} gives {code:0, msg}. Relative image paths of the data
 * ("/images/..", "/uploads/..") are sent as URLs of this server. Calls are answered one at a time.
 */
class Api {
    private static final int PER_PAGE = 10;
    private static final String[] NEARBY = {"bus", "subway", "school", "shop", "hospital"};

    private final Store db;
    private final Path uploads;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();

    // The call being answered.
    private Map<String, String> p;
    private JsonObject me;
    private String token;
    private String origin;
    private byte[] file;
    private String fileName;

    Api(Store db, Path uploads) {
        this.db = db;
        this.uploads = uploads;
    }

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    synchronized JsonElement call(String name, Map<String, String> params, String token, String origin, byte[] file, String fileName) {
        this.p = params;
        this.token = token;
        this.origin = origin;
        this.file = file;
        this.fileName = fileName;
        Integer uid = token == null ? null : tokens.get(token);
        me = uid == null ? null : db.get("users", uid);
        Method m;
        try {
            m = Api.class.getDeclaredMethod(name);
        } catch (NoSuchMethodException e) {
            m = null;
        }
        if (m == null || !Modifier.isPublic(m.getModifiers())) return o("code", 0, "msg", "接口不存在：" + name);
        try {
            JsonElement data = absolute(j(m.invoke(this)), true);
            return name.equals("getExpression") ? data : o("code", 1, "msg", "ok", "data", data);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Fail) return o("code", 0, "msg", e.getCause().getMessage());
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** A copy with "/images/.." and "/uploads/.." strings (also comma-joined ones) made into URLs; a bare string stays. */
    private JsonElement absolute(JsonElement e, boolean top) {
        if (e.isJsonObject()) {
            JsonObject c = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) c.add(m.getKey(), absolute(m.getValue(), false));
            return c;
        }
        if (e.isJsonArray()) {
            JsonArray c = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) c.add(absolute(x, false));
            return c;
        }
        if (!top && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("/images/") || e.getAsString().startsWith("/uploads/"))) {
            return new JsonPrimitive(Arrays.stream(e.getAsString().split(","))
                    .map(x -> x.startsWith("/") ? origin + x : x).collect(Collectors.joining(",")));
        }
        return e;
    }

    // Parameters and common checks.

    private String str(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private double dbl(String k) {
        try {
            return str(k).isEmpty() ? 0 : Double.parseDouble(str(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int num(String k) {
        return (int) dbl(k);
    }

    private Set<Integer> idSet(String k) {
        return new HashSet<>(ids(o("v", str(k)), "v"));
    }

    private JsonObject user() {
        if (me == null) throw new Fail("请先登录");
        return me;
    }

    private JsonObject broker() {
        if (i(user(), "is_broker") != 2) throw new Fail("仅限置业顾问使用");
        return me;
    }

    private int myId() {
        return me == null ? 0 : i(me, "id");
    }

    private JsonObject need(String table, int id) {
        JsonObject row = db.get(table, id);
        if (row == null) throw new Fail("数据不存在");
        return row;
    }

    private static boolean sameCity(String a, String b) {
        return a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }

    /** Rows of the city parameter (all when it is empty). */
    private boolean inCity(JsonObject row) {
        return str("city").isEmpty() || sameCity(s(row, "city"), str("city"));
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (row.has(k)) o.add(k, row.get(k));
        return o;
    }

    private static Comparator<JsonObject> newest() {
        return Comparator.comparingLong((JsonObject r) -> l(r, "createtime")).reversed();
    }

    private long count(String table, Predicate<JsonObject> f) {
        return db.stream(table).filter(f).count();
    }

    /** One page: {total, per_page, current_page, last_page, data}. */
    private JsonObject page(List<JsonObject> rows, Function<JsonObject, Object> item) {
        int page = Math.max(1, num("page"));
        return o("total", rows.size(), "per_page", PER_PAGE, "current_page", page,
                "last_page", Math.max(1, (rows.size() + PER_PAGE - 1) / PER_PAGE),
                "data", rows.stream().skip((long) (page - 1) * PER_PAGE).limit(PER_PAGE).map(item));
    }

    private String name(String table, int id) {
        return s(db.get(table, id), "name");
    }

    private static String first(JsonObject row, String k) {
        List<String> list = strings(row, k);
        return list.isEmpty() ? "" : list.get(0);
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    private static long epoch(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    // Login, user, favourites.

    public Object sendSms() {
        if (!str("mobile").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        Backend.sendSms(str("mobile"));
        return null;
    }

    public Object mobileLogin() {
        String mobile = str("mobile");
        if (!Backend.checkSms(mobile, str("captcha"))) throw new Fail("验证码错误");
        JsonObject u = db.stream("users").filter(x -> s(x, "mobile").equals(mobile)).findFirst().orElse(null);
        if (u == null) {
            String nickname = str("nickname").isEmpty() ? "用户" + mobile.substring(7) : str("nickname");
            u = db.add("users", o("username", nickname, "nickname", nickname, "mobile", mobile,
                    "avatar", str("avatar").isEmpty() ? s(db.config(), "default_avatar") : str("avatar"),
                    "gender", num("gender"), "is_broker", 1, "score", 0, "money", 0, "city", "", "parent_id", num("parent_id")));
        }
        bindIds(u);
        return login(u);
    }

    public Object thirdLogin() {
        JsonObject u = db.stream("users").filter(x -> Stream.of("unionid", "app_openid", "qq_openid")
                .anyMatch(k -> !str(k).isEmpty() && str(k).equals(s(x, k)))).findFirst().orElse(null);
        // No account with a mobile yet: the app then binds a mobile (mobileLogin with these ids).
        return u == null || s(u, "mobile").isEmpty() ? new JsonObject() : login(u);
    }

    private void bindIds(JsonObject u) {
        for (String k : new String[]{"unionid", "app_openid", "qq_openid"}) if (!str(k).isEmpty()) u.addProperty(k, str(k));
    }

    private JsonObject login(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, i(u, "id"));
        return o("userinfo", o("user_id", i(u, "id"), "token", t, "mobile", s(u, "mobile"), "nickname", s(u, "nickname"),
                "avatar", s(u, "avatar"), "gender", i(u, "gender"), "is_broker", i(u, "is_broker")));
    }

    public Object bindWxQQ() {
        if (Stream.of("unionid", "app_openid", "qq_openid").allMatch(k -> str(k).isEmpty())) throw new Fail("绑定失败");
        bindIds(user());
        return null;
    }

    /**
     * The sign-in servers of WeChat (sns/oauth2/access_token trades the code its app gave for a
     * token, sns/userinfo reads the profile) and QQ (user/get_user_info, with the token its app
     * gave), over the accounts in wx_accounts and qq_accounts; answers in their own format.
     */
    synchronized JsonElement signIn(String path, Map<String, String> params, String origin) {
        this.p = params;
        this.origin = origin;
        if (path.equals("/sns/oauth2/access_token")) {
            // Any appid and secret are accepted, and the code alone picks the account; WeChat's
            // access_token endpoint also checks the appid and secret. A code also stays usable
            // here for any number of trades, whereas WeChat takes each code only once and only for
            // a short while.
            JsonObject a = str("code").isEmpty() ? null : account("wx_accounts", "code");
            if (a == null || !str("grant_type").equals("authorization_code")) return o("errcode", 40029, "errmsg", "invalid code");
            String t = UUID.randomUUID().toString().replace("-", "");
            // A token kept here never lapses, although the answer states expires_in 7200; WeChat's
            // access tokens stop working after that many seconds.
            wxTokens.put(t, s(a, "openid"));
            // WeChat's answer also carries a refresh_token, which this one leaves out.
            return o("access_token", t, "expires_in", 7200, "openid", s(a, "openid"), "scope", "snsapi_userinfo", "unionid", s(a, "unionid"));
        }
        if (path.equals("/sns/userinfo")) {
            if (!str("openid").equals(wxTokens.get(str("access_token")))) return o("errcode", 40001, "errmsg", "invalid access_token");
            // The profile holds only these five fields, whereas WeChat's sns/userinfo also returns
            // province, city, country and privilege.
            return absolute(pick(account("wx_accounts", "openid"), "openid", "nickname", "sex", "headimgurl", "unionid"), true);
        }
        if (path.equals("/user/get_user_info")) {
            // No oauth_consumer_key is read here; QQ's get_user_info requires it besides
            // access_token and openid.
            JsonObject a = account("qq_accounts", "openid");
            if (a == null || !s(a, "access_token").equals(str("access_token"))) return o("ret", 100016, "msg", "access token check failed");
            // figureurl_qq_1 and figureurl_qq_2 carry the same image here, where QQ gives a
            // 40-pixel and a 100-pixel avatar. QQ's other figureurl fields are left out.
            return absolute(o("ret", 0, "msg", "", "nickname", s(a, "nickname"), "gender", s(a, "gender"),
                    "figureurl_qq_1", s(a, "figureurl_qq"), "figureurl_qq_2", s(a, "figureurl_qq")), true);
        }
        return o("errcode", 404, "errmsg", "not found");
    }

    /** The account of the table whose field k is the parameter k. */
    private JsonObject account(String table, String k) {
        return db.stream(table).filter(a -> s(a, k).equals(str(k))).findFirst().orElse(null);
    }

    public Object loginOut() {
        if (token != null) tokens.remove(token);
        return null;
    }

    public Object getUserInfo() {
        return userInfo(user());
    }

    public Object getMineInfo() {
        int id = i(user(), "id");
        return o("team_num", count("users", u -> i(u, "parent_id") == id),
                "rights_num", count("articles", a -> classify(a) == 5),
                "service_num", count("appoints", a -> i(a, "user_id") == id),
                "view_num", count("browses", b -> i(b, "user_id") == id));
    }

    public Object userProfile() {
        JsonObject u = user();
        if (p.containsKey("nickname") && str("nickname").isEmpty()) throw new Fail("昵称不能为空");
        for (String k : new String[]{"avatar", "nickname", "bio"}) if (p.containsKey(k)) u.addProperty(k, str(k));
        if (p.containsKey("gender")) u.addProperty("gender", num("gender"));
        return null;
    }

    public Object changeNotification() {
        user().addProperty("msg_open_state", num("msg_open_state"));
        return null;
    }

    public Object feedback() {
        if (str("feedback").isEmpty()) throw new Fail("请输入反馈内容");
        db.add("feedbacks", o("user_id", myId(), "feedback", str("feedback"), "phone", str("phone")));
        return null;
    }

    public Object getBrowseRecord() {
        int id = i(user(), "id");
        Set<Integer> seen = new HashSet<>();
        List<JsonObject> rows = db.stream("browses").filter(b -> i(b, "user_id") == id).sorted(newest())
                .filter(b -> seen.add(i(b, "house_id"))).collect(Collectors.toList());
        return page(rows, b -> {
            JsonObject h = db.get("houses", i(b, "house_id"));
            return o("houseId", i(h, "id"), "house", o("name", s(h, "name"), "city", s(h, "city"), "region", s(h, "region"),
                    "minSpace", s(h, "min_space"), "maxSpace", s(h, "max_space"), "price", s(h, "price"), "imageText", first(h, "images")));
        });
    }

    public Object getMyFavorite() {
        int id = i(user(), "id");
        return page(db.stream("favorites").filter(f -> i(f, "user_id") == id).sorted(newest()).collect(Collectors.toList()), f -> {
            JsonObject layout = db.get("layouts", i(f, "house_layout_id"));
            JsonObject h = db.get("houses", layout != null ? i(layout, "house_id") : i(f, "house_id"));
            return o("type", i(f, "type"), "houseId", i(h, "id"), "houseLayoutId", i(f, "house_layout_id"),
                    "house", o("name", s(h, "name"), "region", s(h, "region"), "street", s(h, "street"), "minSpace", s(h, "min_space"),
                            "maxSpace", s(h, "max_space"), "price", s(h, "price"), "imageText", first(h, "images")),
                    "houselayout", layout == null ? null : o("name", s(layout, "name"), "saleStateText", saleText(layout),
                            "space", s(layout, "space"), "totalPrice", s(layout, "total_price"), "imagesArr", layout.get("images")));
        });
    }

    /** Toggles a favourite: type 1 a house (house_id), 2 a layout (house_layout_id). */
    public Object collect() {
        int uid = i(user(), "id");
        int type = num("type") == 2 ? 2 : 1;
        String key = type == 1 ? "house_id" : "house_layout_id";
        int target = i(need(type == 1 ? "houses" : "layouts", num(key)), "id");
        JsonObject f = db.stream("favorites").filter(x -> i(x, "user_id") == uid && i(x, "type") == type && i(x, key) == target)
                .findFirst().orElse(null);
        if (f != null) db.remove("favorites", f);
        else db.add("favorites", o("user_id", uid, "type", type, key, target));
        return o("is_collect", f == null);
    }

    private boolean collected(int type, int id) {
        String key = type == 1 ? "house_id" : "house_layout_id";
        return me != null && count("favorites", f -> i(f, "user_id") == myId() && i(f, "type") == type && i(f, key) == id) > 0;
    }

    // Config, cities, filters.

    public Object getInitConfig() {
        return initConfig();
    }

    public Object initConfig() {
        JsonObject c = pick(db.config(), "aboutArticle", "serviceArticle", "agreementArticle", "activityRule",
                "draw_prize_discription", "share_image", "platform_contact_tel", "coupon_img");
        c.addProperty("cdn_url", origin);
        return c;
    }

    public Object getCityData() {
        return db.stream("cities").map(c -> pick(c, "id", "name"));
    }

    public Object getRegionByCityName() {
        return db.stream("regions").filter(this::inCity).map(r -> pick(r, "id", "name"));
    }

    public Object getRegionData() {
        return db.stream("regions").filter(this::inCity).map(r -> pick(r, "id", "name", "list"));
    }

    public Object getSubwayData() {
        return db.stream("subways").filter(this::inCity).map(r -> pick(r, "id", "name", "list"));
    }

    public Object getSearchData() {
        return search("house");
    }

    public Object getSearchData2() {
        return search("rent");
    }

    private JsonObject search(String kind) {
        Predicate<JsonObject> ofKind = r -> s(r, "for").equals(kind);
        return o("priceData", db.stream("prices").filter(ofKind).map(r -> pick(r, "id", "name", "min_price", "max_price", "type")),
                "roomnumData", db.stream("roomnums").map(r -> pick(r, "id", "name")),
                "tagData", db.stream("tags").filter(ofKind).map(r -> pick(r, "id", "name")),
                "typeData", db.stream("types").filter(ofKind).map(r -> pick(r, "id", "name")),
                "developerData", kind.equals("house") ? db.stream("developers").map(r -> pick(r, "id", "name")) : Stream.empty());
    }

    public Object getRoomNumber() {
        return db.stream("roomnums").map(r -> pick(r, "id", "name", "weigh"));
    }

    public Object getHotSearchKey() {
        return db.stream("hot_searches").filter(this::inCity).map(r -> pick(r, "name"));
    }

    // Home.

    public Object getAppIndexData() {
        JsonObject home = db.config().getAsJsonObject("home");
        List<JsonObject> houses = housesIn(str("city")).collect(Collectors.toList());
        List<JsonObject> leads = db.stream("appoints").filter(this::inCity).sorted(newest()).collect(Collectors.toList());
        return o("brokerData", brokersIn(str("city")).map(b -> o("id", i(b, "id"), "nickname", s(b, "nickname"),
                        "avatar", s(b, "avatar"), "city", s(b, "city"), "service_num", serviceNum(b))),
                "chat_log_data", leads.stream().limit(10).map(a -> o("msg", mask(s(a, "mobile")) + " 提交了"
                        + s(db.config().getAsJsonObject("appoint_types"), s(a, "type"))
                        + (i(a, "house_id") > 0 ? "：" + name("houses", i(a, "house_id")) : ""), "createtime_text", time(l(a, "createtime")))),
                "buyhouse_log_data", leads.stream().filter(a -> i(a, "house_state") >= 3 && i(a, "house_id") > 0).map(a -> o("msg",
                        mask(s(a, "mobile")) + " " + stateText(a) + " " + name("houses", i(a, "house_id")), "createtime_text", time(updated(a)))),
                "searchData1", home.get("searchData1"), "searchData2", home.get("searchData2"), "searchData3", home.get("searchData3"),
                "indexShowData", home.get("indexShowData"),
                "hotHouseData", houses.stream().sorted(Comparator.comparingInt((JsonObject h) -> i(h, "view_num")).reversed())
                        .limit(4).map(this::houseItem),
                "houseData1", houses.stream().filter(h -> !s(h, "discounts").isEmpty()).limit(4).map(h -> o("id", i(h, "id"),
                        "name", s(h, "name"), "image_text", first(h, "images"), "price", s(h, "price"),
                        "min_space", s(h, "min_space"), "max_space", s(h, "max_space"))));
    }

    public Object getHomeBuildingList() {
        return page(housesIn(str("city")).collect(Collectors.toList()), this::houseItem);
    }

    public Object getAdvertData() {
        List<JsonObject> ads = adverts(a -> i(a, "position_type") == num("position_type"));
        return o("data1", ads.stream().filter(a -> i(a, "position") == 1), "data2", ads.stream().filter(a -> i(a, "position") == 2),
                "data3", ads.stream().filter(a -> i(a, "position") == 3));
    }

    public Object getBuildingInfoBanner() {
        return adverts(a -> i(a, "position") == num("position") && (num("position_type") == 0 || i(a, "position_type") == num("position_type")));
    }

    private List<JsonObject> adverts(Predicate<JsonObject> f) {
        return db.stream("adverts").filter(f).sorted(Comparator.comparingInt((JsonObject a) -> i(a, "weigh")).reversed()).map(a -> {
            JsonObject c = a.deepCopy();
            c.add("image_text", a.get("image"));
            return c;
        }).collect(Collectors.toList());
    }

    // New houses.

    /** Houses of a city (all for ""), by weigh then id. */
    private Stream<JsonObject> housesIn(String city) {
        return db.stream("houses").filter(h -> city.isEmpty() || sameCity(s(h, "city"), city))
                .sorted(Comparator.comparingInt((JsonObject h) -> -i(h, "weigh")).thenComparingInt(h -> i(h, "id")));
    }

    private Stream<JsonObject> layoutsOf(int houseId) {
        return db.stream("layouts").filter(l -> i(l, "house_id") == houseId);
    }

    private Stream<JsonObject> brokersIn(String city) {
        return db.stream("users").filter(u -> i(u, "is_broker") == 2 && (city.isEmpty() || sameCity(s(u, "city"), city)));
    }

    private List<JsonObject> brokersOf(int houseId) {
        return db.stream("users").filter(u -> i(u, "is_broker") == 2 && ids(u, "house_ids").contains(houseId)).collect(Collectors.toList());
    }

    private String saleText(JsonObject row) {
        return s(db.config().getAsJsonObject("sale_states"), s(row, "sale_state"));
    }

    private List<String> tagNames(JsonObject row) {
        return ids(row, "tag_ids").stream().map(t -> name("tags", t)).collect(Collectors.toList());
    }

    private String prov(JsonObject row) {
        return db.stream("cities").filter(c -> sameCity(s(c, "name"), s(row, "city"))).map(c -> s(c, "prov")).findFirst().orElse("");
    }

    private long collects(JsonObject h) {
        return count("favorites", f -> i(f, "type") == 1 && i(f, "house_id") == i(h, "id"));
    }

    /** Place of the house among the houses of its region (or city) by a score. */
    private int rank(JsonObject h, boolean region, ToDoubleFunction<JsonObject> score) {
        return 1 + (int) housesIn(s(h, "city")).filter(x -> !region || s(x, "region").equals(s(h, "region")))
                .filter(x -> score.applyAsDouble(x) > score.applyAsDouble(h)).count();
    }

    /** BuildingItemBean and HouseEntity.DataBean. */
    private JsonObject houseItem(JsonObject h) {
        int id = i(h, "id");
        int rank = rank(h, true, x -> i(x, "view_num"));
        long leads = count("appoints", a -> i(a, "house_id") == id && l(a, "createtime") > now() - 30 * 86400);
        return o("id", id, "name", s(h, "name"), "prov", prov(h), "city", s(h, "city"), "region", s(h, "region"),
                "price", s(h, "price"), "image_text", first(h, "images"), "min_space", s(h, "min_space"), "max_space", s(h, "max_space"),
                "min_total_price", s(h, "min_total_price"), "first_price_msg", "首付约" + Math.round(d(h, "min_total_price") * 0.3) + "万",
                "hot_msg", leads > 0 ? "近30天" + leads + "人预约" : "", "discounts", s(h, "discounts"),
                "house_type_id_text", Arrays.asList(name("types", i(h, "type_id"))), "house_tag_ids_text1", saleText(h),
                "house_tag_ids_text_arr", tagNames(h), "is_low_price_protect", i(h, "is_low_price_protect"),
                "rank_json_text", rank <= 3 ? s(h, "region") + "人气榜第" + rank + "名" : "",
                "collect_num", collects(h), "view_num", i(h, "view_num"), "is_collect", collected(1, id));
    }

    /** Filters shared by new houses and rentals; rooms are the room counts the row offers. */
    private boolean matches(JsonObject row, List<Integer> rooms, double price, double minTotal, double maxTotal) {
        String keyword = str("keyword");
        Set<Integer> roomIds = idSet("search_roomnum_ids");
        Set<Integer> lineStations = new HashSet<>();
        JsonObject line = db.get("subways", num("subway_id"));
        if (line != null) for (JsonElement e : line.getAsJsonArray("list")) lineStations.add(i(e.getAsJsonObject(), "id"));
        List<Integer> stations = ids(row, "stations");
        JsonObject city = db.stream("cities").filter(c -> sameCity(s(c, "name"), s(row, "city"))).findFirst().orElse(null);
        return (str("region").isEmpty() || s(row, "region").equals(str("region")))
                && (str("street").isEmpty() || s(row, "street").equals(str("street")))
                && (keyword.isEmpty() || (s(row, "name") + s(row, "addr") + s(row, "region") + s(row, "street")).contains(keyword))
                && (roomIds.isEmpty() || rooms.stream().anyMatch(r -> roomIds.contains(Math.min(5, r))))
                && (num("nearby") <= 0 || city != null && km(row, city) <= num("nearby"))
                && (num("subway_platform_id") > 0 ? stations.contains(num("subway_platform_id"))
                : num("subway_id") <= 0 || stations.stream().anyMatch(lineStations::contains))
                && overlaps(price, price, "min_average_price", "max_average_price")
                && overlaps(minTotal, maxTotal, "min_total_price", "max_total_price")
                && (idSet("type_ids").isEmpty() || idSet("type_ids").contains(i(row, "type_id")))
                && (idSet("developer_ids").isEmpty() || idSet("developer_ids").contains(i(row, "developer_id")))
                && ids(row, "tag_ids").containsAll(idSet("tag_ids"))
                && (num("sale_state") <= 0 || i(row, "sale_state") == num("sale_state"));
    }

    /** [lo, hi] meets the asked range; 0 (or -1) for the maximum means no upper bound, both 0 no filter. */
    private boolean overlaps(double lo, double hi, String minKey, String maxKey) {
        double min = dbl(minKey), max = dbl(maxKey);
        return min <= 0 && max <= 0 || hi >= min && (max <= 0 || lo <= max);
    }

    private static double km(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(d(a, "lat")), la2 = Math.toRadians(d(b, "lat"));
        double x = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(d(b, "lng") - d(a, "lng")) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(x));
    }

    /** The map points of one kind within 3 km, nearest first (MapJsonEntity). */
    private List<JsonObject> nearby(JsonObject row, String kind) {
        List<JsonObject> list = db.stream("pois").filter(x -> s(x, "kind").equals(kind) && km(row, x) <= 3)
                .sorted(Comparator.comparingDouble(x -> km(row, x))).collect(Collectors.toList());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : list) {
            double km = km(row, x);
            out.add(o("name", s(x, "name"), "lat", d(x, "lat"), "lng", d(x, "lng"), "position", out.size(),
                    "distance", String.valueOf(Math.round(km * 1000))));
        }
        return out;
    }

    /** [{name, value}] from label, value pairs. */
    private static List<JsonObject> pairs(String... labelValues) {
        List<JsonObject> list = new ArrayList<>();
        for (int n = 0; n < labelValues.length; n += 2) list.add(o("name", labelValues[n], "value", labelValues[n + 1]));
        return list;
    }

    public Object getHouseList() {
        Comparator<JsonObject> order = num("sort") == 2 ? Comparator.comparingInt((JsonObject h) -> -i(h, "view_num"))
                : num("sort") == 5 ? Comparator.comparingLong((JsonObject h) -> -collects(h)) : (a, b) -> 0;
        return page(housesIn(str("city")).filter(h -> matches(h, layoutsOf(i(h, "id")).map(x -> i(x, "room_num")).collect(Collectors.toList()),
                d(h, "price"), d(h, "min_total_price"), d(h, "max_total_price"))).sorted(order).collect(Collectors.toList()), this::houseItem);
    }

    public Object getMapBuildingList() {
        return housesIn(str("city")).filter(h -> s(h, "name").contains(str("keyword"))).map(h -> o("id", i(h, "id"),
                "name", s(h, "name"), "city", s(h, "city"), "region", s(h, "region"), "min_space", s(h, "min_space"),
                "max_space", s(h, "max_space"), "price", s(h, "price"), "image_text", first(h, "images"),
                "house_tag_ids_text_arr", tagNames(h), "lat", d(h, "lat"), "lng", d(h, "lng")));
    }

    public Object getHouseDetails() {
        JsonObject h = need("houses", num("id"));
        int id = i(h, "id");
        h.addProperty("view_num", i(h, "view_num") + 1);
        if (me != null) db.add("browses", o("user_id", myId(), "house_id", id));
        List<JsonObject> layouts = layoutsOf(id).collect(Collectors.toList());
        List<JsonObject> blocks = db.stream("blocks").filter(b -> i(b, "house_id") == id).collect(Collectors.toList());
        List<JsonObject> trends = db.stream("trends").filter(t -> i(t, "house_id") == id).sorted(newest()).collect(Collectors.toList());
        List<JsonObject> articles = db.stream("articles").filter(a -> i(a, "house_id") == id).sorted(newest()).collect(Collectors.toList());
        List<JsonObject> questions = db.stream("questions").filter(q -> ids(q, "house_ids").contains(id)).sorted(newest()).collect(Collectors.toList());
        List<JsonObject> brokers = brokersOf(id);
        List<JsonObject> brokerComments = houseComments(id, 2), userComments = houseComments(id, 1);
        JsonObject broker = brokers.isEmpty() ? null : brokers.get(0);
        JsonObject info = o("id", id, "name", s(h, "name"), "prov", prov(h), "city", s(h, "city"), "region", s(h, "region"),
                "street", s(h, "street"), "addr", s(h, "addr"), "lat", s(h, "lat"), "lng", s(h, "lng"), "price", s(h, "price"),
                "min_space", s(h, "min_space"), "max_space", s(h, "max_space"), "min_total_price", i(h, "min_total_price"),
                "max_total_price", i(h, "max_total_price"), "image_text", first(h, "images"), "images_arr", h.get("images"),
                "images_arr2", Arrays.asList(o("name", "效果图", "images_arr", h.get("images")), o("name", "户型图",
                        "images_arr", layouts.stream().flatMap(x -> strings(x, "images").stream()))),
                "sale_state_text", saleText(h), "opentime", epoch(s(h, "opentime")), "opentime_text", s(h, "opentime"),
                "deliverytime_text", s(h, "deliverytime"), "housetype", o("name", name("types", i(h, "type_id"))),
                "cert_trends_newinfo", trends.stream().filter(t -> i(t, "type") == 3).findFirst().map(t -> o("name", s(t, "name"))).orElse(null),
                "all_build_name", blocks.stream().map(b -> s(b, "name")).collect(Collectors.joining(" ")),
                "all_layout_name", layouts.stream().map(x -> i(x, "room_num")).distinct().sorted().map(r -> r + "室").collect(Collectors.joining(" ")),
                "house_tag_ids_text_arr", tagNames(h),
                "building_descript_arr", pairs("物业类型", name("types", i(h, "type_id")), "开发商", name("developers", i(h, "developer_id")),
                        "开盘时间", s(h, "opentime"), "交房时间", s(h, "deliverytime"), "楼盘地址", s(h, "addr")),
                "property_descript_arr", pairs("物业公司", s(h, "property_company"), "物业费", s(h, "property_fee"),
                        "绿化率", s(h, "green_rate"), "容积率", s(h, "plot_ratio"), "规划户数", s(h, "households"), "车位数", s(h, "parking")),
                "platform_contact_tel", s(db.config(), "platform_contact_tel"),
                "default_broker", broker == null ? null : o("user_id", i(broker, "id"), "user", o("id", i(broker, "id"),
                        "nickname", s(broker, "nickname"), "avatar", s(broker, "avatar"), "service_num", serviceNum(broker))),
                "content", s(h, "content"), "is_collect", collected(1, id));
        for (String kind : NEARBY) {
            List<JsonObject> points = nearby(h, kind);
            info.addProperty("nearby_" + kind + "_num", points.size());
            info.add("nearby_" + kind + "_json_arr", j(points));
        }
        return o("house_info", info,
                "layout_info", o("layout_count", layouts.size(), "layout_data", layouts.stream().map(this::layoutItem)),
                "building_info", o("building_count", blocks.size(), "building_image", s(h, "building_image")),
                "trends_info", o("trends_count", trends.size(), "trends_data", trends.stream().limit(3).map(t -> o("name", s(t, "name"),
                        "type", i(t, "type"), "content", s(t, "content"), "createtime_text", time(l(t, "createtime"))))),
                "article_info", o("article_count", articles.size(), "article_data", articles.stream().limit(3).map(a -> o("id", i(a, "id"),
                        "name", s(a, "name"), "description", s(a, "description"), "createtime_text", time(l(a, "createtime")),
                        "view_num", i(a, "view_num"), "articlecategory", o("name", name("categories", i(a, "category_id")))))),
                "question_data", questions.stream().limit(3).map(q -> o("question", s(q, "question"),
                        "state_text", s(q, "answer").isEmpty() ? "待回答" : "已回答")),
                "rank_data", Arrays.asList(o("rank_area", s(h, "region"), "rank_number", rank(h, true, x -> i(x, "view_num")), "rank_type_text", "人气榜"),
                        o("rank_area", s(h, "city"), "rank_number", rank(h, false, this::collects), "rank_type_text", "热搜榜")),
                "recommend_data", housesIn(s(h, "city")).filter(x -> i(x, "id") != id)
                        .sorted(Comparator.comparing((JsonObject x) -> !s(x, "region").equals(s(h, "region")))).limit(4)
                        .map(x -> o("id", i(x, "id"), "name", s(x, "name"), "image_text", first(x, "images"), "region", s(x, "region"),
                                "street", s(x, "street"), "price", s(x, "price"), "min_space", s(x, "min_space"),
                                "max_space", s(x, "max_space"), "house_tag_ids_text_arr", tagNames(x))),
                "broker_data", brokers.stream().map(b -> o("user_id", i(b, "id"), "user", userInfo(b))),
                "broker_comment_info", o("comment_count", brokerComments.size(), "comment_data", brokerComments.stream().limit(3).map(c -> o(
                        "content", s(c, "content"), "images", strings(c, "images").isEmpty() ? s(author(c), "avatar") : first(c, "images"),
                        "like_num", strings(c, "likes").size(), "createtime_text", time(l(c, "createtime")), "user", userInfo(author(c))))),
                "user_comment_info", o("comment_count", userComments.size(), "comment_data", userComments.stream().limit(3).map(c -> o(
                        "id", i(c, "id"), "content", s(c, "content"), "createtime", l(c, "createtime"), "like_num", strings(c, "likes").size(),
                        "is_like", ids(c, "likes").contains(myId()), "user", userInfo(author(c))))));
    }

    private List<JsonObject> houseComments(int houseId, int commentType) {
        return db.stream("comments").filter(c -> i(c, "type") == 1 && i(c, "house_id") == houseId && i(c, "comment_type") == commentType)
                .sorted(newest()).collect(Collectors.toList());
    }

    /** HouseDetailsBean.DataBean, HouseTypeBean, LayoutDataBean. */
    private JsonObject layoutItem(JsonObject x) {
        return o("id", i(x, "id"), "name", s(x, "name"), "images_arr", x.get("images"), "sale_state_text", saleText(x),
                "space", s(x, "space"), "total_price", s(x, "total_price"));
    }

    public Object getHouseType() {
        List<JsonObject> layouts = layoutsOf(num("house_id")).collect(Collectors.toList());
        List<JsonObject> tabs = new ArrayList<>();
        tabs.add(o("name", "全部", "count", layouts.size(), "room_num", 0));
        layouts.stream().collect(Collectors.groupingBy(x -> i(x, "room_num"), java.util.TreeMap::new, Collectors.counting()))
                .forEach((rooms, n) -> tabs.add(o("name", rooms + "室", "count", n, "room_num", rooms)));
        return tabs;
    }

    public Object getTypeList() {
        return page(layoutsOf(num("house_id")).filter(x -> num("room_num") == 0 || i(x, "room_num") == num("room_num"))
                .collect(Collectors.toList()), this::layoutItem);
    }

    public Object getHouseTypeList() {
        return page(layoutsOf(num("house_id")).filter(x -> num("house_building_id") == 0 || ids(x, "block_ids").contains(num("house_building_id")))
                .collect(Collectors.toList()), this::layoutItem);
    }

    public Object getLayoutDetails() {
        JsonObject x = need("layouts", num("id"));
        JsonObject h = db.get("houses", i(x, "house_id"));
        return o("layout_info", o("id", i(x, "id"), "house_id", i(x, "house_id"), "name", s(x, "name"), "sale_state_text", saleText(x),
                        "total_price", s(x, "total_price"), "space", s(x, "space"), "price", s(h, "price"), "face", s(x, "face"),
                        "is_collect", collected(2, i(x, "id")), "images_arr", x.get("images"), "floor_num", i(x, "floor_num"),
                        "content", s(x, "content")),
                "orther_layout_data", layoutsOf(i(x, "house_id")).filter(y -> y != x).map(this::layoutItem),
                "recommend_layout_data", db.stream("layouts").filter(y -> i(y, "house_id") != i(x, "house_id")
                        && i(y, "room_num") == i(x, "room_num") && sameCity(s(db.get("houses", i(y, "house_id")), "city"), s(h, "city")))
                        .limit(4).map(this::layoutItem),
                "share_qrcode_text", "/images/qrcode-layout-" + i(x, "id") + ".png");
    }

    public Object getBuildingDetailsInfo() {
        JsonObject h = need("houses", num("house_id"));
        return o("building_image", s(h, "building_image"), "building_data", db.stream("blocks").filter(b -> i(b, "house_id") == i(h, "id"))
                .map(b -> o("id", i(b, "id"), "house_id", i(b, "house_id"), "name", s(b, "name"), "sale_state_text", saleText(b),
                        "opentime_text", s(b, "opentime"), "deliverytime_text", s(b, "deliverytime"), "unit_num", i(b, "unit_num"),
                        "floor_num", i(b, "floor_num"), "apartment_num", i(b, "apartment_num"), "remain_apartment_num", i(b, "remain_apartment_num"))));
    }

    public Object getBuildingDynamicList() {
        return page(db.stream("trends").filter(t -> inCity(db.get("houses", i(t, "house_id")))).sorted(newest()).collect(Collectors.toList()), t -> {
            JsonObject h = db.get("houses", i(t, "house_id"));
            return o("house_id", i(h, "id"), "name", s(t, "name"), "content", s(t, "content"), "createtime_text", time(l(t, "createtime")),
                    "house", o("name", s(h, "name"), "sale_state_text", saleText(h), "min_total_price", s(h, "min_total_price"),
                            "max_total_price", s(h, "max_total_price"), "price", s(h, "price"), "city", s(h, "city"), "region", s(h, "region")));
        });
    }

    public Object getQRCodeForHouse() {
        return origin + "/images/qrcode-house-" + i(need("houses", num("id")), "id") + ".png";
    }

    public Object getQRCodeForArticle() {
        return origin + "/images/qrcode-article-" + i(need("articles", num("id")), "id") + ".png";
    }

    public Object getPrivateCarNum() {
        return (int) count("appoints", a -> i(a, "type") == 3);
    }

    // Renting.

    public Object getRentalList() {
        return page(db.stream("rentals").filter(this::inCity).filter(r -> matches(r, Arrays.asList(i(r, "room_num")), d(r, "price"), 0, 0))
                .collect(Collectors.toList()), r -> o("id", i(r, "id"), "name", s(r, "name"), "image_text", first(r, "images"),
                "price", s(r, "price"), "prov", prov(r), "city", s(r, "city"), "house_tag_ids_text_arr", tagNames(r)));
    }

    public Object getRentalDetail() {
        JsonObject r = need("rentals", num("id"));
        r.addProperty("view_num", i(r, "view_num") + 1);
        JsonObject b = db.get("users", i(r, "broker_user_id"));
        JsonObject info = o("name", s(r, "name"), "price", s(r, "price"), "space", s(r, "space"), "face", s(r, "face"),
                "room_num", i(r, "room_num"), "ting_num", i(r, "ting_num"), "floor_num", i(r, "floor_num"), "content", s(r, "content"),
                "building_descript_arr", pairs("户型", i(r, "room_num") + "室" + i(r, "ting_num") + "厅", "面积", s(r, "space") + "㎡",
                        "朝向", s(r, "face"), "楼层", i(r, "floor_num") + "层", "类型", name("types", i(r, "type_id")),
                        "区域", s(r, "region") + " " + s(r, "street"), "地址", s(r, "addr")),
                "lat", s(r, "lat"), "lng", s(r, "lng"), "house_tag_ids_text_arr", tagNames(r), "images_arr", r.get("images"),
                "platform_contact_tel", s(db.config(), "platform_contact_tel"),
                "broker", b == null ? null : o("id", i(b, "id"), "nickname", s(b, "nickname"), "avatar", s(b, "avatar"), "service_num", serviceNum(b)));
        for (String kind : new String[]{"bus", "subway", "shop", "school", "hospital"}) info.add("nearby_" + kind + "_json_arr", j(nearby(r, kind)));
        return o("house_info", info, "recommend_data", db.stream("rentals").filter(x -> x != r && sameCity(s(x, "city"), s(r, "city")))
                .limit(4).map(x -> o("name", s(x, "name"), "city", s(x, "city"), "region", s(x, "region"), "space", s(x, "space"),
                        "price", s(x, "price"), "view_num", i(x, "view_num"), "image_text", first(x, "images"), "house_tag_ids_text_arr", tagNames(x))));
    }

    // Consultants (brokers) and leads.

    public Object getConsultantList() {
        return page(brokersIn(str("city")).collect(Collectors.toList()), this::userInfo);
    }

    public Object getConsultantDetails() {
        JsonObject b = need("users", num("id"));
        if (i(b, "is_broker") != 2) throw new Fail("该顾问不存在");
        int id = i(b, "id");
        List<JsonObject> interpretations = db.stream("comments").filter(c -> i(c, "comment_type") == 2 && i(c, "user_id") == id)
                .sorted(newest()).collect(Collectors.toList());
        List<JsonObject> reviews = db.stream("comments").filter(c -> i(c, "type") == 2 && i(c, "broker_user_id") == id)
                .sorted(newest()).collect(Collectors.toList());
        List<JsonObject> answers = db.stream("questions").filter(q -> i(q, "broker_user_id") == id && !s(q, "answer").isEmpty())
                .sorted(newest()).collect(Collectors.toList());
        return o("broker_info", userInfo(b), "broker_sevice_introduce", s(b, "service_introduce"),
                "borker_comment_count", interpretations.size(), "borker_comment_data", interpretations.stream().limit(3).map(c -> o(
                        "house_id", i(c, "house_id"), "content", s(c, "content"), "createtime_text", time(l(c, "createtime")),
                        "house", o("name", name("houses", i(c, "house_id"))), "user", userInfo(b))),
                "user_comment_count", reviews.size(), "user_comment_data", reviews.stream().limit(3).map(c -> o("content", s(c, "content"),
                        "createtime_text", time(l(c, "createtime")), "star", i(c, "star"), "star_text", starText(c), "user", userInfo(author(c)))),
                "question_count", answers.size(), "question_data", answers.stream().limit(3).map(q -> o("question", s(q, "question"),
                        "answer", s(q, "answer"), "createtime_text", time(l(q, "createtime")), "user", userInfo(db.get("users", i(q, "user_id"))))));
    }

    /** Every "leave your phone" form: a lead (appointment) for the broker CRM. */
    public Object subscribeConsultant() {
        String mobile = str("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        JsonObject house = num("house_id") > 0 ? need("houses", num("house_id")) : null;
        int uid = me != null ? myId() : db.stream("users").filter(u -> s(u, "mobile").equals(mobile)).mapToInt(u -> i(u, "id")).findFirst().orElse(0);
        int broker = num("broker_user_id") > 0 ? i(need("users", num("broker_user_id")), "id")
                : house == null || brokersOf(i(house, "id")).isEmpty() ? 0 : i(brokersOf(i(house, "id")).get(0), "id");
        if (num("broker_user_id") > 0) tasksOfType(1);
        if (num("type") == 3) tasksOfType(2);
        String area = str("orther_areas");
        String city = house != null ? s(house, "city") : db.stream("regions").filter(r -> s(r, "name").equals(area))
                .map(r -> s(r, "city")).findFirst().orElse(me != null ? s(me, "city") : "");
        JsonObject lead = o("user_id", uid, "mobile", mobile, "type", num("type"), "subscribe_type", num("subscribe_type"),
                "house_id", num("house_id"), "broker_user_id", broker, "city", city, "region", house != null ? s(house, "region") : area,
                "view_date", str("view_date"), "max_total_price", str("max_total_price"),
                "house_search_roomnum_ids", str("house_search_roomnum_ids"), "remark", str("remark"));
        // The same request again (a second tap) freshens its lead; any other request is a lead of its own.
        JsonObject old = db.stream("appoints").filter(a -> lead.entrySet().stream().allMatch(e -> e.getValue().equals(a.get(e.getKey()))))
                .findFirst().orElse(null);
        if (old != null) {
            old.addProperty("updatetime", now());
            return null;
        }
        lead.addProperty("house_state", 1);
        lead.addProperty("updatetime", now());
        lead.addProperty("distributetime", broker > 0 ? now() : 0);
        db.add("appoints", lead);
        return null;
    }

    // Comments.

    private JsonObject author(JsonObject c) {
        return db.get("users", i(c, "user_id"));
    }

    private String starText(JsonObject c) {
        return new String[]{"", "很差", "较差", "一般", "满意", "超赞"}[Math.max(0, Math.min(5, i(c, "star")))];
    }

    /** search_type: 1 all, 2 good, 3 medium, 4 with images, 5 newest. */
    private static boolean searchType(JsonObject c, int type) {
        return type == 2 ? i(c, "star") >= 4 : type == 3 ? i(c, "star") >= 2 && i(c, "star") <= 3
                : type != 4 || !strings(c, "images").isEmpty();
    }

    public Object getAllCommentList() {
        int type = num("type") == 2 ? 2 : 1, commentType = num("comment_type"), broker = num("broker_user_id");
        int house = num("house_id"), search = num("search_type");
        Comparator<JsonObject> order = search == 5 ? newest()
                : Comparator.comparingInt((JsonObject c) -> -strings(c, "likes").size()).thenComparing(newest());
        return page(db.stream("comments").filter(c -> i(c, "type") == type && (commentType == 0 || i(c, "comment_type") == commentType)
                && (house == 0 || i(c, "house_id") == house) && (broker == 0 || i(c, "broker_user_id") == broker || i(c, "user_id") == broker)
                && searchType(c, search)).sorted(order).collect(Collectors.toList()), c -> o("house_id", i(c, "house_id"),
                "content", s(c, "content"), "createtime_text", time(l(c, "createtime")), "star", i(c, "star"), "star_text", starText(c),
                "images_arr", c.get("images"), "house", o("name", name("houses", i(c, "house_id"))), "user", userInfo(author(c))));
    }

    public Object getCommentInfo() {
        JsonObject counts = new JsonObject();
        for (int commentType = 1; commentType <= 2; commentType++) {
            List<JsonObject> list = houseComments(num("house_id"), commentType);
            String prefix = commentType == 1 ? "user_comment_" : "broker_comment_";
            counts.addProperty(prefix + "all_count", list.size());
            counts.addProperty(prefix + "good_count", list.stream().filter(c -> searchType(c, 2)).count());
            counts.addProperty(prefix + "medium_count", list.stream().filter(c -> searchType(c, 3)).count());
            counts.addProperty(prefix + "image_count", list.stream().filter(c -> searchType(c, 4)).count());
        }
        return counts;
    }

    public Object getCommentList() {
        int id = i(user(), "id");
        return page(db.stream("comments").filter(c -> i(c, "user_id") == id && i(c, "type") == (num("type") == 2 ? 2 : 1)
                && searchType(c, num("search_type"))).sorted(newest()).collect(Collectors.toList()), c -> {
            JsonObject h = db.get("houses", i(c, "house_id"));
            return o("type", i(c, "type"), "content", s(c, "content"), "star", i(c, "star"), "houseId", i(c, "house_id"),
                    "house", h == null ? null : o("name", s(h, "name"), "imageText", first(h, "images")),
                    "brokerUserId", i(c, "broker_user_id"), "broker", userInfo(db.get("users", i(c, "broker_user_id"))));
        });
    }

    /** A house review (type 1) or a review of a broker (type 2). */
    public Object houseComment() {
        JsonObject u = user();
        int type = num("type") == 2 ? 2 : 1;
        if (type == 1) need("houses", num("house_id"));
        else if (i(need("users", num("broker_user_id")), "is_broker") != 2) throw new Fail("数据不存在");
        if (str("content").isEmpty()) throw new Fail("请输入评价内容");
        if (num("star") < 1 || num("star") > 5) throw new Fail("请为本次评价打分");
        int commentType = num("comment_type") > 0 ? num("comment_type") : i(u, "is_broker") == 2 ? 2 : 1;
        db.add("comments", o("user_id", i(u, "id"), "type", type, "comment_type", commentType, "house_id", num("house_id"),
                "broker_user_id", type == 2 ? num("broker_user_id") : 0, "star", num("star"), "content", str("content"),
                "identity_type", num("identity_type"), "images", Arrays.stream(str("images").split(",")).map(String::trim).filter(x -> !x.isEmpty()), "likes", new JsonArray()));
        return null;
    }

    public Object likeComment() {
        return toggleLike(need("comments", num("id")));
    }

    private JsonObject toggleLike(JsonObject row) {
        int uid = i(user(), "id");
        if (!row.has("likes")) row.add("likes", new JsonArray());
        JsonArray likes = row.getAsJsonArray("likes");
        boolean liked = !likes.remove(new JsonPrimitive(uid));
        if (liked) likes.add(uid);
        return o("is_like", liked, "like_num", likes.size());
    }

    // Questions and answers.

    public Object getBuyAskCategory() {
        return db.stream("qa_tags").map(t -> pick(t, "id", "name"));
    }

    /** Public Q&A: answered questions only. is_has_image 2 = with pictures. */
    public Object getBuyAskList() {
        return page(db.stream("questions").filter(q -> !s(q, "answer").isEmpty()
                && (num("tags_id") <= 0 || ids(q, "tag_ids").contains(num("tags_id")))
                && (num("is_has_image") != 2 || !strings(q, "images").isEmpty() || !strings(q, "answer_images").isEmpty())
                && (str("keyword").isEmpty() || (s(q, "question") + s(q, "answer")).contains(str("keyword")))
                && (num("house_id") <= 0 || ids(q, "house_ids").contains(num("house_id")))
                && (num("broker_user_id") <= 0 || i(q, "broker_user_id") == num("broker_user_id")))
                .sorted(newest()).collect(Collectors.toList()), this::questionItem);
    }

    private JsonObject questionItem(JsonObject q) {
        return o("id", i(q, "id"), "question", s(q, "question"), "answer", s(q, "answer"), "user", userInfo(db.get("users", i(q, "user_id"))),
                "broker", userInfo(db.get("users", i(q, "broker_user_id"))), "broker_user_id", i(q, "broker_user_id"),
                "createtime_text", time(l(q, "createtime")), "like_num", strings(q, "likes").size(), "view_num", i(q, "view_num"),
                "is_like", ids(q, "likes").contains(myId()),
                "q_and_a_tags_ids_text_arr", ids(q, "tag_ids").stream().map(t -> name("qa_tags", t)).collect(Collectors.toList()));
    }

    public Object getBuyAskDetails() {
        JsonObject q = need("questions", num("id"));
        q.addProperty("view_num", i(q, "view_num") + 1);
        return o("info", questionItem(q),
                "house_data", ids(q, "house_ids").stream().map(id -> db.get("houses", id)).filter(h -> h != null).map(h -> o("id", i(h, "id"),
                        "name", s(h, "name"), "image_text", first(h, "images"), "sale_state_text", saleText(h), "city", s(h, "city"),
                        "region", s(h, "region"), "min_space", s(h, "min_space"), "max_space", s(h, "max_space"),
                        "house_tag_ids_text_arr", tagNames(h), "price", s(h, "price"))),
                "orther_data", db.stream("questions").filter(x -> x != q && !s(x, "answer").isEmpty()).sorted(newest()).limit(5)
                        .map(x -> o("id", i(x, "id"), "question", s(x, "question"))));
    }

    public Object praiseBuyAsk() {
        return toggleLike(need("questions", num("id")));
    }

    public Object submitBuyAsk() {
        int uid = i(user(), "id");
        if (str("question").isEmpty()) throw new Fail("请输入您的问题");
        if (num("broker_user_id") > 0) need("users", num("broker_user_id"));
        db.add("questions", o("user_id", uid, "broker_user_id", num("broker_user_id"), "question", str("question"),
                "house_ids", ids(o("v", str("house_ids")), "v").stream().filter(id -> id > 0), "tag_ids", new JsonArray(),
                "images", new JsonArray(), "answer", "", "answer_images", new JsonArray(), "likes", new JsonArray(), "view_num", 0));
        tasksOfType(4);
        return null;
    }

    /** type 1: the questions a broker is to answer (asked of them, or about their houses); 2: the user's own. */
    public Object getQuestionList() {
        JsonObject u = user();
        int id = i(u, "id");
        List<Integer> houses = ids(u, "house_ids");
        return page(db.stream("questions").filter(q -> num("type") == 2 ? i(q, "user_id") == id : i(q, "broker_user_id") == id
                || i(q, "broker_user_id") == 0 && ids(q, "house_ids").stream().anyMatch(houses::contains)).sorted(newest())
                .collect(Collectors.toList()), q -> o("id", i(q, "id"), "question", s(q, "question"),
                "createtimeText", time(l(q, "createtime")), "state", s(q, "answer").isEmpty() ? 1 : 2, "answer", s(q, "answer"),
                "answertimeText", s(q, "answer").isEmpty() ? "" : time(l(q, "answertime") > 0 ? l(q, "answertime") : l(q, "createtime")),
                "imagesArr", q.has("answer_images") ? q.get("answer_images") : new JsonArray()));
    }

    public Object replyQuestion() {
        JsonObject u = broker();
        JsonObject q = need("questions", num("id"));
        if (!s(q, "answer").isEmpty()) throw new Fail("该问题已回答");
        if (i(q, "broker_user_id") > 0 && i(q, "broker_user_id") != i(u, "id")) throw new Fail("该问题不是问您的");
        if (str("content").isEmpty()) throw new Fail("请输入回答内容");
        q.addProperty("answer", str("content"));
        q.add("answer_images", j(Arrays.stream(str("images").split(",")).map(String::trim).filter(x -> !x.isEmpty())));
        q.addProperty("answertime", now());
        q.addProperty("broker_user_id", i(u, "id"));
        return null;
    }

    // Information and articles.

    private int classify(JsonObject article) {
        return i(db.get("categories", i(article, "category_id")), "classify");
    }

    private List<JsonObject> articles() {
        int category = num("article_category_id");
        return db.stream("articles").filter(a -> category > 0 ? i(a, "category_id") == category : classify(a) == num("classify"))
                .sorted(num("sort") == 1 ? Comparator.comparingInt((JsonObject a) -> -i(a, "view_num")) : newest())
                .collect(Collectors.toList());
    }

    private JsonObject information(JsonObject a) {
        return o("id", i(a, "id"), "name", s(a, "name"), "description", s(a, "description"), "content", s(a, "content"),
                "author", s(a, "author"), "author_avatar_text", s(a, "author_avatar"), "image_text", s(a, "image"),
                "createtime_text", time(l(a, "createtime")));
    }

    public Object getBuildingInfoCategory() {
        return db.stream("categories").filter(c -> i(c, "classify") == num("classify")).map(c -> pick(c, "id", "name"));
    }

    public Object getBuildingInfoList() {
        return page(articles(), this::information);
    }

    public Object getInformationDetails() {
        JsonObject a = need("articles", num("id"));
        a.addProperty("view_num", i(a, "view_num") + 1);
        return information(a);
    }

    public Object getArticleList() {
        return page(articles(), a -> pick(a, "id", "name", "description"));
    }

    public Object getArticleDetails() {
        JsonObject a = need("articles", num("id"));
        a.addProperty("view_num", i(a, "view_num") + 1);
        return pick(a, "name", "content");
    }

    public Object getEverydayPushList() {
        return page(db.stream("pushes").sorted(newest()).collect(Collectors.toList()), x -> o("createtime_text", time(l(x, "createtime")),
                "houseData", ids(x, "house_ids").stream().map(id -> db.get("houses", id)).filter(h -> h != null).map(this::houseItem)));
    }

    public Object getEncyclopediaOfHouseBuying() {
        return db.stream("categories").filter(c -> i(c, "classify") == 4).map(c -> o("articlecategoryName", s(c, "name"),
                "data", db.stream("articles").filter(a -> i(a, "category_id") == i(c, "id")).map(a -> pick(a, "id", "name", "content"))));
    }

    // Broker CRM. A customer is an appointment ("appoint") left through subscribeConsultant.

    private List<JsonObject> appoints(Predicate<JsonObject> f) {
        return db.stream("appoints").filter(f).sorted(Comparator.comparingLong(this::updated).reversed()).collect(Collectors.toList());
    }

    private long updated(JsonObject a) {
        return l(a, "updatetime") > 0 ? l(a, "updatetime") : l(a, "createtime");
    }

    private String stateText(JsonObject a) {
        return s(db.config().getAsJsonObject("house_states"), s(a, "house_state"));
    }

    /** An appointment of this broker, or (when pool) of the public pool. */
    private JsonObject myAppoint(int id, boolean pool) {
        JsonObject a = need("appoints", id);
        if (i(a, "broker_user_id") != i(broker(), "id") && !(pool && i(a, "broker_user_id") == 0)) throw new Fail("不是您的客户");
        return a;
    }

    private JsonObject customer(JsonObject a) {
        JsonObject u = db.get("users", i(a, "user_id"));
        JsonObject h = db.get("houses", i(a, "house_id"));
        boolean mine = i(a, "broker_user_id") == myId();
        JsonObject can = new JsonObject();
        for (Map.Entry<String, JsonElement> e : db.config().getAsJsonObject("house_states").entrySet()) {
            if (Integer.parseInt(e.getKey()) > i(a, "house_state")) can.add(e.getKey(), e.getValue());
        }
        String maxTotal = s(a, "max_total_price");
        // A lead that left only a phone (not registered) is shown under its masked phone.
        return o("id", i(a, "id"), "userId", i(a, "user_id"), "user", u == null ? o("avatar", s(db.config(), "default_avatar"),
                        "nickname", mask(s(a, "mobile")), "mobile", mine ? s(a, "mobile") : mask(s(a, "mobile")),
                        "jointimeText", day(l(a, "createtime"))) : o("avatar", s(u, "avatar"),
                        "nickname", s(u, "nickname"), "mobile", mine ? s(u, "mobile") : mask(s(u, "mobile")),
                        "jointimeText", day(l(u, "createtime"))),
                "mobileText", mine ? s(a, "mobile") : mask(s(a, "mobile")), "city", s(a, "city"), "region", s(a, "region"),
                "typeText", s(db.config().getAsJsonObject("appoint_types"), s(a, "type")), "houseStateText", stateText(a),
                "houseSearchRoomnumIdsText", ids(a, "house_search_roomnum_ids").stream().map(r -> name("roomnums", r)).collect(Collectors.joining("、")),
                "minSpace", s(h, "min_space"), "maxSpace", s(h, "max_space"),
                "maxTotalPrice", maxTotal.isEmpty() ? s(h, "max_total_price") : maxTotal,
                "totalPriceText", h != null ? s(h, "min_total_price") + "-" + s(h, "max_total_price") + "万" : maxTotal.isEmpty() ? "不限" : maxTotal + "万以内",
                "distributetimeText", i(a, "broker_user_id") == 0 ? "未分配" : time(l(a, "distributetime") > 0 ? l(a, "distributetime") : l(a, "createtime")),
                "updatetime", updated(a), "updatetimeText", time(updated(a)), "canHouseStateArr", can);
    }

    public Object getMyCustomerList() {
        int id = i(broker(), "id");
        String keyword = str("keyword");
        return page(appoints(a -> i(a, "broker_user_id") == id && (keyword.isEmpty()
                || (s(db.get("users", i(a, "user_id")), "nickname") + s(a, "mobile") + name("houses", i(a, "house_id"))).contains(keyword))), this::customer);
    }

    public Object getPublicCustomer() {
        broker();
        return page(appoints(a -> i(a, "broker_user_id") == 0), this::customer);
    }

    /** status 1: take a customer from the public pool; 2: give one back to it. */
    public Object changeCustomerStatus() {
        JsonObject a = myAppoint(num("id"), num("status") == 1);
        if (num("status") == 1) {
            if (i(a, "broker_user_id") != 0) throw new Fail("该客户已被领取");
            a.addProperty("broker_user_id", myId());
            a.addProperty("distributetime", now());
        } else if (num("status") == 2) {
            a.addProperty("broker_user_id", 0);
        } else {
            throw new Fail("状态不正确");
        }
        a.addProperty("updatetime", now());
        return null;
    }

    public Object getMyCustomerDetail() {
        return customer(myAppoint(num("id"), true));
    }

    public Object getUpdateLogList() {
        int id = i(myAppoint(num("id"), false), "id");
        return page(db.stream("followups").filter(f -> i(f, "appoint_log_id") == id).sorted(newest()).collect(Collectors.toList()),
                f -> o("name", s(f, "name"), "discription", s(f, "discription"), "dissatisfaction", s(f, "dissatisfaction"),
                        "houseStateText", s(db.config().getAsJsonObject("house_states"), s(f, "house_state")),
                        "checktimeText", time(l(f, "createtime"))));
    }

    /** A follow-up of a customer; a new house state moves the customer on (a signed deal pays the commission). */
    public Object writeUpdate() {
        JsonObject a = myAppoint(num("appoint_log_id"), false);
        int state = num("house_status") > 0 ? num("house_status") : i(a, "house_state");
        if (state < i(a, "house_state") || !db.config().getAsJsonObject("house_states").has(String.valueOf(state))) throw new Fail("跟进状态不正确");
        if (str("change_content").isEmpty()) throw new Fail("请输入跟进简述");
        db.add("followups", o("appoint_log_id", i(a, "id"), "broker_user_id", myId(), "name", str("change_content"),
                "discription", str("hope"), "dissatisfaction", str("update_reason"), "house_state", state, "image", str("image")));
        if (state != i(a, "house_state")) {
            a.addProperty("house_state", state);
            db.add("messages", o("user_id", i(a, "user_id"), "title", "服务进度更新",
                    "content", "您的" + name("houses", i(a, "house_id")) + "服务进度已更新为：" + stateText(a)));
            if (state == 4) {
                double money = d(db.config(), "deal_commission");
                me.addProperty("money", d(me, "money") + money);
                db.add("commissions", o("user_id", myId(), "money", String.format(Locale.ROOT, "%.2f", money),
                        "memo", "客户" + mask(s(a, "mobile")) + "签约" + name("houses", i(a, "house_id"))));
            }
        }
        a.addProperty("updatetime", now());
        return null;
    }

    private JsonObject customerUser(boolean pool) {
        JsonObject u = db.get("users", i(myAppoint(num("appoint_log_id"), pool), "user_id"));
        if (u == null) throw new Fail("该客户尚未注册");
        return u;
    }

    private List<JsonObject> browsesOf(int userId) {
        return db.stream("browses").filter(b -> i(b, "user_id") == userId).sorted(newest()).collect(Collectors.toList());
    }

    public Object getCustomerBasicInfo() {
        JsonObject u = customerUser(true), info = userInfo(u);
        // The broker's own customer is called on the full phone, as the customer list gives it.
        if (i(myAppoint(num("appoint_log_id"), true), "broker_user_id") == myId()) info.addProperty("mobile", s(u, "mobile"));
        return o("user", info);
    }

    public Object getCustomerBrowseHouse() {
        return page(browsesOf(i(customerUser(true), "id")).stream().map(b -> i(b, "house_id")).distinct()
                .map(id -> db.get("houses", id)).collect(Collectors.toList()), this::houseItem);
    }

    public Object getCustomerBrowseRoom() {
        int uid = i(customerUser(true), "id");
        Map<Integer, Long> views = browsesOf(uid).stream().collect(Collectors.groupingBy(b -> i(b, "house_id"), LinkedHashMap::new, Collectors.counting()));
        return views.entrySet().stream().map(e -> o("name", name("houses", e.getKey()), "view_count", e.getValue(),
                "collect_count", count("favorites", f -> i(f, "user_id") == uid && (i(f, "house_id") == e.getKey()
                        || i(db.get("layouts", i(f, "house_layout_id")), "house_id") == e.getKey()))));
    }

    /** Online views (browses) and offline views (follow-ups) of the customer, beside the average customer of the city. */
    public Object getCustomerHouseAnalysis() {
        JsonObject a = myAppoint(num("appoint_log_id"), true);
        int uid = i(customerUser(true), "id");
        String city = str("city").isEmpty() ? s(a, "city") : str("city");
        Set<Integer> cityCustomers = db.stream("appoints").filter(x -> sameCity(s(x, "city"), city) && i(x, "user_id") > 0)
                .map(x -> i(x, "user_id")).collect(Collectors.toSet());
        Function<Integer, List<JsonObject>> offline = user -> db.stream("followups")
                .filter(f -> i(db.get("appoints", i(f, "appoint_log_id")), "user_id") == user).collect(Collectors.toList());
        int n = Math.max(1, cityCustomers.size());
        return o("series", o("view_count1", series(browsesOf(uid), List::size),
                "view_count1_2", series(db.stream("browses").filter(b -> cityCustomers.contains(i(b, "user_id"))).collect(Collectors.toList()),
                        list -> (double) list.size() / n),
                "view_count2", series(offline.apply(uid), List::size),
                "view_count2_2", series(cityCustomers.stream().flatMap(u -> offline.apply(u).stream()).collect(Collectors.toList()),
                        list -> (double) list.size() / n)));
    }

    /** Average unit price of the houses the customer viewed, beside that of all viewers. */
    public Object getCustomerPriceAnalysis() {
        return viewedHouses(h -> d(h, "price"));
    }

    /** Average floor space of the houses the customer viewed, beside that of all viewers. */
    public Object getCustomerAreaAnalysis() {
        return viewedHouses(h -> (d(h, "min_space") + d(h, "max_space")) / 2);
    }

    private JsonObject viewedHouses(ToDoubleFunction<JsonObject> value) {
        int uid = i(customerUser(true), "id");
        Function<List<JsonObject>, Number> average = list -> Math.round(list.stream()
                .mapToDouble(b -> value.applyAsDouble(db.get("houses", i(b, "house_id")))).average().orElse(0));
        return o("series", o("view_count1", series(browsesOf(uid), average), "view_count2", series(db.rows("browses"), average)));
    }

    /** PairBean per day (day_type 1: 14 days, 2: 30 days) or month (3: 3 months, 4: 6 months) of the rows' createtime. */
    private List<JsonObject> series(List<JsonObject> rows, Function<List<JsonObject>, ? extends Number> value) {
        boolean daily = num("day_type") < 3;
        int n = num("day_type") <= 1 ? 14 : new int[]{0, 14, 30, 3, 6}[Math.min(4, num("day_type"))];
        Function<Long, String> label = t -> daily ? day(t) : day(t).substring(0, 7);
        List<JsonObject> out = new ArrayList<>();
        for (int k = n - 1; k >= 0; k--) {
            Calendar c = Calendar.getInstance();
            c.add(daily ? Calendar.DAY_OF_MONTH : Calendar.MONTH, -k);
            String name = label.apply(c.getTimeInMillis() / 1000);
            out.add(o("name", name, "value", fmt(value.apply(rows.stream().filter(r -> label.apply(l(r, "createtime")).equals(name))
                    .collect(Collectors.toList())).doubleValue())));
        }
        return out;
    }

    public Object getMyHouseList() {
        return page(ids(broker(), "house_ids").stream().map(id -> db.get("houses", id)).filter(h -> h != null).collect(Collectors.toList()),
                h -> o("houseId", i(h, "id"), "house", o("name", s(h, "name"), "city", s(h, "city"), "region", s(h, "region"),
                        "minSpace", s(h, "min_space"), "maxSpace", s(h, "max_space"), "price", s(h, "price"), "imageText", first(h, "images"))));
    }

    /** The user's own appointments. */
    public Object getMyService() {
        int id = i(user(), "id");
        return page(appoints(a -> i(a, "user_id") == id), a -> {
            JsonObject h = db.get("houses", i(a, "house_id"));
            JsonObject b = db.get("users", i(a, "broker_user_id"));
            return o("id", i(a, "id"), "city", s(a, "city"), "houseId", i(a, "house_id"), "houseState", i(a, "house_state"),
                    "houseStateText", stateText(a), "viewDate", s(a, "view_date").isEmpty() ? day(l(a, "createtime")) : s(a, "view_date"),
                    "brokerUserId", i(a, "broker_user_id"),
                    "house", h == null ? null : o("name", s(h, "name"), "city", s(h, "city"), "region", s(h, "region"), "addr", s(h, "addr"),
                            "minSpace", s(h, "min_space"), "maxSpace", s(h, "max_space"), "price", s(h, "price"), "imageText", first(h, "images")),
                    "broker", b == null ? null : o("avatar", s(b, "avatar"), "nickname", s(b, "nickname"), "jointime", l(b, "createtime")));
        });
    }

    /** The users this user brought in (their parent_id). */
    public Object getMyTeamList() {
        int id = i(user(), "id");
        return page(db.stream("users").filter(u -> i(u, "parent_id") == id).sorted(newest()).collect(Collectors.toList()), u -> o(
                "avatar", s(u, "avatar"), "nickname", s(u, "nickname"), "jointimeText", day(l(u, "createtime")),
                "houseStateText", appoints(a -> i(a, "user_id") == i(u, "id")).stream().findFirst().map(this::stateText).orElse("未预约")));
    }

    // Commission, cash-out, score, rewards.

    public Object getCommissionDetail() {
        int id = i(user(), "id");
        return page(db.stream("commissions").filter(c -> i(c, "user_id") == id).sorted(newest()).collect(Collectors.toList()),
                c -> o("money", s(c, "money"), "memo", s(c, "memo"), "createtimeText", time(l(c, "createtime"))));
    }

    public Object getCommissionWithdrawDetail() {
        int id = i(user(), "id");
        return page(db.stream("withdrawals").filter(w -> i(w, "user_id") == id).sorted(newest()).collect(Collectors.toList()),
                w -> o("money", s(w, "money"), "auditStateText", s(db.config().getAsJsonObject("audit_states"), s(w, "audit_state")),
                        "createtimeText", time(l(w, "createtime"))));
    }

    public Object withdrawCommission() {
        JsonObject u = user();
        double money = dbl("money");
        for (String k : new String[]{"name", "phone", "bankName", "bankCardNumber"}) if (str(k).isEmpty()) throw new Fail("请填写完整的提现信息");
        if (money <= 0) throw new Fail("请输入提现金额");
        if (money > d(u, "money") + 1e-6) throw new Fail("可提现余额不足");
        u.addProperty("money", Math.round((d(u, "money") - money) * 100) / 100.0);
        db.add("withdrawals", o("user_id", i(u, "id"), "money", String.format(Locale.ROOT, "%.2f", money), "name", str("name"), "phone", str("phone"),
                "bankName", str("bankName"), "bankCardNumber", str("bankCardNumber"), "audit_state", 0));
        return null;
    }

    private boolean signedOn(int uid, long dayTime) {
        return count("signs", x -> i(x, "user_id") == uid && day(l(x, "createtime")).equals(day(dayTime))) > 0;
    }

    /** Days signed in a row up to today (or up to yesterday when today is not signed yet). */
    private int streak(int uid) {
        int n = 0;
        long t = signedOn(uid, now()) ? now() : now() - 86400;
        while (signedOn(uid, t - n * 86400L)) n++;
        return n;
    }

    private void addScore(JsonObject u, int score, String memo) {
        db.add("score_logs", o("user_id", i(u, "id"), "memo", memo, "before", i(u, "score"), "after", i(u, "score") + score));
        u.addProperty("score", i(u, "score") + score);
    }

    public Object getScoreIndex() {
        JsonObject u = user();
        int uid = i(u, "id");
        JsonArray scores = db.config().getAsJsonArray("sign_scores");
        boolean today = signedOn(uid, now());
        int inCycle = today ? (streak(uid) - 1) % scores.size() + 1 : streak(uid) % scores.size();
        List<JsonObject> days = new ArrayList<>();
        for (int n = 0; n < scores.size(); n++) {
            days.add(o("day_text", "第" + (n + 1) + "天", "is_sign", n < inCycle, "score", scores.get(n).getAsString()));
        }
        return o("sign_data", days, "my_score", i(u, "score"), "today_is_sign", today, "draw_prize_image", s(db.config(), "draw_prize_image"),
                "task_data", db.stream("tasks").map(t -> o("id", s(t, "id"), "type", s(t, "type"), "name", s(t, "name"),
                        "discription", s(t, "discription"), "score", s(t, "score"), "image_text", s(t, "image"),
                        "limit_seconds", i(t, "limit_seconds"), "is_complete", taskDone(uid, i(t, "id")))),
                "rule", s(db.config(), "score_rule"));
    }

    public Object doSign() {
        JsonObject u = user();
        if (signedOn(i(u, "id"), now())) throw new Fail("今天已经签到过了");
        JsonArray scores = db.config().getAsJsonArray("sign_scores");
        int n = streak(i(u, "id")) % scores.size();
        db.add("signs", o("user_id", i(u, "id")));
        addScore(u, scores.get(n).getAsInt(), "连续签到第" + (n + 1) + "天");
        return null;
    }

    private boolean taskDone(int uid, int taskId) {
        return count("task_logs", x -> i(x, "user_id") == uid && i(x, "task_id") == taskId && day(l(x, "createtime")).equals(day(now()))) > 0;
    }

    public Object doTask() {
        JsonObject u = user();
        if (!didTask(u, need("tasks", num("task_id")))) throw new Fail("今日该任务已完成");
        return null;
    }

    /** Records task t done today, with its points; false when u has done it today already. */
    private boolean didTask(JsonObject u, JsonObject t) {
        if (taskDone(i(u, "id"), i(t, "id"))) return false;
        db.add("task_logs", o("user_id", i(u, "id"), "task_id", i(t, "id")));
        addScore(u, i(t, "score"), "完成任务：" + s(t, "name"));
        return true;
    }

    /** The tasks of this type, done by the logged-in user's action (the app itself reports only browsing and sharing). */
    private void tasksOfType(int type) {
        if (me != null) db.stream("tasks").filter(t -> i(t, "type") == type).forEach(t -> didTask(me, t));
    }

    /** type "0": all, else the reward_type (2 score, 3 goods). */
    public Object getPrizeList() {
        int id = i(user(), "id");
        return page(db.stream("prizes").filter(x -> i(x, "user_id") == id && (num("type") == 0 || i(x, "reward_type") == num("type")))
                .sorted(newest()).collect(Collectors.toList()), x -> o("id", s(x, "id"), "user_id", s(x, "user_id"),
                "reward_id", s(x, "reward_id"), "reward_name", s(x, "reward_name"), "reward_image", s(x, "reward_image"),
                "reward_image_text", s(x, "reward_image"), "reward_type", i(x, "reward_type"),
                "reward_type_text", i(x, "reward_type") == 2 ? "积分" : "实物", "reward_score", s(x, "reward_score"),
                "reward_code", s(x, "reward_code"), "is_receive", s(x, "is_receive"),
                "is_receive_text", i(x, "is_receive") == 1 ? "已领取" : "未领取", "draw_type", s(x, "draw_type"),
                "draw_type_text", i(x, "draw_type") == 1 ? "积分抽奖" : "签到奖励", "remark", s(x, "remark"),
                "createtime", l(x, "createtime"), "updatetime", s(x, "createtime"), "createtime_text", time(l(x, "createtime"))));
    }

    public Object getScoreHistory() {
        int id = i(user(), "id");
        return page(db.stream("score_logs").filter(x -> i(x, "user_id") == id).sorted(newest()).collect(Collectors.toList()),
                x -> o("memo", s(x, "memo"), "before", i(x, "before"), "after", i(x, "after"), "createtime", l(x, "createtime")));
    }

    /**
     * The web pages of WebViewActivity (null for another path): index/score/index, the points and
     * the lucky wheel (its form posts to index/score/draw), and index/index/coupon. The page calls
     * back the app through its JS object "android".
     */
    synchronized String page(String path, Map<String, String> params, String token, String origin) {
        this.p = params;
        this.origin = origin;
        Integer uid = token == null ? null : tokens.get(token);
        me = uid == null ? null : db.get("users", uid);
        JsonObject c = db.config();
        if (path.equals("/index/index/coupon")) {
            return html("购房优惠券", "<img src=\"" + origin + s(c, "coupon_img") + "\" width=\"100%\">"
                    + "<p><button onclick=\"android.coupon()\">立即领取</button></p>");
        }
        if (!path.equals("/index/score/index") && !path.equals("/index/score/draw")) return null;
        if (me == null) return html("积分活动", "<p>请先登录</p>");
        String result = path.endsWith("/draw") ? draw() : "";
        return html("积分活动", "<p>我的积分：" + i(me, "score") + "</p><p>" + s(c, "draw_prize_discription") + "</p>"
                + "<form method=\"post\" action=\"/index/score/draw?token=" + token + "\"><button>抽奖</button></form>"
                + (result.isEmpty() ? "" : "<p>" + result + "</p>")
                + "<p><a href=\"javascript:android.jsCallAndroid()\">我的奖品</a></p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** One turn of the lucky wheel: costs draw_prize_score points and wins one of the rewards. */
    private String draw() {
        int cost = i(db.config(), "draw_prize_score");
        if (i(me, "score") < cost) return "积分不足";
        List<JsonObject> rewards = db.stream("rewards").collect(Collectors.toList());
        JsonObject r = rewards.get(new java.util.Random().nextInt(rewards.size()));
        boolean score = i(r, "type") == 2;
        addScore(me, -cost, "积分抽奖");
        if (score) addScore(me, i(r, "score"), "抽奖获得" + s(r, "name"));
        db.add("prizes", o("user_id", myId(), "reward_id", i(r, "id"), "reward_name", s(r, "name"), "reward_image", s(r, "image"),
                "reward_type", i(r, "type"), "reward_score", String.valueOf(i(r, "score")),
                "reward_code", score ? "" : UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT),
                "is_receive", score ? 1 : 0, "draw_type", 1, "remark", s(r, "remark")));
        return "恭喜抽中：" + s(r, "name");
    }

    // Messages, chat, upload.

    private Stream<JsonObject> messages() {
        return db.stream("messages").filter(m -> i(m, "user_id") == 0 || me != null && i(m, "user_id") == myId()).sorted(newest());
    }

    public Object getSystemMessage() {
        return page(messages().collect(Collectors.toList()), m -> o("title", s(m, "title"), "content", s(m, "content"),
                "createtimeText", time(l(m, "createtime"))));
    }

    /** The fixed entries of the message tab, each showing the newest item behind it. */
    public Object getFixedMessageList() {
        return db.stream("fixed_messages").map(f -> {
            JsonObject last = i(f, "classify") == 1 ? messages().findFirst().orElse(null)
                    : i(f, "classify") == 2 ? db.stream("pushes").max(Comparator.comparingLong(x -> l(x, "createtime"))).orElse(null)
                    : i(f, "classify") == 3 && me != null ? db.stream("score_logs").filter(x -> i(x, "user_id") == myId()).max(Comparator.comparingLong(x -> l(x, "createtime"))).orElse(null)
                    : null;
            String msg = last == null ? s(f, "msg") : i(f, "classify") == 1 ? s(last, "title")
                    : i(f, "classify") == 2 ? ids(last, "house_ids").size() + "个楼盘为您推荐" : s(last, "memo");
            return o("name", s(f, "name"), "msg", msg, "avatar", s(f, "avatar"), "classify", i(f, "classify"),
                    "createtime_text", last == null ? "" : time(l(last, "createtime")));
        });
    }

    public Object getCommonWords() {
        return db.stream("common_words").map(w -> pick(w, "name"));
    }

    public Object getExpression() {
        return db.stream("expressions").map(e -> pick(e, "name", "text"));
    }

    /** The IM bootstrap (FastChatBean): the chat server's port and the tokens it takes. */
    public Object imInit() {
        return o("wss_switch", "0", "websocket_port", System.getProperty("ymt.chat_port", "8282"),
                "token_list", o("fastchat_token", me != null ? token : "",
                        "fastchat_tourists_token", "tourist-" + UUID.randomUUID().toString().replace("-", "")));
    }

    public Object upLoadImage() throws IOException {
        if (file == null || file.length == 0) throw new Fail("请选择文件");
        String ext = fileName == null ? "" : fileName.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1").toLowerCase();
        String name = UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? ".jpg" : ext);
        Files.write(uploads.resolve(name), file);
        return "/uploads/" + name;
    }

    // Users as the app shows them (UserInfoBean).

    private long serviceNum(JsonObject broker) {
        return db.stream("appoints").filter(a -> i(a, "broker_user_id") == i(broker, "id"))
                .map(a -> i(a, "user_id") > 0 ? "u" + i(a, "user_id") : s(a, "mobile")).distinct().count();
    }

    private JsonObject userInfo(JsonObject u) {
        if (u == null) return null;
        int id = i(u, "id");
        List<JsonObject> views = browsesOf(id);
        List<JsonObject> reviews = db.stream("comments").filter(c -> i(c, "type") == 2 && i(c, "broker_user_id") == id).collect(Collectors.toList());
        long fewer = db.stream("users").filter(x -> browsesOf(i(x, "id")).size() < views.size()).count();
        boolean open = id == myId() || i(u, "is_broker") == 2;
        return o("id", id, "username", s(u, "username"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "mobile", open ? s(u, "mobile") : mask(s(u, "mobile")), "gender", i(u, "gender"), "bio", s(u, "bio"),
                "college", s(u, "college"), "tags", s(u, "tags"),
                "tags_arr", Arrays.stream(s(u, "tags").split(",")).filter(x -> !x.isEmpty()).collect(Collectors.toList()),
                "service_num", serviceNum(u), "take_look_num", count("appoints", a -> i(a, "broker_user_id") == id && i(a, "house_state") >= 2),
                "satisfaction_degree", reviews.isEmpty() ? "100" : String.valueOf(100 * reviews.stream().filter(c -> i(c, "star") >= 4).count() / reviews.size()),
                "activity_degree", String.valueOf(100 * fewer / Math.max(1, count("users", x -> true) - 1)),
                "workday_viewhouse", viewHours(views, false), "holiday_viewhouse", viewHours(views, true),
                "prefer_json_arr", prefer(views), "unionid", s(u, "unionid"), "money", String.format(Locale.ROOT, "%.2f", d(u, "money")),
                "now_sign_score", db.config().getAsJsonArray("sign_scores").get(streak(id) % db.config().getAsJsonArray("sign_scores").size()).getAsString(), "today_is_sign", signedOn(id, now()),
                "share_qrcode_text", "/images/qrcode-user-" + id + ".png");
    }

    /** The hour the user most often views houses on working days or on weekends. */
    private static String viewHours(List<JsonObject> views, boolean weekend) {
        Calendar c = Calendar.getInstance();
        Map<Integer, Long> hours = views.stream().map(v -> {
            c.setTimeInMillis(l(v, "createtime") * 1000);
            int dow = c.get(Calendar.DAY_OF_WEEK);
            return (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) == weekend ? c.get(Calendar.HOUR_OF_DAY) : -1;
        }).filter(h -> h >= 0).collect(Collectors.groupingBy(h -> h, Collectors.counting()));
        return hours.entrySet().stream().max(Map.Entry.comparingByValue())
                .map(e -> String.format("%02d:00-%02d:00", e.getKey(), e.getKey() + 1)).orElse("暂无");
    }

    /** What the viewed houses have most in common. */
    private List<JsonObject> prefer(List<JsonObject> views) {
        List<JsonObject> houses = views.stream().map(v -> db.get("houses", i(v, "house_id"))).filter(h -> h != null).collect(Collectors.toList());
        if (houses.isEmpty()) return new ArrayList<>();
        Function<Function<JsonObject, String>, String> most = f -> houses.stream().collect(Collectors.groupingBy(f, Collectors.counting()))
                .entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("");
        return Arrays.asList(o("name", "意向区域", "value", most.apply(h -> s(h, "city") + s(h, "region"))),
                o("name", "意向类型", "value", most.apply(h -> name("types", i(h, "type_id")))),
                o("name", "意向总价", "value", Math.round(houses.stream().mapToDouble(h -> d(h, "min_total_price")).min().orElse(0)) + "-"
                        + Math.round(houses.stream().mapToDouble(h -> d(h, "max_total_price")).max().orElse(0)) + "万"));
    }
}
