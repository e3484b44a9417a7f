/*
 * A rounded input row that lays out, left to right, a JJEditText, a password eye toggle and a
 * clear button inside a Round20LinearLayout. Type 1 makes it a password field; any other type is
 * plain text. Every text change stores the text in editTextValue and calls reUI. reUI shows the
 * clear button, and for type 1 the eye, only while the text is non-empty, and reapplies masking
 * from isPasswordVisible. Tapping the eye flips that flag and reruns reUI; tapping clear empties
 * the field, which fires the watcher and hides both buttons again.
 */
package com.a.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.a.sdk.ui.drawable.ColseView;
import com.a.sdk.ui.drawable.PasswordEyeView;
import com.a.sdk.utils.ConvertUtils;

public class MyEditText extends Round20LinearLayout {
    private Context mContext;
    public JJEditText editText;
    public ColseView colseView;
    private String editTextValue;
    private int mType;

    private PasswordEyeView passwordEyeView;
    private boolean isPasswordVisible = false;

    public MyEditText(Context context) {
        this(context,0);
    }

    public MyEditText(Context context,int type) {
        super(context);
        mContext = context;
        mType = type;
        init();
    }

    private void init(){
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#000000"));

        // Zero width with weight 1 gives the text field all the width left over by the fixed 30dp
        // eye, the 15dp clear button and the margins.
        LayoutParams editTextParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
        editTextParams.rightMargin = ConvertUtils.dp2px(mContext, 10);
        editText = new JJEditText(mContext);
        editText.setId(View.generateViewId());
        editText.setLayoutParams(editTextParams);
        // Replaces JJEditText's own padding with 10dp on the left, 15dp on top and bottom, and
        // none on the right.
        editText.setPadding(ConvertUtils.dp2px(mContext, 10),ConvertUtils.dp2px(mContext, 15),0,ConvertUtils.dp2px(mContext, 15));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        addView(editText);

        LayoutParams eyeParams = new LayoutParams(ConvertUtils.dp2px(mContext,30), ConvertUtils.dp2px(mContext,30));
        eyeParams.rightMargin = ConvertUtils.dp2px(mContext,10);
        passwordEyeView = new PasswordEyeView(mContext);
        passwordEyeView.setLayoutParams(eyeParams);
        passwordEyeView.setVisibility(View.GONE);
        passwordEyeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换选中和非选中的图片
                isPasswordVisible = !isPasswordVisible;
                reUI();
            }
        });

        // Only type 1 masks input here; setType called later changes which branch reUI takes, but
        // not this input type.
        if (mType == 1){
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }

        addView(passwordEyeView);

        colseView = new ColseView(mContext);
        colseView.setId(View.generateViewId());
        LayoutParams closeParams = new LayoutParams(ConvertUtils.dp2px(mContext,15),ConvertUtils.dp2px(mContext,15));
        closeParams.rightMargin = ConvertUtils.dp2px(mContext,10);
        colseView.setLayoutParams(closeParams);
        colseView.setVisibility(GONE);
        addView(colseView);

        editText.addTextChangedListener(new JJTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // editTextValue is written only here; it starts null, which TextUtils.isEmpty
                // treats as empty.
                editTextValue = s.toString();
                reUI();
            }
        });

        colseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which runs reUI and hides the clear
                // and eye buttons.
                editText.setText("");
            }
        });

        // With no text yet, this first pass hides both buttons.
        reUI();
    }

    private void reUI(){
        if (TextUtils.isEmpty(editTextValue)){
            colseView.setVisibility(View.GONE);
            passwordEyeView.setVisibility(View.GONE);
        }else {
            colseView.setVisibility(View.VISIBLE);
            if (mType == 1){
                passwordEyeView.setVisibility(View.VISIBLE);
                // Runs on every change to non-empty text, so masking is reapplied on each
                // keystroke and the cursor is restored each time.
                showPassword(editText, isPasswordVisible);
                passwordEyeView.setPasswordVisibility(isPasswordVisible);
            }
        }
    }

    public void setType(int type){
        mType = type;
    }

    public void showPassword(EditText editText, boolean isVisible) {
        int selection = editText.getSelectionEnd();
        if (isVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Swapping the transformation method can move the cursor, so it is put back where it was.
        editText.setSelection(selection);
    }
}
