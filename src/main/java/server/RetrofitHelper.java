package server;

import android.content.Context;

import com.example.ymt.util.UserUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the one HTTP client of the app. The server is set by the Java system property
 * ymt.base_url (default http://127.0.0.1:8080/); every request goes there.
 */
public class RetrofitHelper {
    private static RetrofitHelper instance;

    private final ServiceApi service;

    private RetrofitHelper() {
        HttpUrl base = HttpUrl.get(baseUrl());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    // The placeholder hosts of the code (*.example) are served by the same server,
                    // path kept. The IM bootstrap doInitial("https://im-host.example") has only
                    // the path "/", so it goes to api/imInit.
                    if (url.host().endsWith(".example")) {
                        HttpUrl local = "/".equals(url.encodedPath())
                                ? base.resolve("api/imInit").newBuilder().encodedQuery(url.encodedQuery()).build()
                                : url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                        request = request.newBuilder().url(local).build();
                    }
                    if (UserUtils.isLogin()) {
                        request = request.newBuilder().header("token", UserUtils.getToken()).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        service = new ServiceApi(new Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build());
    }

    /** The server of every call (and of the chat socket, ImConfigHelper): the setting ymt.base_url. */
    public static String baseUrl() {
        return System.getProperty("ymt.base_url", "http://127.0.0.1:8080/");
    }

    /**
     * A client for the sign-in servers the code names (WeChat and QQ OAuth): as every call, they go
     * to the server of the setting ymt.base_url, path kept.
     */
    public static OkHttpClient openClient() {
        HttpUrl base = HttpUrl.get(baseUrl());
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build())
                        .build()))
                .build();
    }

    /** A page URL of a placeholder host (*.example) moved to the server of ymt.base_url, path kept; others as they are. */
    public static String local(String url) {
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        if (u == null || !u.host().endsWith(".example")) return url;
        HttpUrl base = HttpUrl.get(baseUrl());
        return u.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    public static synchronized RetrofitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public ServiceApi getService() {
        return service;
    }

    public ServiceApi getImService() {
        return service;
    }
}
