/*
 * A LinearLayout around FindPassWordForPhoneLayout that resets a password by phone number. A
 * country-code selector and a text watcher on the phone, code and new password fields keep the
 * send-code button supplied with the chosen code and current number, and the watcher enables
 * confirm only when all three fields are non-empty. A confirm click sends the raw field values
 * through APIModel.resetPassWord, toasts the server message, and on success closes every
 * BaseDialog and starts SDK login.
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
import com.a.sdk.bean.CountryCodeBean;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.net.APIModel;
import com.a.sdk.ui.mypageview.FindPassWordForPhoneLayout;
import com.a.sdk.ui.view.JJTextWatcher;
import com.a.sdk.ui.view.SelectCountryCodeView;
import com.a.sdk.ui.widget.JJSendCodeButton;
import com.a.sdk.utils.JJToastUtils;
import com.a.sdk.utils.rxjava.MyObserver;
import com.a.sdk.utils.rxjava.RxUtils;

public class FindPassForPhoneView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private FindPassWordForPhoneLayout mContentView;
    public EditText mEtphone;
    public EditText mEtPass;
    public EditText mEtCode;
    public View mBtOk;
    /**
     * Shared by all three fields; any edit re-runs updateUI over all of them.
     */
    public TextWatcher textWatcher = new JJTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateUI();
        }
    };
    private SelectCountryCodeView mSelectCountryCodeView;
    private JJSendCodeButton jjSendCodeButton;

    public FindPassForPhoneView(Context context) {
        super(context);
        mContext = context;
        
        mContentView = new FindPassWordForPhoneLayout(mContext);
        addView(mContentView);
        initView(context);
    }

    private void initView(final Context context) {
        mSelectCountryCodeView = mContentView.countryCodeView;

        mEtphone = mContentView.phoneEditText;

        mEtCode = mContentView.codeEditText;
        jjSendCodeButton = mContentView.sendCodeButton;

        //设置发送验证码方式
        jjSendCodeButton.setType("ret");
        // Uses the same type as the email reset view, which passes 1 where this passes 0.
        jjSendCodeButton.setButtonSendMethod(0);

        mEtPass = mContentView.newPassEditText;
        mBtOk = mContentView.button;
        mBtOk.setOnClickListener(this);

        mEtphone.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);
        mEtPass.addTextChangedListener(textWatcher);

        mSelectCountryCodeView.setSelectListener(new PublicBean<CountryCodeBean>() {
            @Override
            public void onCallback(CountryCodeBean info) {
                // Only the send-code button receives the selected code; resetPassWord below takes
                // no country code argument.
                jjSendCodeButton.setCountryCode(info.getCode());
            }
        });
    }

    private void updateUI() {
        mContentView.invalidate();
        String account_name = mEtphone.getText().toString();
        String reset_code = mEtCode.getText().toString();
        String password = mEtPass.getText().toString();

        // Updated on every edit, so a code request goes to the number as currently typed.
        jjSendCodeButton.setPhoneNumberOrEmail(account_name);

        // Lengths are untrimmed: a field of only spaces still enables the button.
        if (account_name.length() >= 1
                && reset_code.length() >= 1
                && password.length() >= 1) {
            mBtOk.setEnabled(true);
        } else {
            mBtOk.setEnabled(false);
        }
    }
    

    @Override
    public void onClick(View v) {

        if (v.getId() == mBtOk.getId()) {
            // Unlike the email view, nothing is trimmed here; all three values are sent exactly as
            // typed.
            String account_name = mEtphone.getText().toString();
            String reset_code = mEtCode.getText().toString();
            String password = mEtPass.getText().toString();
            APIModel.getInstance()
                    .resetPassWord(account_name, password, reset_code)
                    .compose(new RxUtils().applySchedulers(SDK.getInstance().getActivity(), null))
                    .subscribe(new MyObserver<BaseResponse<Object>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<Object> object) {
                            boolean success = object.isSuccess();

                            // The message is toasted for failures and successes alike.
                            JJToastUtils.show(object.getMessage());
                            if (success) {
                                // dismissAllDialog only posts the closing to the UI thread, so
                                // login() starts before those dialogs are gone.
                                BaseDialog.dismissAllDialog();
                                SDK.getInstance().login();
                            }
                        }
                    });
        }
    }
}
