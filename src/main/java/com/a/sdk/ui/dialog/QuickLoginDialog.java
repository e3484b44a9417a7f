/*
 * Shows a non-cancelable dialog with the last user's name and, 2000 ms after construction, runs
 * LoginModel.quickLogin for that user unless the user taps the switch-account view first. The
 * Handler ties the pending login to this dialog so the switch handler can cancel it before it
 * fires.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.sdk.SDK;
import com.a.sdk.bean.User;
import com.a.sdk.mvc.model.LoginModel;
import com.a.sdk.ui.mypageview.QuickLoginLayout;

public class QuickLoginDialog extends BaseDialog implements View.OnClickListener {

    private LoginModel mLoginModel;
    public QuickLoginLayout mContentView;
    public TextView mTvName, mTvSwitch;
    private Handler handler;

    public QuickLoginDialog(Context context, final User lastUser) {
        super(context);
        // Not cancelable, so back or an outside tap cannot dismiss it; only the switch view or the
        // delayed login path moves on.
        setCancelable(false);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView = new QuickLoginLayout(context);
        setContentView(mContentView);
        mLoginModel = new LoginModel();

        mTvName = mContentView.textView2;
        mTvSwitch = mContentView.switchAccountButton;
        mTvSwitch.setOnClickListener(this);
        // lastUser must be non-null, because it is read here and again inside the delayed task.
        mTvName.setText(lastUser.getUsername());

        // A Handler created with no arguments uses the current thread's Looper, so this
        // constructor must run on a thread that has one, such as the main thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoginModel.quickLogin(mContext, lastUser);
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTvSwitch.getId()) {
            // cancel the pending automatic login
            handler.removeCallbacksAndMessages(null);
            // The quick-login flag is turned off and this dialog is dismissed before SDK.login()
            // is called.
            SDK.getInstance().setQuickLogin(false);
            dismiss();
            SDK.getInstance().login();
        }
    }
}
