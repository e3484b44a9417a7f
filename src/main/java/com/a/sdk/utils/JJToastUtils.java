package com.a.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.a.sdk.SDK;

/**
 * Short toasts, posted to the main thread so callers on any thread may show one. The one-argument
 * form shows it on the SDK's activity. Nothing is shown without a context or text.
 */
public class JJToastUtils {

    public static void show(String text) {
        show(SDK.getInstance().getActivity(), text);
    }

    public static void show(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
