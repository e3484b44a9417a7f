/*
 * Shows a non-cancelable password-recovery dialog with two tabs, email and phone, whose panels are
 * built once and swapped into one container. Both tabs share onClick, which resets both to the
 * unselected colour with hidden indicators, empties the container, then highlights the clicked tab
 * and adds its panel. The constructor ends by clicking the first tab, so the email panel is the
 * starting state. The back arrow only dismisses the dialog.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.sdk.ui.mypageview.FindPassTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FindPassTabDialog extends BaseDialog implements View.OnClickListener {

    private FindPassTabLayout mContentView;
    private FindPassForEMailView mFindPassForEMailView;
    private FindPassForPhoneView mFindPassForPhoneView;
    private FrameLayout mContainer;
    private TextView mTab1;
    private TextView mTab2;
    private View mIndicator1, mIndicator2;

    public FindPassTabDialog(Context context) {
        super(context);
        // With cancelling turned off, the back arrow's dismiss below is how this dialog closes.
        setCancelable(false);
        // The height follows the content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mContentView = new FindPassTabLayout(context);
        setContentView(mContentView);

        //找回密码-邮箱
        mFindPassForEMailView = new FindPassForEMailView(mContext);
        //找回密码-手机
        mFindPassForPhoneView = new FindPassForPhoneView(mContext);

        mContainer = mContentView.containerFrameLayout;

        mTab1 = mContentView.textView1;
        mTab2 = mContentView.textView2;

        mIndicator1 = mContentView.indicator1;
        mIndicator2 = mContentView.indicator2;

        //返回按钮
        mContentView.arrowLeftView.setOnClickListener(new View.OnClickListener() {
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

        //默认第一个
        mTab1.performClick();
    }

    @Override
    public void onClick(View v) {
        mTab1.setTextColor(Color.parseColor("#959292"));
        mTab2.setTextColor(Color.parseColor("#959292"));

        mIndicator1.setVisibility(View.GONE);
        mIndicator2.setVisibility(View.GONE);
        // The container is emptied before adding because a view can have only one parent, and
        // clicking the already selected tab re-adds the same panel instance.
        mContainer.removeAllViews();

        // An id matching neither tab leaves both tabs unselected and the container empty.
        int id = v.getId();
        if (id == mTab1.getId()) {
            //选中tab1
            mTab1.setTextColor(Color.parseColor("#FF9800"));
            mIndicator1.setVisibility(View.VISIBLE);
            mContainer.addView(mFindPassForEMailView);
        } else if (id == mTab2.getId()) {
            //选中tab2
            mTab2.setTextColor(Color.parseColor("#FF9800"));
            mIndicator2.setVisibility(View.VISIBLE);
            mContainer.addView(mFindPassForPhoneView);
        }
    }
}
