package com.melmetor.elvatix;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.elvaTix.plugins.MyApplication;
import com.melmetor.elvatix.interfaces.IApplicationListener;

/**
 * The game's Application base: runs the channel plugin's Application hooks, so the channel is set
 * up before any activity starts.
 */
public class JJYXApplication extends Application {

    private final IApplicationListener pluginApplication = new MyApplication();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JJYXSDK.getInstance().application = this;
        pluginApplication.onProxyAttachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pluginApplication.onProxyCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        pluginApplication.onProxyConfigurationChanged(newConfig, this);
    }
}
