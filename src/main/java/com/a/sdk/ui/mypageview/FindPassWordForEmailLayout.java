/*
 * Builds the email password-recovery form as one vertical column: an email field, a row holding a
 * numeric code field, a thin divider and a send-code button, a new-password field, and a
 * full-width submit button. The constructor runs init once, which creates the children, stores the
 * inner inputs and buttons in the public fields, and adds the four rows from top to bottom. No
 * listeners are attached and both buttons start disabled, so the holder of the public fields must
 * watch the inputs, enable the buttons and handle their clicks.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.view.JJButton;
import com.a.sdk.ui.view.JJEditText;
import com.a.sdk.ui.view.MyEditText;
import com.a.sdk.ui.widget.JJSendCodeButton;
import com.a.sdk.utils.ConvertUtils;

public class FindPassWordForEmailLayout extends LinearLayout {
    /**
     * Points at the EditText inside a MyEditText wrapper, not at the wrapper that was added to
     * this column.
     */
    public JJEditText emailEditText;
    public JJEditText codeEditText;
    public JJEditText newPassEditText;
    public JJSendCodeButton sendCodeButton;
    public JJButton button;

    private Context mContext;

    public FindPassWordForEmailLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


        //输入邮箱
        MyEditText myEditText = new MyEditText(mContext);
        myEditText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only the inner editText is kept, so layout params go on the wrapper while id, hint and
        // input type go on the inner field.
        emailEditText = myEditText.editText;
        // A generated id is unique within the process, and the platform only saves and restores a
        // view's text across recreation when the view has an id.
        emailEditText.setId(View.generateViewId());
        // The hint is looked up by numeric key in MultilingualManager, so its text follows the
        // manager's current language.
        emailEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(19));
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // These params are used only by the code row; the 3dp top margin spaces it below the email
        // field.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ConvertUtils.dp2px(mContext, 3);
        //对应的验证码
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        MyEditText myEditText1 = new MyEditText(mContext);
        // Width 0 with weight 1 gives the code field all the row width left after the divider and
        // the button are measured.
        myEditText1.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        codeEditText = myEditText1.editText;
        codeEditText.setId(View.generateViewId());
        codeEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(18));
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        View line = new View(getContext());
        // The width of 1 is raw pixels while the 35dp height goes through dp2px, so the divider
        // stays one pixel thick at every density.
        line.setLayoutParams(new LayoutParams(1, ConvertUtils.dp2px(mContext, 35)));
        // ARGB colour: alpha 0x8a (138 of 255, about 54%) over black.
        line.setBackgroundColor(Color.parseColor("#8a000000"));

        //发送验证码按钮
        sendCodeButton = new JJSendCodeButton(getContext());
        sendCodeButton.setId(View.generateViewId());
        sendCodeButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts disabled; nothing in this class enables it.
        sendCodeButton.setEnabled(false);


        linearLayout.addView(myEditText1);
        linearLayout.addView(line);
        linearLayout.addView(sendCodeButton);


        //输入新密码
        LayoutParams paramPass = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramPass.topMargin = ConvertUtils.dp2px(mContext, 3);
        MyEditText etPass = new MyEditText(mContext, 1);
        etPass.setLayoutParams(paramPass);
        newPassEditText = etPass.editText;
        newPassEditText.setId(View.generateViewId());
        newPassEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(20));
        newPassEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        //完成按钮
        LayoutParams submitParam = new LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(mContext, 50));
        submitParam.topMargin = ConvertUtils.dp2px(mContext, 3);
        button = new JJButton(getContext());
        button.setId(View.generateViewId());
        button.setLayoutParams(submitParam);
        button.setEnabled(false);
        button.setTextColor(Color.WHITE);
        button.setText(MultilingualManager.getMultilingualManager().getCharacters(2));


        // Adding order fixes the vertical order: email, code row, new password, submit.
        addView(myEditText);
        addView(linearLayout);
        addView(etPass);
        addView(button);
    }
}
