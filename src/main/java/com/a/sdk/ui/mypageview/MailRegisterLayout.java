/*
 * Builds a vertical email sign-up form in code: an email field, a row with a code field and a
 * send-code button, a password field, and a 50dp register button, stacked in that order. Each
 * field is a MyEditText wrapper whose inner JJEditText is exposed through a public field, while
 * the wrapper is the view added to the layout. Both buttons start disabled and no listeners are
 * attached here, so enabling them and reacting to input are left to code holding the public
 * fields.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.view.JJButton;
import com.a.sdk.ui.view.JJEditText;
import com.a.sdk.ui.view.MyEditText;
import com.a.sdk.ui.widget.JJSendCodeButton;
import com.a.sdk.utils.ConvertUtils;

public class MailRegisterLayout extends LinearLayout {

    public Context mContext;
    /**
     * These hold the inner edit texts, not their MyEditText wrappers, so hints, input types and
     * text go through them while layout params go on the wrappers.
     */
    public JJEditText emailEditText, codeEditText, passwordEditText;
    public JJSendCodeButton sendCodeButton;
    public JJButton registerButton;

    public MailRegisterLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init(){
        // Setup LinearLayout parameters and orientation
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(params);
        // Gravity on this vertical layout centres the stacked rows vertically when the layout is
        // given more height than they need.
        setGravity(Gravity.CENTER_VERTICAL);

        // --- First JJEditText for Email ---
        LayoutParams editText1Params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        MyEditText editText1 = new MyEditText(mContext);
        editText1.setLayoutParams(editText1Params);
        // Only the inner edit text is kept; the wrapper editText1 is what gets added to this
        // layout at the end of init.
        emailEditText = editText1.editText;
        emailEditText.setId(View.generateViewId());
        emailEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(19)); // Email
        emailEditText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // --- LinearLayout for Code and SendCodeButton ---
        LayoutParams linearLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        // A 3dp top margin separates each row after the email field; the email field itself has
        // none.
        linearLayoutParams.topMargin = ConvertUtils.dp2px(mContext, 3);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, 0, 0, 0);
        // With weightSum 1.0 and the code field's weight of 1.0, the code field takes all the
        // width left after the send button is measured at its content width.
        linearLayout.setWeightSum(1.0f);

        // --- Second JJEditText for Code ---
        LayoutParams editText2Params = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0f
        );
        MyEditText editText2 = new MyEditText(mContext);
        editText2.setLayoutParams(editText2Params);
        codeEditText = editText2.editText;
        codeEditText.setId(View.generateViewId());
        codeEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(18)); // Code
        codeEditText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);

        // --- SendCodeButton ---
        sendCodeButton = new JJSendCodeButton(getContext());
        sendCodeButton.setId(View.generateViewId());
        LayoutParams sendCodeButtonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        // MATCH_PARENT height makes the button as tall as the row, whose height comes from the
        // code field.
        sendCodeButton.setLayoutParams(sendCodeButtonParams);
        // Disabled at build time; nothing in this class enables it.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setGravity(Gravity.CENTER);

        // Add views to the LinearLayout
        linearLayout.addView(editText2);
        linearLayout.addView(sendCodeButton);

        // --- Third JJEditText for Password ---
        LayoutParams editText3Params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        editText3Params.topMargin = ConvertUtils.dp2px(mContext, 3);
        MyEditText editText3 = new MyEditText(mContext, 1);
        editText3.setLayoutParams(editText3Params);
        passwordEditText = editText3.editText;
        passwordEditText.setId(View.generateViewId());
        passwordEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(15)); // Password
        // The password variation of the text class makes the field mask what is typed.
        passwordEditText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // --- RegisterButton ---
        registerButton = new JJButton(getContext());
        registerButton.setId(View.generateViewId());
        LayoutParams registerButtonParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(mContext, 50) // 50 dp
        );
        registerButtonParams.topMargin = ConvertUtils.dp2px(mContext, 3);
        registerButton.setLayoutParams(registerButtonParams);
        // Starts disabled like the send button; enabling it is left to code outside this class.
        registerButton.setEnabled(false);
        registerButton.setText(MultilingualManager.getMultilingualManager().getCharacters(29)); // "Register"
        registerButton.setTextColor(Color.WHITE);

        // Add views to the main LinearLayout
        addView(editText1);
        addView(linearLayout);
        addView(editText3);
        addView(registerButton);
    }
}
