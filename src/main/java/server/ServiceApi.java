package server;

import com.example.ymt.bean.ChatExpression;
import com.example.ymt.bean.FastChatBean;
import com.example.ymt.entity.ScoreHistoreEntity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import server.entity.response.PageResponse;

/**
 * Does every API call: posts the parameters as a form (or one multipart part) to a URL relative to
 * the base URL, and parses the JSON reply with Gson into the type the caller needs.
 */
public class ServiceApi {
    /**
     * Prefix for relative upload paths. HomePagePresenter sets it from the getInitConfig reply.
     */
    public static String cdn_url;

    private static final Gson GSON = new Gson();

    interface Http {
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> form(@Url String url, @FieldMap Map<String, String> fields);

        @Multipart
        @POST
        Observable<ResponseBody> multipart(@Url String url, @Part MultipartBody.Part part);
    }

    private final Http http;

    ServiceApi(Retrofit retrofit) {
        http = retrofit.create(Http.class);
    }

    public Observable<List<ChatExpression>> getExpression() {
        return post("api/getExpression", null, new TypeToken<List<ChatExpression>>() {}.getType());
    }

    public Observable<ResponseBean<PageResponse<ScoreHistoreEntity>>> getScoreHistory(String page) {
        return post("api/getScoreHistory", Collections.singletonMap("page", page),
                new TypeToken<ResponseBean<PageResponse<ScoreHistoreEntity>>>() {}.getType());
    }

    /**
     * The IM bootstrap. url is absolute (a host without a path); RetrofitHelper sends it to api/imInit.
     */
    public Observable<ResponseBean<FastChatBean>> doInitial(String url) {
        return post(url, null, new TypeToken<ResponseBean<FastChatBean>>() {}.getType());
    }

    /**
     * params is a MultipartBody.Part (sent as multipart), or a Map or request object whose non-null
     * values are sent as form fields. Network and HTTP errors arrive as Observable errors.
     */
    <T> Observable<T> post(String url, Object params, Type type) {
        Observable<ResponseBody> reply = params instanceof MultipartBody.Part
                ? http.multipart(url, (MultipartBody.Part) params)
                : http.form(url, fields(params));
        return reply.map(body -> {
            try {
                return GSON.<T>fromJson(body.charStream(), type);
            } finally {
                body.close();
            }
        });
    }

    private static Map<String, String> fields(Object params) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (params == null) return fields;
        for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(params).getAsJsonObject().entrySet()) {
            JsonElement value = e.getValue();
            if (value.isJsonNull()) continue;
            fields.put(e.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return fields;
    }
}
