/*
 * Base for the SDK's dialogs: a title-less window with a transparent background, sized from the
 * screen and tracked in a static list so only the newest one is visible. Construction marks the
 * window not focusable; show() applies the stored size, gravity and animation attributes, updates
 * visibility and then restores focusability. dismissOtherAllDialog closes every registered dialog
 * except those of one class, on the SDK activity's UI thread.
 */
package com.a.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.a.sdk.SDK;
import com.a.sdk.utils.ConvertUtils;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.ScreenUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every instance joins the static mDialogs list when constructed, moves to its end when shown and
 * leaves it on dismiss(). Only the last entry in that list is kept visible.
 */
public class BaseDialog extends Dialog {
    private int mWidth;
    /**
     * These defaults give full height, centred. Subclasses change them through the setters before
     * show(), because they are applied only there.
     */
    private int mHeight = WindowManager.LayoutParams.MATCH_PARENT;
    private int mGravity = Gravity.CENTER;
    private int mWindowAnimations;
    public LayoutInflater mLayoutInflater;
    public Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mWidth = ConvertUtils.dp2px(SDK.getInstance().getActivity(), 350);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // Width is the shorter screen side less 10 dp; e.g. a 1080 by 2340 screen where 10 dp is
        // 30 px gives 1050.
        mWidth = Math.min(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext)) - ConvertUtils.dp2px(mContext, 10);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The window starts not focusable so showing it doesn't take input focus; show() clears
        // the flag after attributes and visibility are applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        Logs.i("add BaseDialog", getClass().getName());
        mDialogs.add(this);
    }
    
    /**
     * Shared by every instance; CopyOnWriteArrayList lets loops iterate a snapshot while dismiss()
     * removes entries.
     */
    public static List<BaseDialog> mDialogs = new CopyOnWriteArrayList<>();

    public static void dismissAllDialog() {
        dismissOtherAllDialog(null);
    }

    /**
     * cls names a class to spare: only exact class matches are kept, not subclasses, and null
     * dismisses everything.
     */
    public static void dismissOtherAllDialog(Class<? extends BaseDialog> cls) {
        SDK.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.i("JJDialog size ", mDialogs.size());
                for (BaseDialog dialog : mDialogs) {
                    // A null entry ends the whole loop, not just that step, so any dialogs after
                    // it stay open.
                    if (dialog == null) {
                        return;
                    }
                    Logs.i("JJDialog xxx ", dialog.getClass().getName());
                    if (cls != null && dialog.getClass().equals(cls)) {
                        Logs.i("JJDialog dismiss: continue ", dialog.getClass().getName());
                        continue;
                    }
                    try {
                        Logs.i("JJDialog dismiss:", dialog.getClass().getName());
                        // Each dismiss() removes the dialog from mDialogs and re-runs
                        // setVisibility; an exception from one dialog is printed and the loop goes
                        // on.
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**应用窗口的尺寸、位置、动画等属性*/
    private void setAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        // On API 28 and up, the window is drawn edge to edge under the status bar and into display
        // cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // setSystemUiVisibility replaces the whole flag set, so the flags set above are given
            // again with this one.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        attributes.width = mWidth;
        attributes.height = mHeight;
        attributes.gravity = mGravity;
        attributes.windowAnimations = mWindowAnimations;
        attributes.horizontalMargin = 0;
        attributes.verticalMargin = 0;
        attributes.dimAmount = 0.5f;

        getWindow().setAttributes(attributes);
    }

    @Override public void dismiss() {
        super.dismiss();
        Logs.i("remove BaseDialog ", getClass().getName());
        // After removal, setVisibility makes the new last entry visible again.
        mDialogs.remove(this);
        setVisibility();
    }

    public int getGravity() {
        return mGravity;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getWindowAnimations() {
        return mWindowAnimations;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setVisibility() {
        // List order is show order (construction order for dialogs not yet shown). The last one
        // stays visible and the rest are GONE.
        for (int i = 0; i < mDialogs.size(); i++) {
            BaseDialog dialog = mDialogs.get(i);
            Logs.i("\u68e7\u4e2d\u7684JJDialog", dialog.getClass().getName());
            // getDecorView creates the decor of a dialog that was constructed but never shown, so
            // that dialog can be hidden too.
            View decorView = dialog.getWindow().getDecorView();
            if (i == mDialogs.size() - 1) {
                decorView.setVisibility(View.VISIBLE);
            } else {
                decorView.setVisibility(View.GONE);
            }
        }
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setWindowAnimations(int windowAnimations) {
        this.mWindowAnimations = windowAnimations;
    }

    @Override public void show() {
        super.show();
        // Removing and then re-adding moves this dialog to the end even if it was shown before,
        // making it the visible one.
        mDialogs.remove(this);
        mDialogs.add(this);
        // Applied after super.show() on every show, so size and gravity set before show() take
        // effect each time.
        setAttributes();
        setVisibility();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }
}
