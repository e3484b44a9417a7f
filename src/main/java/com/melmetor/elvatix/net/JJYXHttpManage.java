/*
 * Sends url-encoded POST forms through one shared OkHttpClient, which queues each call on its own
 * threads. Both outcomes, a network failure and any HTTP answer, go through deliver, which posts
 * to a main-looper Handler so the listener runs on the main thread. The singleton is created
 * lazily on the first getInstance call.
 */
package com.melmetor.elvatix.net;

import android.os.Handler;
import android.os.Looper;

import com.melmetor.elvatix.interfaces.JJYXHttpListener;
import com.melmetor.elvatix.utils.Logs;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to the layer's server off the main thread and reports the answer on the main
 * thread.
 */
public class JJYXHttpManage {
    private static JJYXHttpManage instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static JJYXHttpManage getInstance() {
        if (instance == null) {
            instance = new JJYXHttpManage();
        }
        return instance;
    }

    /**
     * Sends params as a url-encoded form, with headers (may be null) added to the request. A 2xx
     * answer gives its body to succeed; any other status, or no answer, goes to fail.
     */
    public void post(String url, Map<String, String> params, Map<String, String> headers, final JJYXHttpListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped rather than sent, so {a=1, b=null} posts only a=1.
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addHeader appends, so a repeated name sends several header lines instead of
                // replacing one.
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Logs.i("post " + url + " " + params);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fail text is the exception's toString, meaning its class name and message.
                deliver(listener, false, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status is checked, so a failure message
                // carries it too, for example "HTTP 500 " followed by the body.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    deliver(listener, true, body);
                } else {
                    deliver(listener, false, "HTTP " + response.code() + " " + body);
                }
            }
        });
    }

    /**
     * Called on OkHttp's callback thread. Posting through mainHandler lets listeners update views
     * safely from the main thread.
     */
    private void deliver(final JJYXHttpListener listener, final boolean success, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.succeed(text);
                } else {
                    // Each failure is logged here once, whether it came from onFailure or from a
                    // non-2xx status.
                    Logs.i("post failed: " + text);
                    listener.fail(text);
                }
            }
        });
    }
}
