/*
 * Builds a phone-number login form in code, all inside the constructor: a country-code selector
 * beside a phone field, a code field beside a send-code button, a 50dp full-width button, and a
 * bottom strip with two text links at opposite ends. Everything sits in one vertical LinearLayout
 * placed with a 10dp top margin inside this RelativeLayout. Inputs, buttons and links are public
 * fields with no listeners attached, and both buttons start disabled, so behaviour and enabling
 * are left to the code that creates the layout. Pixel sizes come from ConvertUtils.dp2px and from
 * a local rounding helper.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.view.JJButton;
import com.a.sdk.ui.view.JJEditText;
import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.ui.view.MyEditText;
import com.a.sdk.ui.view.SelectCountryCodeView;
import com.a.sdk.ui.widget.JJSendCodeButton;
import com.a.sdk.utils.ConvertUtils;

public class PhoneLoginLayout extends RelativeLayout {

    public Context mContext;
    public SelectCountryCodeView selectCountryCodeView;
    public JJEditText editTextPhone, editTextCode;
    public JJButton button;
    public JJSendCodeButton sendCodeButton;
    public JJTextView forgotPasswordTextView, registerTextView;

    public PhoneLoginLayout(Context context) {
        super(context);
        mContext = context;
        // Set RelativeLayout layout params
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        // Create "f_l" LinearLayout
        LinearLayout f_l = new LinearLayout(context);
        f_l.setOrientation(LinearLayout.VERTICAL);
        LayoutParams fLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 10dp top margin is the only gap above the form; it is in RelativeLayout params
        // because f_l is a direct child of this RelativeLayout.
        fLayoutParams.setMargins(0, ConvertUtils.dp2px(mContext,10), 0, 0);

// Set fLayoutParams to f_l
        f_l.setLayoutParams(fLayoutParams);

// Add f_l to your parent layout
        addView(f_l);

        // Create "linear_layout1" LinearLayout inside "f_l"
        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setGravity(Gravity.CENTER);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        // LayoutParams here resolves to RelativeLayout.LayoutParams, but only its MATCH_PARENT and
        // WRAP_CONTENT constants are used, and those are shared by all ViewGroup params.
        LinearLayout.LayoutParams linearLayout1LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout1.setLayoutParams(linearLayout1LayoutParams);
        f_l.addView(linearLayout1);

        // Create "spinner" view inside "linear_layout1"
        selectCountryCodeView = new SelectCountryCodeView(context);
        LinearLayout.LayoutParams spinnerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        selectCountryCodeView.setLayoutParams(spinnerLayoutParams);
        // 5dp of horizontal padding; with the local dpToPx at density 1.5 that is 7.5 + 0.5 = 8 px
        // on each side.
        selectCountryCodeView.setPadding(dpToPx(context, 5), 0, dpToPx(context, 5), 0);
        selectCountryCodeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        linearLayout1.addView(selectCountryCodeView);

        // Create "editTextPhone" EditText inside "linear_layout1"
        LinearLayout.LayoutParams editTextPhoneLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        editTextPhoneLayoutParams.leftMargin = dpToPx(context, 5);
        MyEditText editText_1 = new MyEditText(mContext);
        editText_1.setLayoutParams(editTextPhoneLayoutParams);
        // The public field holds the inner edit text; the MyEditText wrapper is the view placed in
        // the row.
        editTextPhone = editText_1.editText;
        // TYPE_CLASS_NUMBER brings up a numeric keyboard for the phone number.
        editTextPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPhone.setHint(MultilingualManager.getMultilingualManager().getCharacters(16));
        linearLayout1.addView(editText_1);

        // Create "linear_layout2" LinearLayout inside "f_l"
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams linearLayout2LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout2LayoutParams.topMargin = ConvertUtils.dp2px(context, 5);
        linearLayout2.setLayoutParams(linearLayout2LayoutParams);
        f_l.addView(linearLayout2);

        // Create "editText1" EditText inside "linear_layout2"
        LinearLayout.LayoutParams editText1LayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        MyEditText editText_2 = new MyEditText(mContext);
        editText_2.setLayoutParams(editText1LayoutParams);
        editTextCode = editText_2.editText;
        editTextCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextCode.setHint(MultilingualManager.getMultilingualManager().getCharacters(18));
        linearLayout2.addView(editText_2);

        // Create "sendCodeButton" Button inside "linear_layout2"
        sendCodeButton = new JJSendCodeButton(context);
        sendCodeButton.setId(View.generateViewId());
        // MATCH_PARENT height matches the row height set by the code field; the 8dp side margins
        // separate the button from the field and from the row's end.
        LinearLayout.LayoutParams sendCodeButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        sendCodeButtonLayoutParams.setMargins(dpToPx(context, 8), 0, dpToPx(context, 8), 0);
        sendCodeButton.setLayoutParams(sendCodeButtonLayoutParams);
        // Starts disabled; this class never enables it.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setGravity(Gravity.CENTER);
        linearLayout2.addView(sendCodeButton);

        // Create "button" Button inside "f_l"
        button = new JJButton(context);
        // A fixed 50dp height, for example 150 px at density 3.0, on a full-width button below the
        // code row.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(mContext,50));
        buttonLayoutParams.setMargins(0, ConvertUtils.dp2px(context, 5), 0, 0);
        button.setLayoutParams(buttonLayoutParams);
        button.setEnabled(false);
        button.setText(MultilingualManager.getMultilingualManager().getCharacters(11));
        f_l.addView(button);

        // Create "linear_layout" FrameLayout inside "f_l"
        FrameLayout linearLayout = new FrameLayout(context);
        LinearLayout.LayoutParams linearLayoutLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutLayoutParams.setMargins(0, dpToPx(context, 10), 0, 0);
        linearLayout.setLayoutParams(linearLayoutLayoutParams);
        f_l.addView(linearLayout);

        // Create "forgotPasswordTextView" TextView inside "linear_layout"
        forgotPasswordTextView = new JJTextView(context);
        forgotPasswordTextView.setId(View.generateViewId());
        // LinearLayout params given to a FrameLayout child are converted when the view is added,
        // so this link takes the default top-start position.
        LinearLayout.LayoutParams forgotPasswordTextViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        forgotPasswordTextView.setLayoutParams(forgotPasswordTextViewLayoutParams);
        forgotPasswordTextView.setPadding(0, dpToPx(context, 5), 0, dpToPx(context, 5));
        forgotPasswordTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(21));
        forgotPasswordTextView.setTextColor(Color.parseColor("#2CA7F2"));
        linearLayout.addView(forgotPasswordTextView);

        // Create "registerTextView" TextView inside "linear_layout"
        registerTextView = new JJTextView(context);
        registerTextView.setId(View.generateViewId());
        LinearLayout.LayoutParams registerTextViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        registerTextViewLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        registerTextView.setLayoutParams(registerTextViewLayoutParams);
        registerTextView.setPadding(0, dpToPx(context, 5), 0, dpToPx(context, 5));
        registerTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(22));
        registerTextView.setTextColor(Color.parseColor("#2CA7F2"));
        // These FrameLayout params are the ones passed to addView, so they replace the params set
        // on registerTextView above; their END gravity puts the link at the end edge, opposite the
        // other link.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.END;
        linearLayout.addView(registerTextView, layoutParams2);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 8dp at density
     * 2.75 is 22.0 + 0.5, giving 22, and 5dp at 1.5 is 7.5 + 0.5, giving 8.
     */
    private int dpToPx(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
