/*
 * Shows a full-screen splash image from the app's assets, then after one second starts the
 * activity class named by the JJYX_GAME_CP_LAUNCHER manifest meta-data. If the launching intent
 * carries an "Order" extra, a ZFFragment replaces the splash at once and the timer is cancelled
 * before it fires, so the launcher is not started. Live instances sit in a static list so
 * killAllActivity can finish them all, and finish() both cancels the pending timer and drops the
 * instance from that list.
 */
package com.a.sdk.ui.a;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.a.sdk.ui.fragment.JJBaseFragment;
import com.a.sdk.ui.fragment.ZFFragment;
import com.a.sdk.utils.AndroidManifestUtil;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.rxjava.MyObserver;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends FragmentActivity {
    /**已创建的闪屏页实例，killAllActivity 时统一关闭*/
    public static List<SplashActivity> containerActivitys = new CopyOnWriteArrayList<>();
    private Activity mActivity;
    public Bundle mBundle;
    /**
     * Handle to the one-second launch timer; set to null once addFragment or finish disposes it.
     */
    private Disposable disposable;
    private JJBaseFragment fragment;
    /**
     * Value of the "Order" extra; null when the intent has no extras or no such key.
     */
    private Serializable mOrder;

    private void delayedToMain() {
        String JJYX_GAME_CP_LAUNCHER = AndroidManifestUtil.getApplicationMetaData(this, "JJYX_GAME_CP_LAUNCHER", String.class);
        Logs.i("JJYX_GAME_CP_LAUNCHER", JJYX_GAME_CP_LAUNCHER);

        // onSubscribe runs synchronously on the thread calling subscribe, here the main thread
        // from onCreate, before the timer starts; onNext is delivered on the main thread after one
        // second.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                        // 带有订单信息时显示支付界面
                        if (mOrder != null) {
                            Logs.i("delayedToMain onSubscribe", Thread.currentThread().getName());

                            ZFFragment zfFragment = new ZFFragment();
                            // addFragment disposes the disposable stored just above, so with an
                            // order present onNext never runs and the game launcher is not opened.
                            addFragment(zfFragment);
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Logs.i("startActivity", JJYX_GAME_CP_LAUNCHER);
                        Intent intent = new Intent();
                        intent.setClassName(SplashActivity.this, JJYX_GAME_CP_LAUNCHER);
                        SplashActivity.this.startActivity(intent);
                    }
                });
    }

    public static void killAllActivity() {
        // The list is a CopyOnWriteArrayList, so the loop walks a snapshot and finish() removing
        // each entry does not disturb it.
        for (SplashActivity activity : containerActivitys) {
            activity.finish();
        }
    }

    public void addFragment(Fragment fragment) {
        Logs.i("addFragment");

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // The cast throws ClassCastException unless the argument is a JJBaseFragment, which
        // onBackPressed relies on.
        this.fragment = (JJBaseFragment) fragment;

        // A new container with a generated id replaces the splash image as the whole content view,
        // and the fragment is added into it by that id.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(View.generateViewId());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Hands the launching intent's extras, order included, to the fragment; this may be null
        // when the intent had none.
        fragment.setArguments(mBundle);

        setContentView(frameLayout);
        getSupportFragmentManager()
                .beginTransaction()
                .add(frameLayout.getId(), fragment)
                .commit();
    }

    @Override
    public void finish() {
        // Cancels a pending launch so the game activity isn't started after this screen closes.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.finish();
        containerActivitys.remove(this);
    }

    @Override
    public void onBackPressed() {
        // Back is let through only when the fragment returns true; on the plain splash screen,
        // with no fragment, back does nothing.
        if (fragment != null && fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logs.i("onCreate");

        mActivity = this;
        containerActivitys.add(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }

        
        Intent intent = getIntent();
        try {
            // Extras are read before super.onCreate. With no extras mBundle is null,
            // getSerializable throws, the exception is caught and mOrder stays null.
            mBundle = intent.getExtras();
            mOrder = mBundle.getSerializable("Order");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

        try {
            AssetManager am = getAssets();
            // If the asset is missing or unreadable, the exception is caught and no content view
            // is set, but the launch timer still runs.
            InputStream is = am.open("unity_static_splash.png");
            Bitmap image = BitmapFactory.decodeStream(is);
            is.close();
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageDrawable(new BitmapDrawable(getResources(), image));
            setContentView(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        delayedToMain();
    }
}
