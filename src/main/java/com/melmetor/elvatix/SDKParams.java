package com.melmetor.elvatix;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The layer's own settings: the key=value asset CONFIG_FILE (app id, channel, version, its
 * server's URLs and the agreement pages).
 */
public class SDKParams {
    static final String CONFIG_FILE = "jjyx_config.properties";

    private final Properties properties = new Properties();

    SDKParams(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("the layer's settings " + CONFIG_FILE + " can't be read", e);
        }
    }

    /**
     * The value of key, or null when the settings don't name it.
     */
    public String getString(String key) {
        return properties.getProperty(key);
    }
}
