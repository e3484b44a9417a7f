/*
 * Hosts a PhoneRegisterLayout as a registration form that takes a phone, a password and a
 * verification code. Construction adds the layout, then initView copies its child views, tags the
 * send-code button with type "reg", links the country picker to that button and attaches the
 * listeners. Each edit in any of the three fields invalidates the layout and re-checks whether the
 * register button may be enabled. A click on that button sends the trimmed values to
 * LoginModel.phoneRegiter.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.a.sdk.bean.CountryCodeBean;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.mvc.model.LoginModel;
import com.a.sdk.ui.mypageview.PhoneRegisterLayout;
import com.a.sdk.ui.view.JJTextWatcher;
import com.a.sdk.ui.view.SelectCountryCodeView;
import com.a.sdk.ui.widget.JJSendCodeButton;
import com.a.sdk.utils.Logs;

import java.util.Locale;

public class PhoneRegisterDialog extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    public EditText mEtphone, mEtPass, mEtCode;
    public View mBtGoRegiter;
    private JJSendCodeButton jJSendCodeButton;
    public SelectCountryCodeView mSelectCountryCodeView;

    private PhoneRegisterLayout mContentView;
    public LoginModel mLoginModel;

    public PhoneRegisterDialog(Context context) {
        super(context);
        mContext = context;
        mLoginModel = new LoginModel();
        // The content view must be added before initView, which reads its fields.
        mContentView = new PhoneRegisterLayout(mContext);
        addView(mContentView);

        initView(context);

        // Logs the country code of the device's default locale.
        Logs.i(Locale.getDefault().getCountry());
    }

    private void initView(Context context) {
        mBtGoRegiter = mContentView.registerButton;
        jJSendCodeButton = mContentView.sendCodeButton;
        jJSendCodeButton.setType("reg");
        jJSendCodeButton.setButtonSendMethod(0);
        mEtphone = mContentView.phoneEditText;
        mEtPass = mContentView.passwordEditText;
        mEtCode = mContentView.codeEditText;

        mSelectCountryCodeView = mContentView.countryCodeView;
        // The chosen country's code goes only to the send-code button, not to any field in this
        // form.
        mSelectCountryCodeView.setSelectListener(new PublicBean<CountryCodeBean>() {
            @Override
            public void onCallback(CountryCodeBean obj) {
                jJSendCodeButton.setCountryCode(obj.getCode());
            }
        });
        mBtGoRegiter.setOnClickListener(this);
        // All three fields share one watcher, so an edit in any of them re-runs the same check
        // over all three.
        mEtphone.addTextChangedListener(textWatcher);
        mEtPass.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);
    }

    public TextWatcher textWatcher = new JJTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // The layout is redrawn before the button state is recomputed on each text change.
            mContentView.invalidate();
            updateRegisterButtonState();
        }
    };

    /**
     * Gates the register button. Phone, code and password each need at least one character, and
     * whitespace counts. The phone is also pushed to the send-code button on every edit.
     */
    private void updateRegisterButtonState() {
        String phone = mEtphone.getText().toString();
        String code = mEtCode.getText().toString();
        String pwd = mEtPass.getText().toString();
        jJSendCodeButton.setPhoneNumberOrEmail(phone);
        mBtGoRegiter.setEnabled(phone.length() >= 1 && code.length() >= 1 && pwd.length() >= 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBtGoRegiter.getId()) {
            // Values are trimmed only at submit time, so whitespace-only input can enable the
            // button and then arrive as empty strings. The arguments are passed in the order
            // phone, password, code.
            String phone = mEtphone.getText().toString().trim();
            String pass = mEtPass.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            mLoginModel.phoneRegiter(mContext, phone, pass, code);
        }
    }
}
