/*
 * Non-cancelable agreement dialog that shows an AppTipBean's name as the title and its HTML
 * content as the body. Tapping agree reports true to the caller's callback and closes all dialogs.
 * Tapping exit closes all dialogs, then after a 300 ms timer finishes the SDK's activity and ends
 * the process.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a.sdk.SDK;
import com.a.sdk.bean.AppTipBean;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.ui.mypageview.UserAgreementDialogLayout;
import com.a.sdk.utils.ConvertUtils;
import com.a.sdk.utils.rxjava.PublicRxTimer;

public class UserAgreementDialog extends BaseDialog implements View.OnClickListener {

    private UserAgreementDialogLayout mContentView;

    private TextView mTitle, mText, mExit, mOK;
    private PublicBean<Boolean> mPublicBean;
    private ScrollView mScrollView;

    public UserAgreementDialog(Context context, AppTipBean appTipBean, PublicBean<Boolean> bean) {
        super(context);
        setCancelable(false);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is fixed at 330 dp, converted to pixels for the current screen density.
        setWidth(ConvertUtils.dp2px(mContext, 330));
        mContext = context;
        mPublicBean = bean;
        mContentView = new UserAgreementDialogLayout(mContext);
        setContentView(mContentView);
        mTitle = mContentView.titleTextView;
        mText = mContentView.contentTextView;
        mExit = mContentView.exitTextView;
        mOK = mContentView.agreeTextView;
        mExit.setOnClickListener(this);
        mOK.setOnClickListener(this);

        mTitle.setText(appTipBean.getName());
        // The content is parsed as HTML. LinkMovementMethod is needed so that links inside the
        // HTML respond to taps.
        mText.setText(Html.fromHtml(appTipBean.getContent()));
        mText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == mExit.getId()) {
            // Dialogs are dismissed first, and the activity finish and System.exit(1) run only
            // when the 300 ms timer emits.
            BaseDialog.dismissAllDialog();

            PublicRxTimer rxTimer = new PublicRxTimer();
            rxTimer.timer(300, new PublicRxTimer.RxAction() {
                @Override
                public void onNext(long number) {
                    SDK.getInstance().getActivity().finish();
                    System.exit(1);
                }

                @Override
                public void onComplete() {
                }
            });
        } else if (i == mOK.getId()) {
            // The callback runs before the dialogs are dismissed. mPublicBean must be non-null
            // here. This handler only ever reports true; no false is sent when the user exits.
            mPublicBean.onCallback(true);
            BaseDialog.dismissAllDialog();
        }
    }
}
