/*
 * Shows the chosen country code as a rounded black button with orange text and lets the user pick
 * another one. The constructor preselects the first entry of the SDK's init data and makes the
 * view clickable only when that data exists. A tap constructs SelectCountryCodeDialog, whose
 * callback stores the pick, updates the text and forwards it to the listener set through
 * setSelectListener.
 */
package com.a.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.a.sdk.SDK;
import com.a.sdk.bean.CountryCodeBean;
import com.a.sdk.bean.InitBean;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.ui.dialog.SelectCountryCodeDialog;
import com.a.sdk.utils.ConvertUtils;

public class SelectCountryCodeView extends TextView implements View.OnClickListener {

    private Context mContext;

    private PublicBean<CountryCodeBean> publicBeanListener;

    public SelectCountryCodeView(Context context) {
        this(context,null);
    }

    public SelectCountryCodeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SelectCountryCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the SDK is not consulted and no styling is applied.
        if (isInEditMode()) return;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.BLACK);
        drawable.setCornerRadius(20);
        this.setBackground(drawable);

        this.mContext = context;
        this.setGravity(Gravity.CENTER);
        this.setMinWidth(ConvertUtils.dp2px(mContext, 50));
        this.setTextColor(Color.parseColor("#FF9800"));
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);

        // Without init data there is no current code, no text and no click handling, so
        // getCurrentCountryCode returns null.
        InitBean initBean = SDK.getInstance().getInitBean();
        if (initBean != null) {
            // Expects the init data to hold at least one country code.
            mCountryCodeBean = initBean.getCountryCode().get(0);
            this.setText(mCountryCodeBean.getName());
            this.setOnClickListener(this);
        }
    }

    private CountryCodeBean mCountryCodeBean;

    public CountryCodeBean getCurrentCountryCode() {
        return mCountryCodeBean;
    }

    @Override
    public void onClick(View v) {
        // The listener is registered only on this view, so this check passes for its own clicks.
        if (v.getId() == this.getId()) {
            new SelectCountryCodeDialog(mContext, new PublicBean<CountryCodeBean>() {
                @Override
                public void onCallback(CountryCodeBean countryCodeBean) {
                    mCountryCodeBean = countryCodeBean;
                    setText(mCountryCodeBean.getName());

                    if (publicBeanListener != null) {
                        publicBeanListener.onCallback(mCountryCodeBean);
                    }
                }
            });
        }
    }

    public void setSelectListener(PublicBean<CountryCodeBean> publicBeanListener) {
        this.publicBeanListener = publicBeanListener;
        // The listener is called at once with the current code, so callers get the default without
        // waiting for a tap; that value can be null.
        if (this.publicBeanListener != null) {
            this.publicBeanListener.onCallback(mCountryCodeBean);
        }
    }

}
