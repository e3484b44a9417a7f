/*
 * Shows a short text banner at the bottom of an Activity's window through WindowManager. show
 * waits 500 ms, sets the text, adds the view if it is not already attached, and schedules its
 * removal 2500 ms later. isAdd records whether the view is attached, so dismiss and the timer
 * never remove it twice or add it twice. Each Handler is made on the calling thread, so show must
 * be called from a thread with a Looper, normally the UI thread.
 */
package com.a.sdk.ui.dialog.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.a.sdk.ui.mypageview.BottomFloatviewLayout;

public class BottomFloatviewManager {

    private Activity mContext;
    private BottomFloatviewLayout bottomFloatview;
    private WindowManager.LayoutParams params;
    private WindowManager wm;
    private TextView mTvName;
    private boolean isAdd;

    public BottomFloatviewManager(Activity context) {
        mContext = context;
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        initView();
    }

    /**
     * Each show schedules its own removal, so the banner goes 2500 ms after the most recent show
     * that ran before it, unless dismiss removes it first.
     */
    private void translation() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isAdd) {
                    wm.removeViewImmediate(bottomFloatview);
                    isAdd = false;
                }
            }

        }, 2500);
    }

    public void dismiss() {

        if (isAdd) {
            wm.removeViewImmediate(bottomFloatview);
            isAdd = false;
        }
    }

    public void initView() {
        bottomFloatview = new BottomFloatviewLayout(mContext);
        mTvName = bottomFloatview.jjTextView;
        params = new WindowManager.LayoutParams(); //赋值WindowManager&LayoutParam.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION; //设置window type
        params.format = PixelFormat.RGBA_8888; //设置图片格式
        // The banner takes no focus and no touches, so key and touch input pass to the window
        // underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity= Gravity.BOTTOM;
    }

    public void setMessage(String message){
        if (mTvName!=null) mTvName.setText(message);

    }
    public void show(final String message) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The text is set on every call, so a show made while the banner is already
                // visible just replaces the message.
                mTvName.setText(message);
                if (!isAdd) {
                    wm.addView(bottomFloatview, params);
                    isAdd = true;
                }
                translation();
            }
        }, 500);

    }

}
