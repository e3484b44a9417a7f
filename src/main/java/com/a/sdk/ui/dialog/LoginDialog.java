/*
 * Account-and-password login panel, a LinearLayout meant to sit inside another view's container,
 * that fills its fields from the last saved user and sends the entered values to LoginModel.login.
 * One text watcher on both fields enables the login button only when the username has at least 5
 * characters and the password at least 6. The other clickable views open the register dialog, the
 * find-password dialog, or a dropdown of saved users whose pick fills both fields and closes the
 * dropdown, with the arrow rotated while the dropdown is open.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.a.sdk.bean.PublicBean;
import com.a.sdk.bean.User;
import com.a.sdk.manager.UserLoginManager;
import com.a.sdk.mvc.model.LoginModel;
import com.a.sdk.ui.mypageview.LoginLayout;
import com.a.sdk.ui.popupwindow.UserManagerPopupWindow;
import com.a.sdk.ui.view.JJTextWatcher;
import com.a.sdk.utils.EnDeHelp;

import java.util.List;

public class LoginDialog extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private final LoginModel mLoginModel;
    /**
     * Holds the saved-user dropdown while it is open; a pick from the list closes it and sets this
     * back to null.
     */
    public UserManagerPopupWindow userManagerPopupWindow;
    private LoginLayout loginLayout;
    private EditText mEtPass;
    private EditText mEtUser;
    private View mRegister;
    private View mBtLogin;
    private View mTvFindpass;
    private View mImageShowlist;


    public LoginDialog(Context context) {
        super(context);
        this.mContext = context;
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        loginLayout = new LoginLayout(mContext);
        loginLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.addView(loginLayout);

        // mTextWatcher is a field initializer, so it already exists when initOnClick attaches it
        // here.
        mLoginModel = new LoginModel();
        initOnClick();
    }

    /**
     * 关闭切换窗口
     */
    private void dismissUserManagerPopupWindow() {
        // The null check makes this harmless when no dropdown is open or it has already been
        // closed.
        if (userManagerPopupWindow != null) {
            userManagerPopupWindow.dismiss();
            userManagerPopupWindow = null;
        }
    }

    /**
     * 初始化组件、事件绑定
     */
    private void initOnClick() {
        mEtUser = loginLayout.userEditText;
        mEtPass = loginLayout.passEditText;
        mRegister = loginLayout.registerTextView;
        mBtLogin = loginLayout.loginButton;
        mTvFindpass = loginLayout.findPassTextView;
        mImageShowlist = loginLayout.arrowLeftView;

        mRegister.setOnClickListener(this);
        mTvFindpass.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mImageShowlist.setOnClickListener(this);
        // The watchers are attached before the saved user is filled in, so the setText calls below
        // run refreshUI and the login button starts in the right state.
        mEtUser.addTextChangedListener(mTextWatcher);
        mEtPass.addTextChangedListener(mTextWatcher);

        //补充账号密码
        User user = UserLoginManager.getInstance().getLastUser(mContext);
        if (user != null) {
            mEtUser.setText(user.getUsername());
            if (!TextUtils.isEmpty(user.getPasswd())) {
                // A stored password goes through EnDeHelp.dbPassDe before it is shown; an empty
                // stored password leaves the field blank.
                mEtPass.setText(EnDeHelp.dbPassDe(user.getPasswd()));
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }

    @Override
    public void onClick(View view) {
        int resourceId = view.getId();
        // The four clickable views are told apart by id, and the first matching branch wins.
        if (resourceId == mRegister.getId()) {
            //注册事件
            RegisterTabDialog registerTabDialog = new RegisterTabDialog(mContext);
            registerTabDialog.show();

        } else if (resourceId == mBtLogin.getId()) {
            //普通登录事件
            mLoginModel.login(mContext, mEtUser.getText().toString(), mEtPass.getText().toString());

        } else if (resourceId == mImageShowlist.getId()) {
            //账号列表弹窗
            List<User> allUser = UserLoginManager.getInstance().getAllUser(mContext);
            // With no saved users, the arrow click does nothing and no dropdown appears.
            if (allUser == null || allUser.size() == 0) {
                return;
            }
            userManagerPopupWindow = new UserManagerPopupWindow(mContext, new PublicBean<User>() {
                @Override
                public void onCallback(User bean) {
                    mEtUser.setText(bean.getUsername());
                    //设置密码
                    if (TextUtils.isEmpty(bean.getPasswd())) {
                        mEtPass.setText("");
                    } else {
                        mEtPass.setText(EnDeHelp.dbPassDe(bean.getPasswd()));
                    }
                    // Moves both cursors to the end of the text just filled in.
                    mEtUser.setSelection(mEtUser.getText().length());
                    mEtPass.setSelection(mEtPass.getText().length());
                    //关闭选择弹窗
                    dismissUserManagerPopupWindow();
                }
            });
            //关闭事件监听,为了让箭头旋转
            userManagerPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The dismiss listener fires however the dropdown closes, whether by a pick or
                    // by touching outside, so the arrow always turns back to -90.
                    mImageShowlist.setRotation(-90);
                }
            });

            // The arrow turns to 90 while the list is open, and the dismiss listener turns it
            // back.
            mImageShowlist.setRotation(90);
            // The list drops down just below the username field, aligned to its start edge.
            userManagerPopupWindow.showAsDropDown(mEtUser, 0, 0, Gravity.START);

        } else if (resourceId == mTvFindpass.getId()) {
            //忘记密码跳转事件
            FindPassTabDialog findPassTabDialog = new FindPassTabDialog(mContext);
            findPassTabDialog.show();

        }
    }

    //文本事件变更
    public TextWatcher mTextWatcher = new JJTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            //刷新UI状态
            refreshUI();
        }
    };

    /**
     * 刷新UI状态
     */
    private void refreshUI() {
        // Redraws the panel so that the button's enabled look updates together with the text.
        invalidate();
        String user = mEtUser.getText().toString();
        String pass = mEtPass.getText().toString();
        // For example "admin" (5) with "123456" (6) enables login, while "admi" (4) with the same
        // password disables it.
        mBtLogin.setEnabled(user.length() >= 5 && pass.length() >= 6);

    }
}
