/*
 * Tabbed registration dialog that swaps account, mail and phone registration views into one
 * container. All three page views are built once in the constructor and then moved in and out of
 * the container by onClick, so text typed on one tab survives switching away and back. Selecting
 * the first tab is done by simulating a click, which reuses the same path as a user tap.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.a.sdk.ui.mypageview.RegisterTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RegisterTabDialog extends BaseDialog implements View.OnClickListener {
    private RegisterTabLayout mContentView;

    private AccountRegisterDialog mAccountRegisterDialog;
    private MailRegisterDialog mMailRegisterDialog;
    private PhoneRegisterDialog mPhoneRegisterDialog;

    private FrameLayout mContainer;
    private TextView mTab0, mTab1, mTab2;
    private View mIndicator0;
    private View mIndicator1;
    private View mIndicator2;

    public RegisterTabDialog(Context context) {
        super(context);
        setCancelable(false);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView = new RegisterTabLayout(context);
        setContentView(mContentView);

        // These pages are created once and reused; removeAllViews only detaches them, so their
        // field contents persist.
        mAccountRegisterDialog = new AccountRegisterDialog(mContext);
        mMailRegisterDialog = new MailRegisterDialog(mContext);
        mPhoneRegisterDialog = new PhoneRegisterDialog(mContext);

        mContainer = mContentView.containerLayout;
        mTab0 = mContentView.tabTextView0;
        mTab1 = mContentView.tabTextView1;
        mTab2 = mContentView.tabTextView2;
        mIndicator0 = mContentView.indicatorView0;
        mIndicator1 = mContentView.indicatorView1;
        mIndicator2 = mContentView.indicatorView2;


        // The back arrow closes only this dialog; any dialog beneath it stays.
        mContentView.arrowLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTab0.setOnClickListener(this);
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);


        List<Object> pageList = new ArrayList<>();
        pageList.add(new LoginDialog(mContext));
        pageList.add(new PhoneLoginDialog(mContext));

        // Runs onClick for tab 0 so the initial state (colour, indicator, account page) comes from
        // the same code as a user tap.
        mTab0.performClick();
    }

    @Override
    public void onClick(View v) {
        // Every tab is first reset to the unselected colour with its indicator hidden, then only
        // the clicked tab is highlighted.
        mTab0.setTextColor(Color.parseColor("#959292"));
        mTab1.setTextColor(Color.parseColor("#959292"));
        mTab2.setTextColor(Color.parseColor("#959292"));

        mIndicator0.setVisibility(View.GONE);
        mIndicator1.setVisibility(View.GONE);
        mIndicator2.setVisibility(View.GONE);

        // Clearing the container is required because each page view can have only one parent.
        // Adding a page that is still attached would throw IllegalStateException.
        mContainer.removeAllViews();

        // If the clicked view matches no tab ID, the container stays empty and every tab stays
        // unselected.
        if (v.getId() == mTab0.getId()) {
            mTab0.setTextColor(Color.parseColor("#FF9800"));
            mIndicator0.setVisibility(View.VISIBLE);
            mContainer.addView(mAccountRegisterDialog);
        } else if (v.getId() == mTab1.getId()) {
            mTab1.setTextColor(Color.parseColor("#FF9800"));
            mIndicator1.setVisibility(View.VISIBLE);
            mContainer.addView(mMailRegisterDialog);
        } else if (v.getId() == mTab2.getId()) {
            mTab2.setTextColor(Color.parseColor("#FF9800"));
            mIndicator2.setVisibility(View.VISIBLE);
            mContainer.addView(mPhoneRegisterDialog);
        }

    }
}
