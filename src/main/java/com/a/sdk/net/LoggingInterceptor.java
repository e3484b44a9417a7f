/*
 * Adds a set of common app, device and user parameters to every request passing through an OkHttp
 * client, logs each request and response, and reacts to the server's result code. intercept
 * gathers getPublicPar, drops empty values, adds them as headers and as form fields or query
 * parameters, sends the call, and peeks at the body as a BaseResponse without consuming it. Code
 * 100 triggers refreshAccessToken and one retry with the new token. Code 101 logs the user out and
 * fails the call with an IOException. The static lastRefreshTime is shared by all instances, so
 * after a successful refresh, refreshes within ten seconds reuse the stored token.
 */
package com.a.sdk.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;

import android.os.Build;
import android.text.TextUtils;

import com.a.sdk.SDK;
import com.a.sdk.SDKApplication;
import com.a.sdk.bean.BaseResponse;
import com.a.sdk.bean.LoginBean;
import com.a.sdk.bean.User;
import com.a.sdk.config.SDKParams;
import com.a.sdk.manager.GAIDManager;
import com.a.sdk.manager.GameBaseInfoManager;
import com.a.sdk.manager.UserLoginManager;
import com.a.sdk.utils.EnDeHelp;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.MD5;
import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoggingInterceptor implements Interceptor {

    /**
     * Milliseconds of the last successful refresh. It starts at zero, so the first refresh always
     * goes to the network.
     */
    private static long lastRefreshTime;

    /**
     * 公共参数，同时作为请求头和请求体附加到每个请求
     */
    private Map<String, String> getPublicPar() {
        // Without a logged-in user only the app and device fields are sent; uid, token and suid
        // are added only when getUser is non-null.
        User user = SDK.getInstance().getUser();
        Map<String, String> bodyParams = new HashMap<>();
        if (user != null) {
            bodyParams.put("uid", user.getUid());
            bodyParams.put("token", user.getToken());
            bodyParams.put("suid", user.getSuid());
        }
        // Appending "" turns each value into a string, so a null becomes the text "null" and
        // survives the empty check in intercept. devid is put as returned and is dropped there
        // when empty.
        bodyParams.put("appid", SDKParams.getInstance(SDKApplication.getInstance().mApplication).getAppId() + "");
        bodyParams.put("pixel", GameBaseInfoManager.getInstance().getPixels() + "");
        bodyParams.put("system", Build.VERSION.RELEASE + "");
        bodyParams.put("model", Build.MODEL + "");
        bodyParams.put("factor", Build.MANUFACTURER + "");
        bodyParams.put("devid", SDKParams.getInstance(SDKApplication.getInstance().mApplication).getOldAppId());
        String channelId = SDKParams.getInstance(SDKApplication.getInstance().mApplication).getChannelId();
        // Package type 0 takes the channel that WalleChannelReader reads from the installed
        // package instead of the configured value.
        if (SDKParams.getInstance(SDKApplication.getInstance().mApplication).getPackageType() == 0) {
            Logs.i("walleChannel");
            channelId = WalleChannelReader.getChannel(SDKApplication.getInstance().mApplication);
        }
        // An empty channel falls back to "2" and an empty advertising ID to "0", so these two keys
        // are always present.
        bodyParams.put("channelid", TextUtils.isEmpty(channelId) ? "2" : channelId + "");
        bodyParams.put("gaid", TextUtils.isEmpty(GAIDManager.getInstance().getGaid()) ? "0" : GAIDManager.getInstance().getGaid());
        bodyParams.put("signature", GameBaseInfoManager.getInstance().getSignatureMD5() + "");
        bodyParams.put("version", SDK.SDK_VER);
        bodyParams.put("os", "Android");
        bodyParams.put("language", Locale.getDefault().getLanguage() + "");
        bodyParams.put("country", Locale.getDefault().getCountry() + "");
        bodyParams.put("simulator", GameBaseInfoManager.getInstance().isSimulator() + "");
        bodyParams.put("packageType", SDKParams.getInstance(SDKApplication.getInstance().mApplication).getPackageType() + "");
        bodyParams.put("versionCode", GameBaseInfoManager.getInstance().getPackageVersionCode() + "");
        bodyParams.put("versionName", GameBaseInfoManager.getInstance().getPackageVersionName() + "");
        bodyParams.put("packageName", SDKApplication.getInstance().mApplication.getPackageName() + "");
        return bodyParams;
    }


    /**
     * SDK logout is posted to the activity's UI thread, and the throw happens at once without
     * waiting for it, so the interceptor's current call always fails with an IOException.
     */
    private void logout(String msg) throws IOException {
        SDK.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDK.getInstance().logout();
            }
        });
        throw new IOException("MyTokenInterceptor");
    }

    /**
     * 打印请求
     */
    public static void printRequest(Request request) {
        try {

            Logs.i("Request URL: ", request.url().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Headers headers = request.headers();
        for (String key : headers.names()) {
            Logs.i("Request Headers: ", key, ":", headers.get(key));
        }

        // Only form bodies are listed; a multipart or any other body logs nothing beyond URL and
        // headers.
        if (request.method().equalsIgnoreCase("POST")) {
            @SuppressWarnings("static-access")
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    Logs.i("Request Form Body: ", formBody.name(i), ":", formBody.value(i));
                }
            } else if (body instanceof MultipartBody) {

            }

        } else if (request.method().equalsIgnoreCase("GET")) {
            // For a repeated query name, queryParameter logs only its first value.
            HttpUrl httpUrl = request.url();
            Set<String> keys = httpUrl.queryParameterNames();
            for (String key : keys) {
                Logs.i("Request Query Parameter: ", key, ":", httpUrl.queryParameter(key));
            }
        }
    }

    /**
     * 打印返回值
     */
    private void printResponse(Request request, Response response) {
        String respBody = null;
        try {
            Logs.i("On Request URL: ", request.url().toString());
            Logs.i("On Request code: ", response.code());
            // Requesting Long.MAX_VALUE buffers the whole body, and reading a clone of the buffer
            // leaves it unread, so intercept and the caller can still read the same body
            // afterwards.
            BufferedSource source = response.body().source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            respBody = buffer.clone().readUtf8();
        } catch (Exception e) {
            e.printStackTrace();
            // If the body cannot be read, nothing more is logged.
            return;
        }

        try {
            Logs.i("JJYXSDK", respBody);
        } catch (Exception e) {
        }

        //打印整个返回值
        try {
            // For valid JSON only one of this block and the next can succeed; the other's parse
            // error is ignored.
            JSONObject obj = new JSONObject(respBody);
            String jsonStr = obj.toString(4);
            Logs.i(jsonStr);
        } catch (Exception e) {
        }

        //返回值为数组时按数组打印
        try {
            JSONArray obj = new JSONArray(respBody);
            String jsonStr = obj.toString(4);
            Logs.i(System.getProperty("line.separator") + jsonStr);
        } catch (Exception e) {
        }

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request;

        // Empty or null values are dropped here, so they appear neither as headers nor as fields.
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : getPublicPar().entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue()))
                params.put(entry.getKey(), entry.getValue());
        }
        // The call's own headers stay; the common parameters are added where it has none. Header
        // values are URL-encoded, form and query values are encoded by their builders.
        Headers.Builder headers = chain.request().headers().newBuilder();
        // For example, if reInit passed its own token header, that header is kept and no common
        // token header is added, though the common token still goes into the form body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (headers.get(entry.getKey()) == null)
                headers.add(entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        request = chain.request().newBuilder()
                .headers(headers.build())
                .build();

        // Common fields come first and the call's own form fields follow, so a name present in
        // both is sent twice. A body that is not a form, such as the empty one of a call without
        // fields, is replaced by a form holding only the common fields.
        if (request.method().equals("POST")) {
            FormBody.Builder newFormBody = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                newFormBody.add(entry.getKey(), entry.getValue());
            }

            if (request.body() instanceof FormBody) {
                FormBody oldFormBody = (FormBody) request.body();
                for (int i = 0; i < oldFormBody.size(); i++) {
                    newFormBody.add(oldFormBody.name(i), oldFormBody.value(i));
                }
            }

            request = request.newBuilder().method("POST", newFormBody.build()).build();
        } else if (request.method().equals("GET")) {
            //如果是GET请求的话，添加到url后面
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            // The URL keeps its existing query and gains one parameter per common value.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            HttpUrl newRequestUrl = urlBuilder.build();
            request = request.newBuilder().url(newRequestUrl).build();
        }

        // The request is logged after the parameters are added, so the log shows what is actually
        // sent.
        printRequest(request);
        Response response = chain.proceed(request);
        printResponse(request, response);

        // Same buffered-clone read as in printResponse, so the original response can still be
        // returned with its body unread.
        BufferedSource source = response.body().source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();
        String responseBody = buffer.clone().readUtf8();
        BaseResponse baseResponse = null;
        try {
            // A body that is not valid JSON makes Gson throw; the error is ignored and
            // baseResponse stays null.
            baseResponse = new Gson().fromJson(responseBody, BaseResponse.class);
        } catch (Exception e) {
        }
        if (baseResponse == null) { // not JSON: the caller gets the response as it came
            return response;
        }
        // Code 100 leads to a token refresh and exactly one retry. The retry's own code is not
        // examined, so a second 100 reaches the caller as it came.
        if (baseResponse.getCode() == 100) { //code100
            String accessToken = refreshAccessToken(request);
            // Scheme and host are copied from the same URL, so the retry goes to the address of
            // the first attempt.
            HttpUrl.Builder builder = request.url().newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host());

            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.headers(request.headers());
            //添加新的header
            requestBuilder.header("token", accessToken);
            //重建这个request，通过builder.url(newUrl).build()；表单里的token也换成新的
            RequestBody body = request.body();
            // Only form bodies get their token field swapped. The header call above replaces every
            // token header, while a GET keeps the old token in its query string.
            if (body instanceof FormBody) {
                FormBody oldBody = (FormBody) body;
                FormBody.Builder newBody = new FormBody.Builder();
                for (int i = 0; i < oldBody.size(); i++) {
                    newBody.add(oldBody.name(i), "token".equals(oldBody.name(i)) ? accessToken : oldBody.value(i));
                }
                body = newBody.build();
            }
            requestBuilder.method(request.method(), body);
            requestBuilder.url(builder.build());
            Request newRequest = requestBuilder.build();

            printRequest(newRequest);
            Response res = chain.proceed(newRequest);
            printResponse(newRequest, res);
            return res;
        } else if (baseResponse.getCode() == 101) { // code 101
            // Code 101 never returns normally because logout always throws.
            logout(baseResponse.getMessage());
        }

        // Any other code, including success, passes the original response through.
        return response;
    }

    /**
     * Synchronized, so concurrent refreshes on one instance run one after another. A caller
     * arriving within 10000 ms of a successful refresh, such as one that waited at the lock, gets
     * the stored token without a network call.
     */
    public synchronized String refreshAccessToken(Request request) throws IOException {
        if (System.currentTimeMillis() - lastRefreshTime < 10000) {
            return SDK.getInstance().getUser().getToken();
        }
        try {
            User user = SDK.getInstance().getUser();
            String appId = "" + SDKParams.getInstance(SDKApplication.getInstance().mApplication).getAppId();
            String secrect = user.getSecrect();
            // The refresh token is the eight characters at positions 16 to 23 of the MD5 string of
            // uid, appId twice and the getSecrect value, followed by the current token.
            String oldRefreshToken = MD5.getMD5(user.getUid() + appId + appId + secrect).substring(16, 24) + user.getToken();
            RequestBody body = new FormBody.Builder()
                    .add("appid", appId)
                    .add("refresh_token", oldRefreshToken)
                    .build();
            // A new client has no interceptors, so this call does not pass back through intercept
            // and carries none of the common parameters.
            OkHttpClient client = new OkHttpClient();
            URL hostUrl = new URL(SDKParams.getInstance().getServerUrl());
            // Resolved relative to the server URL: with a trailing slash the path is appended, and
            // without one it replaces the last path segment.
            URL finalUrl = new URL(hostUrl, "oauth2/refreshtoken");
            String newUrl = finalUrl.toString();
            Request refreshRequest = new Request.Builder().url(newUrl).post(body).build();
            printRequest(refreshRequest);
            Response response = client.newCall(refreshRequest).execute();
            printResponse(refreshRequest, response);
            String responseStr = response.body().string();
            Logs.i("refreshAuth");
            Logs.i(responseStr);
            Type refreshLoginType = new TypeToken<BaseResponse<LoginBean>>() {
            }.getType();
            BaseResponse<LoginBean> responseObj = new Gson().fromJson(responseStr, refreshLoginType);
            if (responseObj.isSuccess()) {
                LoginBean loginBean = responseObj.getResult();
                SDK.getInstance().setLoginBean(loginBean);
                // The returned user is decrypted with the new secret. The stored user with that
                // uid then gets the new secret and token and is saved, so later getPublicPar calls
                // send the new token.
                String decryptUserJson = EnDeHelp.userDe(loginBean.getUser(), loginBean.getSecrect());
                User newUser = new Gson().fromJson(decryptUserJson, User.class);
                Logs.i("刷新Token用户", newUser.getUid());
                User ourUser = UserLoginManager.getInstance().findUser(SDKApplication.getInstance().mApplication, newUser.getUid());
                ourUser.setSecrect(loginBean.getSecrect());
                ourUser.setToken(newUser.getToken());
                SDK.getInstance().setUser(ourUser);
                UserLoginManager.getInstance().saveUser(SDKApplication.getInstance().mApplication, ourUser);
                // Set only after success, so a failed refresh does not open the ten-second window.
                lastRefreshTime = System.currentTimeMillis();
                return newUser.getToken();
            } else {
                // A rejected refresh logs out, and logout throws, so the caller of intercept sees
                // an IOException.
                logout(responseObj.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, including the one from logout, is logged and rethrown to
            // intercept's caller.
            throw e;
        }
        return "";
    }


}
