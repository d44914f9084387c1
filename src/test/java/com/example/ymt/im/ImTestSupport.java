package com.example.ymt.im;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.example.ymt.TestServers;
import com.example.ymt.util.UserUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the consultant and chat tests: a user logged in through the backend replacement, its
 * calls, and the chat service as the system runs it (Robolectric binds services without creating them).
 */
public final class ImTestSupport {

    private ImTestSupport() {
    }

    /** Logs the phone in (SMS code and mobileLogin) and keeps it as the app's user; returns the token. */
    public static String login(String mobile) throws Exception {
        call("api/sendSms", "mobile=" + mobile + "&event=mobilelogin", null);
        JsonObject data = call("api/mobileLogin", "mobile=" + mobile + "&captcha=" + Backend.lastSmsCode(mobile), null)
                .getAsJsonObject("data");
        UserUtils.saveUserInfo(data.toString());
        return data.getAsJsonObject("userinfo").get("token").getAsString();
    }

    public static JsonObject call(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ymt.base_url") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Makes YmtChatService the service that bindService reaches, and creates it once the app has
     * bound it (the IM settings are then set), as the system does for BIND_AUTO_CREATE.
     */
    public static ServiceController<YmtChatService> chatService() {
        ImConfigHelper.getInstance().setWss_switch(null);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<YmtChatService> service = Robolectric.buildService(YmtChatService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YmtChatService.class),
                service.get().onBind(new Intent()));
        return service;
    }

    public static void createWhenBound(ServiceController<YmtChatService> service) throws InterruptedException {
        TestServers.waitFor(() -> ImConfigHelper.getInstance().getWss_switch() != null);
        service.create();
    }
}
