/*
 * Shows a name in a top-anchored banner window over an activity and runs it through a fixed
 * sequence. show removes any earlier banner, builds the view and window params, adds the window
 * and waits for the first layout to read the inner view's height. The banner then slides in over
 * 300 ms, stays 1.5 s, slides back over 300 ms, and after another 1.5 s dismiss removes the
 * window. isAdd records whether the view is attached, and both animations are built from mHeight
 * once per show.
 */
package com.a.sdk.ui.dialog.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.a.sdk.ui.mypageview.TopFloatviewLayout;
import com.a.sdk.utils.Logs;

public class TopFloatviewManager {
    /**
     * True while topFloatview is attached to wm; dismiss checks it so the view is removed only
     * once.
     */
    private boolean isAdd;
    private WindowManager wm;
    private int startWindowParmsY = 90;
    private WindowManager.LayoutParams params;
    private TopFloatviewLayout topFloatview;
    private TextView mTvName;
    private View mAnimView;
    public TranslateAnimation mstartAnimation;
    public TranslateAnimation mResetAnimation;
    /**
     * Stays -1 until onGlobalLayout stores the inner layout's height; both slide distances come
     * from it.
     */
    public int mHeight = -1;
    private Activity mContext;

    /**
     * 恢复
     */
    private void setResettranslation() {
        if (mResetAnimation == null) {
            // Slides from mHeight to -mHeight relative to the view's own position, e.g. a height
            // of 120 goes from 120 to -120. fillAfter keeps the view at the end point.
            mResetAnimation = new TranslateAnimation(0, 0, mHeight, -mHeight);
            mResetAnimation.setFillAfter(true);
        }
        mResetAnimation.setDuration(300);
        mResetAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The handler is bound to the looper of the thread that runs the animation
                // callback, and removes the window 1500 ms after the slide-back ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnimView.startAnimation(mResetAnimation);
    }

    /**
     * 移动
     */
    private void translation() {
        if (mstartAnimation == null) {
            // Slides from -mHeight to mHeight, e.g. a height of 120 starts 120 above the laid-out
            // position and ends 120 below it.
            mstartAnimation = new TranslateAnimation(0, 0, -mHeight, mHeight);
            mstartAnimation.setFillAfter(true);
        }
        mstartAnimation.setDuration(300);
        mstartAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible only now, because show hid it so it would not flash at
                // its laid-out position.
                mAnimView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The banner holds for 1.5 s before the slide back starts.
                        setResettranslation();
                    }
                }, 1500);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnimView.startAnimation(mstartAnimation);
    }

    public void dismiss() {
        if (isAdd) {

            wm.removeViewImmediate(topFloatview);
            // Clearing the animations makes the next show build new ones from the newly measured
            // height.
            mstartAnimation = null;
            mResetAnimation = null;
            isAdd = false;
        }
    }

    public void initView() {
        topFloatview = new TopFloatviewLayout(mContext);
        mAnimView = topFloatview.innerLayout;
        mTvName = topFloatview.textView2;
        params = new WindowManager.LayoutParams();
        // An application window attached to the activity's window.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        //不可触，不聚焦
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
    }


    public void show(Activity activity, String name) {
        // A banner still showing is taken down first, so only one is ever added.
        dismiss();
        mContext = activity;
        initView();
        if (mTvName == null) {
            if (topFloatview != null) {
                mTvName = topFloatview.textView1;
            }

        }
        mTvName.setText(name);
        if (!isAdd) {
            // The WindowManager is taken from the activity it is shown on now.
            wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.addView(topFloatview, params);
            isAdd = true;
        }
        mAnimView.setVisibility(View.INVISIBLE);
        ViewTreeObserver vto = mAnimView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the height is read and the animation started
                // once per show.
                mAnimView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = mAnimView.getHeight();
                Logs.i("mHeight", mHeight);
                translation();
            }
        });


    }
}
