/*
 * Reads a whole app asset into memory and decodes it as UTF-8 text, logging the failure and
 * returning null when the asset can't be opened or read.
 */
package com.a.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SDKFileUtils {

    /**
     * The whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String getAssetPropStr(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4096-byte chunks until read returns -1, so a 10000-byte asset takes reads
            // of 4096, 4096 and 1808 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logs.e("asset not read", fileName, e);
            return null;
        }
    }
}
