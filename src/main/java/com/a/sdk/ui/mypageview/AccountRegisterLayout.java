/*
 * Builds a vertical registration form in code: a username field, a password field, an invisible
 * spacer field and a register button. The constructor stores the context and runs init once, which
 * creates each child, sets hints and text from MultilingualManager by numeric key, and adds them
 * in display order. The inner edit texts and the button sit in public fields so code holding this
 * layout can read the input and reach the button.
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
import com.a.sdk.utils.ConvertUtils;

public class AccountRegisterLayout extends LinearLayout {

    public  Context mContext;
    public  JJEditText usernameEditText;
    public  JJEditText passwordEditText;
    public JJButton registerButton;

    public AccountRegisterLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);

        MyEditText usernameLayout = new MyEditText(mContext);
        usernameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        // The field points at the edit text inside the MyEditText wrapper, while the wrapper
        // itself is what gets added to this layout below.
        usernameEditText = usernameLayout.editText;
        usernameEditText.setId(View.generateViewId());
        usernameEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(14));
        // VISIBLE_PASSWORD keeps the typed name readable and commonly stops soft keyboards from
        // offering suggestions or autocorrect.
        usernameEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ConvertUtils.dp2px(mContext,3);
        // 1 selects the password variant of the edit text
        MyEditText passwordLayout = new MyEditText(mContext,1);
        passwordLayout.setLayoutParams(layoutParams);
        passwordEditText = passwordLayout.editText;
        passwordEditText.setId(View.generateViewId());
        passwordEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(15));

        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = ConvertUtils.dp2px(mContext,3);
        MyEditText hiddenLayout = new MyEditText(mContext);
        hiddenLayout.setLayoutParams(layoutParams2);
        hiddenLayout.editText.setText(MultilingualManager.getMultilingualManager().getCharacters(15));
        // INVISIBLE, unlike GONE, still reserves its measured height, so the button sits as low as
        // it would beneath a third visible field.
        hiddenLayout.setVisibility(View.INVISIBLE);

        registerButton = new JJButton(getContext());
        registerButton.setId(View.generateViewId());
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(mContext,50));
        layoutParams3.topMargin = ConvertUtils.dp2px(mContext,3);
        registerButton.setLayoutParams(layoutParams3);
        // Starts disabled, so taps do nothing until setEnabled(true) is called on it.
        registerButton.setEnabled(false);
        registerButton.setText(MultilingualManager.getMultilingualManager().getCharacters(29));
        registerButton.setTextColor(Color.WHITE);

        // Add order fixes the on-screen order top to bottom: username, password, spacer, button.
        addView(usernameLayout);
        addView(passwordLayout);
        addView(hiddenLayout);
        addView(registerButton);
    }
}
