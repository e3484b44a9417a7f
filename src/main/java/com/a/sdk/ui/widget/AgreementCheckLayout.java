/*
 * Shows an agreement line with a checkbox and two links, built from UserAgreementLayout. The
 * checkbox starts checked, tapping the agree text toggles it, and isChecked reports its state.
 * Tapping either link opens a WebDialog with the terms or privacy URL from the SDK's init data.
 */
package com.a.sdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.a.sdk.SDK;
import com.a.sdk.bean.InitBean;
import com.a.sdk.ui.dialog.WebDialog;
import com.a.sdk.ui.mypageview.UserAgreementLayout;
import com.a.sdk.utils.ScreenUtils;

public class AgreementCheckLayout extends FrameLayout implements View.OnClickListener {

    private UserAgreementLayout userAgreementLayout;

    private TextView tvYinSiAgreement;
    private TextView tvServerAgreement;
    private CheckBox checkBox;
    private View tvAgree;

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public AgreementCheckLayout(Context context) {
        this(context, null);
    }

    public AgreementCheckLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgreementCheckLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        userAgreementLayout = new UserAgreementLayout(context);
        addView(userAgreementLayout);

        tvAgree = userAgreementLayout.textView1;
        checkBox = userAgreementLayout.checkBox;
        tvYinSiAgreement = userAgreementLayout.textView2;
        tvServerAgreement = userAgreementLayout.textView3;

        // The checkbox gets no listener here and keeps its own toggle behaviour.
        tvAgree.setOnClickListener(this);
        tvYinSiAgreement.setOnClickListener(this);
        tvServerAgreement.setOnClickListener(this);

        // Starts checked, so isChecked is true until the user clears it.
        checkBox.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // Branches compare view ids, so the three text views need distinct ids to reach their own
        // branches.
        if (v.getId() == tvAgree.getId()) {
            checkBox.setChecked(!checkBox.isChecked());
        } else if (v.getId() == tvServerAgreement.getId() || v.getId() == tvYinSiAgreement.getId()) {
            InitBean initBean = SDK.getInstance().getInitBean();
            // Without init data, link taps do nothing.
            if (initBean != null) {
                WebDialog webDialog = new WebDialog(getContext(), 4);
                int height = ScreenUtils.getScreenHeight(getContext());
                // The dialog takes two thirds of the screen height: for 1920 px, 1920 - 640 =
                // 1280.
                webDialog.setHeight(height - height / 3);
                webDialog.setGravity(Gravity.CENTER);
                String url = null;
                if (v.getId() == tvServerAgreement.getId())
                    url = initBean.getMwebtermsUrl();
                else if (v.getId() == tvYinSiAgreement.getId())
                    url = initBean.getPrivacyUrl();
                // An empty or null URL leaves the dialog built but never shown.
                if (!TextUtils.isEmpty(url)) {
                    webDialog.loadUrl(url);
                    webDialog.show();
                }
            }
        }
    }

}
