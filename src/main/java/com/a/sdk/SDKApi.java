/*
 * A thin facade the game calls instead of SDK. Each call is forwarded to the SDK singleton, mostly
 * wrapped in runOnUiThread, so SDK's dialogs and RxJava chains start on the main thread. init
 * stores the activity that login, logout, gameExit, synchroniGameData, pay and pay2 post through,
 * so init must come first. Lifecycle calls post through the activity they receive. setSDKListener,
 * onActivityResult and onRequestPermissionsResult run directly on the caller's thread.
 */
package com.a.sdk;

import android.app.Activity;
import android.content.Intent;

import com.a.sdk.mvc.interfaces.SDKListener;
import com.a.sdk.open.bean.GameRoleData;
import com.a.sdk.open.bean.PayData;
import com.a.sdk.utils.Logs;

public class SDKApi {

    private static SDKApi mInstance = null;

    /**
     * Set only by init; it is the posting target for the calls that take no activity.
     */
    private Activity mActivity;

    private SDKApi() {

    }

    public static synchronized SDKApi getInstance() {
        if (mInstance == null) {
            mInstance = new SDKApi();
        }
        return mInstance;
    }

    //初始化
    public void init(final Activity activity) {
        this.mActivity = activity;
        // runOnUiThread runs the task at once when already on the main thread and queues it
        // otherwise.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().init(activity);
            }
        });
    }

    /**
     * Not posted, so a listener set on the main thread before init is in place before SDK.init can
     * report.
     */
    public void setSDKListener(final SDKListener sdkListener) {
        SDK.getInstance().setSDKListener(sdkListener);
    }

    public void login() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().login();
            }
        });
    }

    public void logout() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().logout();
            }
        });
    }

    public void gameExit() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().gameExit();
            }
        });
    }

    public void synchroniGameData(GameRoleData gameRoleData) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().synchroniGameData(gameRoleData);
            }
        });
    }

    public void onStart(final Activity activity) {
        Logs.i("onStart");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().onStart(activity);
            }
        });
    }

    public void onResume(final Activity activity) {
        Logs.i("onResume");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().onResume(activity);
            }
        });
    }

    public void onPause(final Activity activity) {
        Logs.i("onPause");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().onPause(activity);
            }
        });
    }

    public void onStop(final Activity activity) {
        Logs.i("onStop");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().onStop(activity);
            }
        });
    }

    public void onDestroy(final Activity activity) {
        Logs.i("onDestroy");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().onDestroy(activity);
            }
        });
    }

    /**
     * Called directly without posting, so the result is handled on whatever thread the game calls
     * from.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.i("onActivityResult");
        SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logs.i("onRequestPermissionsResult");
        SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onCreate(final Activity activity) {
        Logs.i("onCreate");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().onCreate(activity);
            }
        });
    }

    public void onRestart(final Activity activity) {
        Logs.i("onRestart");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().onRestart(activity);
            }
        });
    }


    public void pay(final PayData payData) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().pay(payData);
            }
        });
    }

    public void pay2(final PayData payData) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                SDK.getInstance().pay2(payData);
            }
        });
    }

}
