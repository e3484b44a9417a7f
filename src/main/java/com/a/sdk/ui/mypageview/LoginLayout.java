/*
 * Builds the login form: an account field with an arrow in one row, a password field, a disabled
 * login button, and a line with two links at opposite ends. The constructor does all of the work;
 * it nests these views in a vertical LinearLayout placed inside this RelativeLayout and keeps the
 * inputs, arrow, button and links in public fields. No listeners are set, so a controller must
 * enable the login button and handle clicks on the arrow and links. The private dpToPx duplicates
 * ConvertUtils.dp2px for the spacing of the link line.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.drawable.ArrowLeftView;
import com.a.sdk.ui.view.JJButton;
import com.a.sdk.ui.view.JJEditText;
import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.ui.view.MyEditText;
import com.a.sdk.ui.view.Round20LinearLayout;
import com.a.sdk.utils.ConvertUtils;

public class LoginLayout extends RelativeLayout {
    public Context mContext;
    /**
     * Points at the EditText inside its MyEditText wrapper; the wrapper is what sits in the row.
     */
    public JJEditText userEditText;
    /**
     * The arrow carries an id but no click handler; the holder of this field supplies behaviour.
     */
    public ArrowLeftView arrowLeftView;
    public JJEditText passEditText;
    public JJButton loginButton;

    public JJTextView findPassTextView;
    public JJTextView registerTextView;

    public LoginLayout(Context context) {
        super(context);
        mContext = context;
        // Centre-horizontal gravity on the RelativeLayout centres its children across the width.
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout contentLayout = new LinearLayout(context);
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only a 10dp top margin is set, so the content column spans the full width.
        contentLayoutParams.setMargins(0, ConvertUtils.dp2px(context, 10), 0, 0);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // The Round20LinearLayout instance is typed as a plain LinearLayout, so only LinearLayout
        // methods are called on it here.
        LinearLayout groupEditTextLinearLayout = new Round20LinearLayout(mContext);
        groupEditTextLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        groupEditTextLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        groupEditTextLinearLayout.setBackgroundColor(Color.parseColor("#000000"));

        // Width 0 with weight 1 gives the account field all the row width left after the 20dp
        // arrow and its margin.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);


        MyEditText myEditText = new MyEditText(mContext);
        myEditText.setLayoutParams(linearLayoutParams);
        userEditText = myEditText.editText;
        userEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(14));
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD keeps the typed text in view.
        userEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        //箭头
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(ConvertUtils.dp2px(context, 20), ConvertUtils.dp2px(context, 20));
        arrowLayoutParams.rightMargin = ConvertUtils.dp2px(context, 10);

        arrowLeftView = new ArrowLeftView(context);
        // Rotation is in degrees; a negative value turns the view counter-clockwise about its
        // centre.
        arrowLeftView.setRotation(-90);
        arrowLeftView.setId(View.generateViewId());
        arrowLeftView.setLayoutParams(arrowLayoutParams);


        groupEditTextLinearLayout.addView(myEditText);
        groupEditTextLinearLayout.addView(arrowLeftView);


        LinearLayout.LayoutParams etPassLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        etPassLayoutParams.topMargin = ConvertUtils.dp2px(context, 5);

        // The two-argument MyEditText constructor is the form used for password fields in these
        // layouts.
        MyEditText passMyEditText = new MyEditText(mContext, 1);
        passMyEditText.setLayoutParams(etPassLayoutParams);
        passEditText = passMyEditText.editText;
        passEditText.setHint(MultilingualManager.getMultilingualManager().getCharacters(15));


        //Button

        loginButton = new JJButton(context);
        loginButton.setId(View.generateViewId());

        // The login button is a fixed 50dp high, for example 100px at density 2, with a 5dp gap
        // above it.
        LinearLayout.LayoutParams loginButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(mContext, 50));
        loginButtonLayoutParams.setMargins(0, ConvertUtils.dp2px(context, 5), 0, 0);


        loginButton.setLayoutParams(loginButtonLayoutParams);
        // Starts disabled; nothing in this class enables it.
        loginButton.setEnabled(false);
        loginButton.setText(MultilingualManager.getMultilingualManager().getCharacters(11));


        //找回密码和注册

        FrameLayout frameLayout = new FrameLayout(context);
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        frameLayoutParams.setMargins(0, dpToPx(context, 10), 0, 0);
        frameLayout.setLayoutParams(frameLayoutParams);


        // The link line is a FrameLayout, so this view sits at the start edge by default while the
        // register link is pushed to the end.
        findPassTextView = new JJTextView(context);
        findPassTextView.setId(View.generateViewId());
        LinearLayout.LayoutParams findPassTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        findPassTextView.setLayoutParams(findPassTextParams);
        findPassTextView.setPadding(0, dpToPx(context, 5), 0, dpToPx(context, 5));
        findPassTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(21));//忘记密码
        findPassTextView.setTextColor(Color.parseColor("#2CA7F2"));


        registerTextView = new JJTextView(context);
        registerTextView.setId(View.generateViewId());
        LinearLayout.LayoutParams registerTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These params are not used, because the addView call below supplies its own params, and
        // those replace any set on the view.
        registerTextParams.gravity = Gravity.END;
        registerTextView.setLayoutParams(registerTextParams);
        registerTextView.setPadding(0, dpToPx(context, 5), 0, dpToPx(context, 5));
        registerTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(22));
        registerTextView.setTextColor(Color.parseColor("#2CA7F2"));

        frameLayout.addView(findPassTextView);
        FrameLayout.LayoutParams switchButtonTextParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // END gravity puts the register link at the right edge in left-to-right layouts and at the
        // left edge in right-to-left layouts.
        switchButtonTextParams.gravity = Gravity.END;

        frameLayout.addView(registerTextView, switchButtonTextParams);


        // Adding order gives the vertical order: account row, password, button, links.
        contentLayout.addView(groupEditTextLinearLayout);
        contentLayout.addView(passMyEditText);
        contentLayout.addView(loginButton);
        contentLayout.addView(frameLayout);

        addView(contentLayout);
    }

    /**
     * Converts dp to pixels by rounding half up: 10dp at density 2.75 gives 27.5 + 0.5 = 28 after
     * the int cast drops the fraction.
     */
    private int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);

    }
}
