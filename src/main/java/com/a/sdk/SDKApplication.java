/*
 * An Application subclass that, when the process starts, sets up crash reporting, a global RxJava
 * error handler, and AppsFlyerManager with a dev key from SDKParams. Each framework callback
 * calls, after super, an overload that takes the Application. A subclass can hook in by overriding
 * that overload.
 */
package com.a.sdk;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.a.sdk.config.SDKParams;
import com.a.sdk.manager.AppsFlyerManager;
import com.a.sdk.manager.BuglyManager;
import com.a.sdk.utils.Logs;

import java.io.IOException;

public class SDKApplication extends Application{

    public Application mApplication;

    /**
     * Created lazily by getInstance; onCreate(Application) stores the running application in this
     * instance's mApplication.
     */
    private static SDKApplication mJJYXSDKApplication = null;

    public static SDKApplication getInstance() {

        if (mJJYXSDKApplication == null) {
            mJJYXSDKApplication = new SDKApplication();
        }
        return mJJYXSDKApplication;
    }
    
    public void attachBaseContext(Application application, Context context) {}
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        attachBaseContext(this,base);
    }
    
    public void onConfigurationChanged(Application application, Configuration newConfig) {}
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigurationChanged(this,newConfig);
    }

    public void onCreate(Application application) {
        super.onCreate();
        getInstance().mApplication = application;
        BuglyManager.getInstance().init(application);
        // Installed before AppsFlyerManager starts, so errors that RxJava cannot deliver from then
        // on go to the handler below.
        setRxJavaErrorHandler();
        String afDevKey = SDKParams.getInstance(application).getAfDevKey();
        AppsFlyerManager.getAppsFlyerManager().init(application, afDevKey );
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onCreate(this);
    }


    private void setRxJavaErrorHandler() {
        // Every error is printed first. I/O and interruption errors are then dropped.
        // Null-pointer, illegal-argument and illegal-state errors go to the current thread's
        // uncaught-exception handler. Any other error is only logged.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                e.printStackTrace();
                if (e instanceof UndeliverableException) {
                    Logs.i("UndeliverableException=" + e.getCause());//订阅者已取消，错误无法投递
                } else if (e instanceof IOException) {
                    //忽略IO异常
                } else if (e instanceof InterruptedException) {
                    //忽略线程中断异常
                } else if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    //空指针或参数异常，交给线程的未捕获异常处理器
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                } else if (e instanceof IllegalStateException) {
                    //状态异常，交给线程的未捕获异常处理器
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                } else {
                    Logs.i("unknown exception=" + e);
                }
            }
        });
    }
}
