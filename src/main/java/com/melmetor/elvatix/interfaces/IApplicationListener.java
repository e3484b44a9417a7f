package com.melmetor.elvatix.interfaces;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Hooks a channel plugin runs inside the game's Application; JJYXApplication calls them from its
 * own attachBaseContext, onCreate and onConfigurationChanged.
 */
public interface IApplicationListener {

    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Context base, Application application);

    void onProxyConfigurationChanged(Configuration newConfig, Application application);
}
