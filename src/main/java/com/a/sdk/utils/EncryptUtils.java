/*
 * Delegates to MD5.getMD5, giving the lower-case hex MD5 of UTF-8 text.
 */
package com.a.sdk.utils;

public class EncryptUtils {

    public static String getMD5(String text) {
        return MD5.getMD5(text);
    }
}
