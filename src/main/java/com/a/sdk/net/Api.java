/*
 * Holds one shared Retrofit instance built on OkHttp and hands out ApiService proxies through
 * create. The instance is made lazily with double-checked locking. reCreate can rebuild Retrofit
 * with the server url current at that moment.
 */
package com.a.sdk.net;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.a.sdk.SDK;
import com.a.sdk.config.SDKParams;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Api {

    private static volatile Api instance = null;
    private Retrofit retrofit;

    private Api() {
        reCreate();
    }


    /**
     * volatile on instance lets the unlocked first check see a fully built Api.
     */
    public static Api getInstance() {
        if (instance == null) {
            synchronized (Api.class) {
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public void reCreate() {
        // Connect, read and write each time out after 7 s, and failed connections are retried.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(7000, TimeUnit.MILLISECONDS)
                .readTimeout(7000, TimeUnit.MILLISECONDS)
                .writeTimeout(7000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggingInterceptor())
                .retryOnConnectionFailure(true)
                //加入DNS预解析
                .dns(new Dns() {
                    // Every hostname resolves to SDK's prepared address list, whatever name is
                    // asked for.
                    @Override
                    public List<InetAddress> lookup(String hostname) {
                        return SDK.getInstance().getHostDnsInetAddress();
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(SDKParams.getInstance().getServerUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


}
