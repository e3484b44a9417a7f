/*
 * A LinearLayout wrapping an AccountRegisterLayout that turns its username and password fields
 * into an account registration request. One text watcher, shared by both fields, re-evaluates
 * whether the register button is enabled after every edit, and a click on that button passes the
 * trimmed values to LoginModel.accountRegister.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.a.sdk.mvc.model.LoginModel;
import com.a.sdk.ui.mypageview.AccountRegisterLayout;
import com.a.sdk.ui.view.JJTextWatcher;

public class AccountRegisterDialog extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    public EditText mEtName;
    public EditText mEtPass;
    public LoginModel mLoginModel;
    public View mBtGoRegiter;

    /**
     * Shared by both edit texts, so a change in either re-checks both.
     */
    public TextWatcher mPassTextWatcher = new JJTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            refreshUI();
        }
    };
    private AccountRegisterLayout mContentView;

    public AccountRegisterDialog(Context context) {
        super(context);
        mContext = context;
        
        mContentView = new AccountRegisterLayout(mContext);
        addView(mContentView);

        mLoginModel = new LoginModel();

        mEtName = mContentView.usernameEditText;
        mEtPass = mContentView.passwordEditText;

        mBtGoRegiter = mContentView.registerButton;
        // Until the first edit, the button keeps whatever enabled state AccountRegisterLayout gave
        // it.
        mBtGoRegiter.setOnClickListener(this);

        mEtName.addTextChangedListener(mPassTextWatcher);
        mEtPass.addTextChangedListener(mPassTextWatcher);
    }

    private void refreshUI() {
        mContentView.invalidate();
        // Lengths are checked trimmed, as onClick sends them, so whitespace-only input keeps the
        // button disabled.
        boolean enabled = mEtName.getText().toString().trim().length() >= 1 && mEtPass.getText().toString().trim().length() >= 1;
        mBtGoRegiter.setEnabled(enabled);
    }

    @Override public void onClick(View v) {
        if (v.getId() == mBtGoRegiter.getId()) {
            String account = mEtName.getText().toString().trim();
            String password = mEtPass.getText().toString().trim();
            // Nothing here reacts to the outcome of this call.
            mLoginModel.accountRegister(mContext, account, password);
        }
    }
}
