/*
 * Email registration panel, a LinearLayout holding MailRegisterLayout, that sends the email,
 * password and code to LoginModel.emailReg when the register button is clicked. One text watcher
 * on all three fields passes the current email to the send-code button and re-checks the button's
 * enabled state on every edit. The button is enabled only when the email and code are non-empty
 * and the password has at least 6 characters.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.a.sdk.mvc.model.LoginModel;
import com.a.sdk.ui.mypageview.MailRegisterLayout;
import com.a.sdk.ui.view.JJTextWatcher;
import com.a.sdk.ui.widget.JJSendCodeButton;

public class MailRegisterDialog extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private MailRegisterLayout mContentView;
    public EditText mEtMail;
    public EditText mEtPass;
    private JJSendCodeButton jJSendCodeButton;
    public EditText mEtCode;
    public View mRegister;
    public LoginModel mLoginModel;


    public MailRegisterDialog(Context context) {
        super(context);
        mContext = context;

        mLoginModel = new LoginModel();

        mContentView = new MailRegisterLayout(mContext);
        addView(mContentView);

        initView(context);
    }

    private void initOnClick() {
        //事件监听
        mRegister.setOnClickListener(this);
        mEtMail.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);
        mEtPass.addTextChangedListener(textWatcher);
    }

    private void initView(Context context) {
        mEtMail = mContentView.emailEditText;
        mEtCode = mContentView.codeEditText;
        jJSendCodeButton = mContentView.sendCodeButton;
        // The send-code button is configured before the watchers are attached, because the first
        // edit already hands it an address.
        jJSendCodeButton.setType("reg");
        jJSendCodeButton.setButtonSendMethod(1);


        mEtPass = mContentView.passwordEditText;
        this.mRegister = mContentView.registerButton;

        //事件绑定
        initOnClick();
    }


    public TextWatcher textWatcher = new JJTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            mContentView.invalidate();
            //刷新注册按钮状态
            updateRegisterButtonState();

        }
    };

    /*
     * 当文本变化的时候，刷新相关状态
     */
    private void updateRegisterButtonState() {
        //获取邮箱
        String phoneOrEmail = mEtMail.getText().toString();
        //更新发送验证码按钮
        jJSendCodeButton.setPhoneNumberOrEmail(phoneOrEmail);

        String code = mEtCode.getText().toString();
        String passWord = mEtPass.getText().toString();

        //刷新注册按钮状态
        mRegister.setEnabled(phoneOrEmail.length() >= 1 && code.length() >= 1 && passWord.length() >= 6);
    }

    @Override
    public void onClick(View v) {
        // The register button is the only view that uses this listener here.
        int id = v.getId();
        if (id == mRegister.getId()) {
            String mail = mEtMail.getText().toString();
            String pass = mEtPass.getText().toString();
            String code = mEtCode.getText().toString();

            //邮箱注册
            mLoginModel.emailReg(mContext, mail, pass, code);
        }
    }

}
