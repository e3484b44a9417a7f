/*
 * Passes a click on to onNoDulicateClick only when more than 600 ms have passed since the last
 * accepted click. Rejected clicks leave the stored time unchanged.
 */
package com.a.sdk.ui.dialog.floatwindow;

import android.view.View;

import java.util.Calendar;

public abstract class NoDuplicateClickListener implements View.OnClickListener {
    /**
     * 两次点击按钮之间的点击间隔不能少于600毫秒
     */
    public static final int MIN_CLICK_DELAY_TIME = 600;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDulicateClick(v);
        }
    }

    public abstract void onNoDulicateClick(View v);
}
