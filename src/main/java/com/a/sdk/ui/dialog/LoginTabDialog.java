/*
 * Non-cancelable login dialog with two tabs, account login and phone login, whose panels are built
 * once and swapped into a shared container. Both tabs share onClick, which resets both to white
 * text with hidden underlines, empties the container, then highlights the clicked tab and adds its
 * panel. The constructor ends by clicking the first tab, so account login starts selected. The top
 * arrow dismisses the dialog.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.sdk.ui.mypageview.LoginTabLayout;

import java.util.ArrayList;
import java.util.List;

public class LoginTabDialog extends BaseDialog implements View.OnClickListener {

    private LoginTabLayout loginTabLayout;
    private LoginDialog mLoginDialog;
    private PhoneLoginDialog mPhoneLoginDialog;
    private FrameLayout mContainer;
    private TextView mTab1;
    private TextView mTab2;
    private View mIndicator1, mIndicator2;

    public LoginTabDialog(Context context) {
        super(context);
        setCancelable(false);
        loginTabLayout = new LoginTabLayout(context);
        setContentView(loginTabLayout);

        //账号登录
        mLoginDialog = new LoginDialog(mContext);
        //手机登录
        mPhoneLoginDialog = new PhoneLoginDialog(mContext);

        mContainer = loginTabLayout.tabContentFrameLayout;
        mTab1 = loginTabLayout.tab1TextView;
        mTab2 = loginTabLayout.tab2TextView;
        //下划线
        mIndicator1 = loginTabLayout.indicator1View;
        mIndicator2 = loginTabLayout.indicator2View;

        //左上角箭头监听
        loginTabLayout.arrowTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);

        List<LinearLayout> list = new ArrayList<>();
        list.add(new LoginDialog(mContext));
        list.add(new PhoneLoginDialog(mContext));

        //默认选中账号登录
        mTab1.performClick();
    }

    @Override
    public void onClick(View v) {
        mTab1.setTextColor(Color.WHITE);
        mTab2.setTextColor(Color.WHITE);
        mIndicator1.setVisibility(View.GONE);
        mIndicator2.setVisibility(View.GONE);
        // The current panel is removed first because re-adding a view that still has a parent
        // throws, which would happen when the selected tab is clicked again.
        mContainer.removeAllViews();

        int id = v.getId();
        // An id matching neither tab leaves the container empty with no tab highlighted.
        if (id == mTab1.getId()) {
            //选中tab1
            mTab1.setTextColor(Color.parseColor("#FF9800"));
            mIndicator1.setVisibility(View.VISIBLE);
            mContainer.addView(mLoginDialog);

        } else if (id == mTab2.getId()) {
            //选中tab2
            mTab2.setTextColor(Color.parseColor("#FF9800"));
            mIndicator2.setVisibility(View.VISIBLE);
            mContainer.addView(mPhoneLoginDialog);
        }
    }

}
