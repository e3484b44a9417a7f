package com.melmetor.elvatix.utils;

import android.util.Log;

/**
 * The layer's log lines, all under one tag.
 */
public class Logs {
    private static final String TAG = "JJYX";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
