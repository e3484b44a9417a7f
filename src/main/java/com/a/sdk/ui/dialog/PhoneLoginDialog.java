/*
 * Hosts a PhoneLoginLayout and wires its phone field, code field, send-code button and country
 * picker into a phone-plus-code login form. The constructor adds the layout first, then initView
 * copies its child views into fields and initOnClick attaches listeners, so those fields are set
 * only once construction finishes. Every edit in either field runs refreshUI, which passes the
 * phone text to the send-code button and enables or disables the login button. A click either
 * hands the trimmed phone and code to LoginModel.phoneLogin or opens a new register or
 * find-password dialog.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.sdk.bean.CountryCodeBean;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.mvc.model.LoginModel;
import com.a.sdk.ui.mypageview.PhoneLoginLayout;
import com.a.sdk.ui.view.JJButton;
import com.a.sdk.ui.view.JJTextWatcher;
import com.a.sdk.ui.view.SelectCountryCodeView;
import com.a.sdk.ui.widget.JJSendCodeButton;

public class PhoneLoginDialog extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    public EditText mEtphone, mEtCode;
    private JJButton mBtGoLogin;
    public JJSendCodeButton jjSendCodeButton;
    public SelectCountryCodeView mSelectCountryCodeView;

    private PhoneLoginLayout phoneLoginLayout;
    public LoginModel mLoginModel;
    public View mRegister;
    public TextView mFindPass;

    public PhoneLoginDialog(Context context) {
        super(context);
        mContext = context;
        mLoginModel = new LoginModel();
        // The layout has to exist before initView runs, because initView reads its public child
        // fields.
        phoneLoginLayout = new PhoneLoginLayout(mContext);
        addView(phoneLoginLayout);
        initView(context);
    }

    private void initOnClick() {
        mBtGoLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mFindPass.setOnClickListener(this);
        mEtphone.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);
    }

    private void initView(Context context) {
        jjSendCodeButton = phoneLoginLayout.sendCodeButton;
        jjSendCodeButton.setType("login");
        jjSendCodeButton.setButtonSendMethod(0);
        mSelectCountryCodeView = phoneLoginLayout.selectCountryCodeView;
        // Picking a country stores that country's code on the send-code button, so the form itself
        // never holds the country code.
        mSelectCountryCodeView.setSelectListener(new PublicBean<CountryCodeBean>() {
            @Override
            public void onCallback(CountryCodeBean obj) {
                jjSendCodeButton.setCountryCode(obj.getCode());
            }
        });
        mEtphone = phoneLoginLayout.editTextPhone;
        mEtCode = phoneLoginLayout.editTextCode;
        mBtGoLogin = phoneLoginLayout.button;
        mFindPass = phoneLoginLayout.forgotPasswordTextView;
        mRegister = phoneLoginLayout.registerTextView;
        // Listeners are attached only after every field above is assigned; calling this earlier
        // would hit null views.
        initOnClick();
    }

    public TextWatcher textWatcher = new JJTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            refreshUI();
        }
    };

    /**
     * The login button is enabled only when the phone has at least 4 characters and the code has
     * at least 1, counted untrimmed. For example, "1234" with an empty code stays disabled, and
     * "1234" with "5" enables it. The phone is also pushed to the send-code button on every edit.
     */
    private void refreshUI() {
        invalidate();
        boolean phoneLongEnough = mEtphone.getText().length() >= 4;
        String phoneNumber = mEtphone.getText().toString();
        jjSendCodeButton.setPhoneNumberOrEmail(phoneNumber);
        boolean codeEntered = mEtCode.getText().toString().length() >= 1;
        mBtGoLogin.setEnabled(phoneLongEnough && codeEntered);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBtGoLogin.getId()) {
            // Input is trimmed here although the gate counted raw length. So "   1" plus a code
            // passes the gate but sends "1" as the phone.
            String phone = mEtphone.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            mLoginModel.phoneLogin(mContext, phone, code);
        } else if (v.getId() == mRegister.getId()) {
            // A new dialog instance is created and shown on each click. This view is left as it
            // is.
            new RegisterTabDialog(mContext).show();
        } else if (v.getId() == mFindPass.getId()) {
            new FindPassTabDialog(mContext).show();
        }
    }
}
