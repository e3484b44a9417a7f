/*
 * Exit confirmation dialog: its confirm view reports onExitGame and its close view
 * onExitGameCancel to the SDK listener, and either click then dismisses the dialog.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.a.sdk.SDK;
import com.a.sdk.ui.mypageview.ExitGameLayout;

public class ExitGameDialog extends BaseDialog implements View.OnClickListener {
    private ExitGameLayout mContentView;
    public View mBtOk;
    public View mImageColse;

    public ExitGameDialog(Context context) {
        super(context);
        // Not cancelable, so back presses and outside touches don't dismiss it; only the two views
        // end it.
        setCancelable(false);
        // Overrides BaseDialog's full-height default; it takes effect when show() applies the
        // attributes.
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        mContentView = new ExitGameLayout(context);
        setContentView(mContentView);

        mBtOk = mContentView.button;
        mImageColse = mContentView.colseView;
        mBtOk.setOnClickListener(this);
        mImageColse.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        if (v.getId() == mBtOk.getId()) {
            SDK.getInstance().getSDKListener().onExitGame();
        } else if (v.getId() == mImageColse.getId()) {
            SDK.getInstance().getSDKListener().onExitGameCancel();
        }
        dismiss();
    }
}
