package com.a.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AndroidManifestUtil {

    /**
     * The application's meta-data value for key, or null when there is none. A number asked for as
     * String comes back as its text.
     */
    public static <T> T getApplicationMetaData(Context context, String key, Class<T> type) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            if (value != null && type == String.class) {
                value = String.valueOf(value);
            }
            return type.cast(value);
        } catch (PackageManager.NameNotFoundException e) {
            Logs.e("meta-data not read", key, e);
            return null;
        }
    }
}
