/*
 * Builds a vertical phone sign-up form in code: a row with a country-code selector and a phone
 * field, a row with a code field and a send-code button, a password field, and a 50dp register
 * button. init runs once from the constructor and adds the rows in that top-to-bottom order. Each
 * field is a MyEditText wrapper whose inner JJEditText is kept in a public field. The buttons
 * start disabled and no listeners are attached, so input handling and enabling belong to the code
 * that uses this layout.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.view.JJButton;
import com.a.sdk.ui.view.JJEditText;
import com.a.sdk.ui.view.MyEditText;
import com.a.sdk.ui.view.SelectCountryCodeView;
import com.a.sdk.ui.widget.JJSendCodeButton;
import com.a.sdk.utils.ConvertUtils;

public class PhoneRegisterLayout extends LinearLayout {

    public Context mContext;
    public SelectCountryCodeView countryCodeView;
    /**
     * Inner edit texts of the MyEditText wrappers; hints, input types and text go through these,
     * layout params through the wrappers.
     */
    public JJEditText phoneEditText, codeEditText, passwordEditText;
    public JJSendCodeButton sendCodeButton;
    public JJButton registerButton;

    public PhoneRegisterLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init(){
        // Set the orientation and layout parameters for "f_l"
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(mainLayoutParams);
        // Centres the rows vertically when the layout is given more height than they need.
        setGravity(Gravity.CENTER_VERTICAL);

        // --- "linear_layout1" LinearLayout inside "f_l" ---
        LayoutParams linearLayout1Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout1 = new LinearLayout(getContext());
        linearLayout1.setLayoutParams(linearLayout1Params);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);

        // --- "spinner" view inside "linear_layout1" ---
        countryCodeView = new SelectCountryCodeView(getContext());
        countryCodeView.setId(View.generateViewId());
        // Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams, which
        // matches the row the selector goes into.
        LayoutParams spinnerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // 5dp margins on both sides of the selector; at density 2.0 that is 10 px left and right.
        spinnerLayoutParams.leftMargin = ConvertUtils.dp2px(mContext, 5);
        spinnerLayoutParams.rightMargin = ConvertUtils.dp2px(mContext, 5);
        countryCodeView.setLayoutParams(spinnerLayoutParams);
        countryCodeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        countryCodeView.setTextColor(Color.parseColor("#FF9800"));

        // --- "editTextPhone" EditText inside "linear_layout1" ---
        LayoutParams editTextPhoneParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        MyEditText editTextPhone = new MyEditText(mContext);
        editTextPhone.setLayoutParams(editTextPhoneParams);
        phoneEditText = editTextPhone.editText;
        phoneEditText.setId(View.generateViewId());
        phoneEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(16));
        phoneEditText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);

        // Add the "spinner" and "editTextPhone" views to "linear_layout1"
        linearLayout1.addView(countryCodeView);
        linearLayout1.addView(editTextPhone);

        // --- "linear_layout2" LinearLayout inside "f_l" ---
        LayoutParams linearLayout2Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 3dp gaps sit above the code row, the password field and the button; the first row has
        // none.
        linearLayout2Params.topMargin = ConvertUtils.dp2px(mContext, 3);
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setLayoutParams(linearLayout2Params);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);

        // --- "editText" EditText inside "linear_layout2" ---
        LayoutParams editTextParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        MyEditText mEditText = new MyEditText(mContext);
        mEditText.setLayoutParams(editTextParams);
        codeEditText = mEditText.editText;
        codeEditText.setId(View.generateViewId());
        codeEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(18));
        codeEditText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);

        // --- "sendCodeButton" Button inside "linear_layout2" ---
        sendCodeButton = new JJSendCodeButton(getContext());
        sendCodeButton.setId(View.generateViewId());
        LayoutParams sendCodeButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height aligns the button with the code field, which sets the row height.
        sendCodeButton.setLayoutParams(sendCodeButtonParams);
        sendCodeButton.setEnabled(false);
        sendCodeButton.setGravity(Gravity.CENTER);

        // Add the "editText" and "sendCodeButton" views to "linear_layout2"
        linearLayout2.addView(mEditText);
        linearLayout2.addView(sendCodeButton);

        // --- "editText1" EditText inside "f_l" ---
        LayoutParams editText1Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText1Params.topMargin = ConvertUtils.dp2px(mContext, 3);
        MyEditText mEditText1 = new MyEditText(mContext, 1);
        mEditText1.setLayoutParams(editText1Params);
        passwordEditText = mEditText1.editText;
        passwordEditText.setId(View.generateViewId());
        passwordEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(15));
        // The password variation makes the field mask its input, while the phone and code fields
        // above use TYPE_CLASS_NUMBER for a numeric keyboard.
        passwordEditText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // --- "button" Button inside "f_l" ---
        registerButton = new JJButton(getContext());
        registerButton.setId(View.generateViewId());
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(mContext, 50)); // 50dp
        buttonParams.topMargin = ConvertUtils.dp2px(mContext, 3);
        registerButton.setLayoutParams(buttonParams);
        // Starts disabled like the send button; nothing in this class enables either one.
        registerButton.setEnabled(false);
        registerButton.setText(MultilingualManager.getMultilingualManager().getCharacters(29));
        registerButton.setTextColor(Color.WHITE);

        // Add the "linear_layout1", "linear_layout2", "editText1", and "button" views to "f_l"
        addView(linearLayout1);
        addView(linearLayout2);
        addView(mEditText1);
        addView(registerButton);
    }
}
