/*
 * Holds shared SDK constants: a debug flag, activity and permission request codes, and the
 * preferences file name.
 */
package com.a.sdk.config;

public class Constant {

    public static boolean DEBUG = true;

    public static int ActivityRequestCode_GOOGLE_LOGIN = 0x2752;

    public static int ActivityRequestCode_WEBVIEW_SELECT_IMAGE = 0x2755;
    public static String SP_NAME = "jjyx_user";

    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 3;

}
