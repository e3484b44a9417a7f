/*
 * Fetches the Google advertising id as an RxJava Observable and caches the last value for getGaid.
 * Without the AD_ID permission it emits an empty string at once. Otherwise the lookup runs on
 * subscription, and any error, or a wait past two seconds, is replaced by emitting the cached
 * value. That value stays empty until a lookup succeeds.
 */
package com.a.sdk.manager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Context;
import android.content.pm.PackageManager;

import com.a.sdk.utils.Logs;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.TimeUnit;

public class GAIDManager {
    private static GAIDManager mGAIDManager;
    private String mGaid = "";

    public static GAIDManager getInstance() {
        if (mGAIDManager == null) {
            mGAIDManager = new GAIDManager();
        }
        return mGAIDManager;
    }

    private GAIDManager() {
    }

    public String getGaid() {
        return mGaid;
    }

    public Observable<String> initGAID(Context context) {
        //com.google.android.gms.permission.AD_ID //google ad权限申明
        if (context.checkCallingOrSelfPermission("com.google.android.gms.permission.AD_ID") != PackageManager.PERMISSION_GRANTED) {
            Logs.i("no ad permission");
            return Observable.just("");
        }

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                    // This call blocks, and no scheduler is set here, so the subscriber decides
                    // which thread runs it.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    mGaid = adInfo.getId();
                    Logs.i("get gaid", mGaid);
                    // Appending an empty string turns a null id into the text null.
                    emitter.onNext(mGaid + "");
                    emitter.onComplete();
                } catch (Exception e) {
                    Logs.e(e.getMessage());
                    emitter.onError(e);
                }
            }
        }).timeout(2, TimeUnit.SECONDS)
                .onErrorResumeNext(Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        Logs.i("GAID", "get err");
                        emitter.onNext(mGaid);
                        emitter.onComplete();
                    }
                }));

    }
}
