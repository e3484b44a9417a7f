/*
 * A LinearLayout around FindPassWordForEmailLayout that resets a password by email. A single text
 * watcher on the email, code and new password fields enables the confirm button only when all
 * three are non-empty and hands the current email to the send-code button. A confirm click sends
 * email, password and code through APIModel.eResetPassWord with retry and schedulers applied,
 * toasts the server message, and on success closes every BaseDialog and starts SDK login.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.a.sdk.SDK;
import com.a.sdk.bean.BaseResponse;
import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.net.APIModel;
import com.a.sdk.ui.mypageview.FindPassWordForEmailLayout;
import com.a.sdk.ui.view.JJTextWatcher;
import com.a.sdk.ui.widget.JJSendCodeButton;
import com.a.sdk.utils.JJToastUtils;
import com.a.sdk.utils.rxjava.MyObserver;
import com.a.sdk.utils.rxjava.RetryWithDelay;
import com.a.sdk.utils.rxjava.RxUtils;

public class FindPassForEMailView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private FindPassWordForEmailLayout mContentView;
    public EditText mEtMail;
    public EditText mEtPass;
    public EditText mEtCode;
    public View mBtOk;
    /**
     * Attached to all three fields, so any edit re-checks all of them.
     */
    public TextWatcher mCodeTextWatcher = new JJTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateUI();
        }
    };
    private JJSendCodeButton jjSendCodeButton;

    public FindPassForEMailView(Context context) {
        super(context);
        mContext = context;
        
        mContentView = new FindPassWordForEmailLayout(mContext);
        addView(mContentView);
        initView(context);
    }

    private void initOnClick() {
        mBtOk.setOnClickListener(this);
        mEtMail.addTextChangedListener(mCodeTextWatcher);
        mEtCode.addTextChangedListener(mCodeTextWatcher);
        mEtPass.addTextChangedListener(mCodeTextWatcher);
    }

    private void initView(final Context context) {
        mEtMail = mContentView.emailEditText;

        mEtCode = mContentView.codeEditText;
        jjSendCodeButton = mContentView.sendCodeButton;

        //设置发送验证码方式
        jjSendCodeButton.setType("ret");
        // FindPassForPhoneView uses the same type but passes 0 here.
        jjSendCodeButton.setButtonSendMethod(1);

        mEtPass = mContentView.newPassEditText;

        mBtOk = mContentView.button;
        initOnClick();
    }

    private void updateUI() {
        mContentView.invalidate();

        String mail = mEtMail.getText().toString();
        // Pushed on every edit, so the send-code button holds the latest typed address, untrimmed.
        jjSendCodeButton.setPhoneNumberOrEmail(mail);
        String code = mEtCode.getText().toString();
        String pass = mEtPass.getText().toString();

        // Lengths are untrimmed, so a field holding only spaces counts as filled.
        if (mail.length() >= 1
                && code.length() >= 1
                && pass.length() >= 1) {
            mBtOk.setEnabled(true);
        } else {
            mBtOk.setEnabled(false);
        }
    }

    @Override public void onClick(View v) {

        if (v.getId() == mBtOk.getId()) {
            String mail = mEtMail.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            // Email and code are trimmed before sending; the password is sent exactly as typed.
            String pass = mEtPass.getText().toString();
            APIModel.getInstance()
                    .eResetPassWord(mail, pass, code)
                    .retryWhen(new RetryWithDelay(2, 200))
                    .compose(new RxUtils().applySchedulers(SDK.getInstance().getActivity(), MultilingualManager.getMultilingualManager().getCharacters(1)))
                    .subscribe(new MyObserver<BaseResponse<Object>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<Object> object) {
                            boolean success = object.isSuccess();

                            // The server's message is shown whether or not the reset succeeded.
                            JJToastUtils.show(object.getMessage());
                            if (success) {
                                // dismissAllDialog posts the closing to the SDK activity's UI
                                // thread, so dialogs may still be open when login() is called on
                                // the next line.
                                BaseDialog.dismissAllDialog();
                                SDK.getInstance().login();
                            }
                        }
                    });
        }
    }
}
