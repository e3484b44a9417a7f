/*
 * Loads the host application's icon as a Drawable through its package manager.
 */
package com.a.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class APPUtils {

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }
}
