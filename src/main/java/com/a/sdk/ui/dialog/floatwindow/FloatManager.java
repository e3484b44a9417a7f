/*
 * A single manager that attaches a draggable floating button (FloatView) to an Activity's window
 * through WindowManager. Tapping the button opens a type-1 WebDialog on the left, loading the init
 * bean's web page. The start position comes from PreferebceManager: x is either the right screen
 * edge or 0, and y is the stored value. showFloatView adds the view once and after that only
 * toggles visibility; hintFloatView hides it; dismisView removes it and clears the singleton so
 * the next getInstance builds a fresh manager.
 */
package com.a.sdk.ui.dialog.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.a.sdk.SDK;
import com.a.sdk.ui.dialog.WebDialog;
import com.a.sdk.utils.ConvertUtils;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.ScreenUtils;

public class FloatManager {

    /**
     * Set on the first getInstance call and cleared only by dismisView, so the Activity passed on
     * that first call stays in use.
     */
    public static FloatManager instance;
    private Activity mContext;
    private WindowManager.LayoutParams windowManagerParams ;
    private WindowManager windowManager;
    private FloatView floatView;

    private boolean isAttachWindow;

    private PreferebceManager mPreferenceManager;

    private boolean isShowing;
    private PopupWindow popupWindow;
    /**
     * Assigned in the instance initializer, which runs before the constructor body, so initView
     * can hand it to floatView.
     */
    private final NoDuplicateClickListener floatViewClick;
    {
        floatViewClick = new NoDuplicateClickListener() {
            @Override
            public synchronized void onNoDulicateClick(View view) {
                Logs.e(floatView.getWidth(), "***");
                floatView.startTimerCount();
                WebDialog dialog = new WebDialog(SDK.getInstance().getActivity(), 1);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setGravity(Gravity.START);
                dialog.setWidth(ScreenUtils.getScreenWidth(mContext)/2+ConvertUtils.dp2px(mContext,24));
                dialog.show();
                // The URL is loaded after show, so the request goes to a dialog whose view is
                // already built.
                dialog.loadUrl( SDK.getInstance().getInitBean().getWebViewUrl());
            }
        };
    }


    private int postDelayedTime = 20;
    private FloatManager(Activity context) {
        mContext = context;
        mPreferenceManager = new PreferebceManager(mContext);
        windowManagerParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        intiManagerParams();
        initView();
    }

    /**
     * A later call with a different Activity still returns the existing instance tied to the first
     * one.
     */
    public static FloatManager getInstance(Activity context) {
        if (instance == null) {
            instance = new FloatManager(context);
        }
        return instance;
    }

    private void initPopView() {
    }

    private void initView() {
        floatView = new FloatView(mContext);
        floatView.setNoDuplicateClickListener(floatViewClick);
        floatView.setWindowManagerParams(windowManager, windowManagerParams, mPreferenceManager);
        initPopView();

    }

    private void intiManagerParams() {
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION; //设置window type
        windowManagerParams.format = PixelFormat.RGBA_8888; //设置图片格式
        // The flags are ORed onto any existing ones. NOT_FOCUSABLE leaves key input with the app,
        // and NOT_TOUCH_MODAL lets touches outside the button reach the window beneath.
        windowManagerParams.flags = windowManagerParams.flags|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                |WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner.
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int maxX = 0;
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Landscape takes the longer side and portrait the shorter, so maxX is the screen width
        // either way. For 1080×2340, portrait gives 1080 and landscape 2340. Any other orientation
        // leaves 0.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maxX = Math.max(height, width);
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            maxX = Math.min(height, width);
        }
        // When the stored side is left, x becomes 0; the chosen x is written back to preferences.
        if (!mPreferenceManager.isDisplayRight()) {
            maxX = 0;
        }
        windowManagerParams.x = maxX; //设置图片悬浮在屏幕上开始的x,y坐标.
        windowManagerParams.y = (int) mPreferenceManager.getFloatY();
        mPreferenceManager.setFloatX(maxX);
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT; //设置图片宽和高.
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Logs.i("SDK_INT",Build.VERSION.SDK_INT);
        // From API 28, the window may extend into the display cutout on short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            windowManagerParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * The view is removed only if it was attached, and the state is reset only when both the
     * window manager and the view exist. Clearing instance makes the next getInstance build a new
     * manager and FloatView.
     */
    public void dismisView() {
        if (windowManager != null && floatView != null) {
            if (isAttachWindow) {
                windowManager.removeViewImmediate(floatView);
            }
            floatView = null;
            isShowing = false;
            isAttachWindow = false;
            instance = null;
        }
    }


    public Boolean mIsShowing;
    public void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * The button is hidden with GONE only while it is shown; an open popup is dismissed but kept;
     * the timer is always cancelled.
     */
    public void hintFloatView() {
        if (isShowing) {
            Logs.i("hintFloatView GONE");
            floatView.setVisibility(View.GONE);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        floatView.cancelTimerCount();
    }

    /**
     * The first call adds the view to the window; later calls make the attached view visible
     * again. Cancelling before starting restarts the timer count from the beginning.
     */
    public void showFloatView() {
        if (!isAttachWindow) {
            Logs.i("showFloatView addView");
            windowManager.addView(floatView, windowManagerParams);
            isAttachWindow = true;
        } else {
            Logs.i("showFloatView VISIBLE");
            floatView.setVisibility(View.VISIBLE);
        }
        isShowing = true;
        floatView.cancelTimerCount();
        floatView.startTimerCount();
    }

}
