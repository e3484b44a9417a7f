/*
 * Builds the phone password-recovery form as a vertical column of four rows: a country-code picker
 * beside a phone field, a numeric code field with a divider and send-code button, a new-password
 * field, and a centred submit button. The constructor runs init once; it stores each input and
 * button in a public field so the holder can read values and attach behaviour, since no listeners
 * are set here. Its row structure matches FindPassWordForEmailLayout, apart from the first row,
 * the hint keys, and extra padding and gravity on the buttons.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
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

public class FindPassWordForPhoneLayout extends LinearLayout {
    /**
     * The picker sits to the left of the phone field in the first row.
     */
    public SelectCountryCodeView countryCodeView;
    /**
     * Points at the EditText inside its MyEditText wrapper; the wrapper is what sits in the row.
     */
    public JJEditText phoneEditText;
    public JJEditText codeEditText;
    public JJEditText newPassEditText;
    public JJSendCodeButton sendCodeButton;
    public JJButton button;
    private Context mContext;

    public FindPassWordForPhoneLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        //选择国家区号和输入手机号
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);


        //选择国家区号
        countryCodeView = new SelectCountryCodeView(getContext());
        countryCodeView.setId(View.generateViewId());
        // MATCH_PARENT height stretches the picker to the row height set by the phone field, and
        // the centred row gravity aligns its text with that field.
        countryCodeView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The 5dp side padding keeps the picker's text off the row edge and off the phone field.
        countryCodeView.setPadding(ConvertUtils.dp2px(mContext, 5), 0, ConvertUtils.dp2px(mContext, 5), 0);
        countryCodeView.setTextColor(Color.parseColor("#FF9800"));
        // The size unit is dip rather than sp, so this text does not grow with the system
        // font-size setting.
        countryCodeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        //输入手机号
        LayoutParams phoneParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 5dp left margin separates the phone field from the picker; MATCH_PARENT width makes
        // it fill the rest of the row.
        phoneParam.leftMargin = ConvertUtils.dp2px(mContext, 5);
        MyEditText myEditText = new MyEditText(mContext);
        myEditText.setLayoutParams(phoneParam);
        phoneEditText = myEditText.editText;
        phoneEditText.setId(View.generateViewId());
        // The hint is fetched by numeric key from MultilingualManager, so it follows the manager's
        // current language.
        phoneEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(14));
        phoneEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        linearLayout.addView(countryCodeView);
        linearLayout.addView(myEditText);

        // These params belong only to the code row; the 3dp top margin spaces it below the phone
        // row.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ConvertUtils.dp2px(mContext, 3);
        //验证码输入
        LinearLayout linearLayout1 = new LinearLayout(getContext());
        linearLayout1.setLayoutParams(params);
        linearLayout1.setOrientation(HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);


        MyEditText myEditText1 = new MyEditText(mContext);
        // Width 0 with weight 1 makes the code field take whatever width the divider and button
        // leave.
        myEditText1.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        codeEditText = myEditText1.editText;
        codeEditText.setId(View.generateViewId());
        codeEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(18));
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        View line = new View(getContext());
        // The width is 1 raw pixel, not converted from dp, so the divider stays hairline on any
        // density.
        line.setLayoutParams(new LayoutParams(1, ConvertUtils.dp2px(mContext, 35)));
        // ARGB colour: alpha 0x8a (138 of 255, about 54%) over black.
        line.setBackgroundColor(Color.parseColor("#8a000000"));

        //发送验证码按钮
        sendCodeButton = new JJSendCodeButton(getContext());
        sendCodeButton.setId(View.generateViewId());
        sendCodeButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 8dp of side padding widens the button's touch area around its text; the email form
        // leaves this out.
        sendCodeButton.setPadding(ConvertUtils.dp2px(mContext, 8), 0, ConvertUtils.dp2px(mContext, 8), 0);
        // Starts disabled; nothing in this class turns it on, so the holder must.
        sendCodeButton.setEnabled(false);


        linearLayout1.addView(myEditText1);
        linearLayout1.addView(line);
        linearLayout1.addView(sendCodeButton);


        //输入新密码
        LayoutParams paramPass = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramPass.topMargin = ConvertUtils.dp2px(mContext, 3);
        // The two-argument MyEditText constructor is used only for password fields in these
        // layouts.
        MyEditText etPass = new MyEditText(mContext, 1);
        etPass.setLayoutParams(paramPass);
        newPassEditText = etPass.editText;
        newPassEditText.setId(View.generateViewId());
        newPassEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(15));
        newPassEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        //完成按钮
        LayoutParams submitParam = new LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(mContext, 50));
        submitParam.topMargin = ConvertUtils.dp2px(mContext, 3);
        button = new JJButton(getContext());
        button.setId(View.generateViewId());
        button.setLayoutParams(submitParam);
        // Centres the label both ways inside the fixed-height button.
        button.setGravity(Gravity.CENTER);
        button.setEnabled(false);
        button.setTextColor(Color.WHITE);
        button.setText(MultilingualManager.getMultilingualManager().getCharacters(2));


        // The order of these calls is the order of the rows from top to bottom.
        addView(linearLayout);
        addView(linearLayout1);
        addView(etPass);
        addView(button);
    }
}
