/*
 * Builds one entry for the login-mode list: a rounded container that holds an icon and a white
 * text label side by side. Each of the three constructors runs init once; it sets a default app
 * icon and a label from MultilingualManager, and exposes both views so the list code can replace
 * them per entry.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.view.Round10LinearLayout;
import com.a.sdk.utils.ConvertUtils;

public class LoginModeItemLayout extends Round10LinearLayout {
    public Context mContext;
    
    public ImageView iconImageView;
    public TextView textView;

    public LoginModeItemLayout(Context context) {
        super(context);
        init(context);
    }

    public LoginModeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginModeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // These params are replaced at once by the next setLayoutParams call; only the ones with a
        // 5dp top margin stay.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin=ConvertUtils.dp2px(mContext,5);
        setLayoutParams(layoutParams);

        // The 10dp top and bottom padding gives the entry its height around the 25dp icon.
        setPadding(0,ConvertUtils.dp2px(mContext,10),0,ConvertUtils.dp2px(mContext,10));
        setGravity(Gravity.CENTER);

        iconImageView = new ImageView(mContext);
        // Width 0 with weight 2 here and weight 3 on the text splits the spare width 2:3, so on a
        // 500px row the icon gets 200px and the text 300px.
        LinearLayout.LayoutParams imageViewLayoutParams  = new LinearLayout.LayoutParams(0, ConvertUtils.dp2px(mContext,25),2);

        iconImageView .setLayoutParams(imageViewLayoutParams);
        // A platform default icon that shows until the holder sets the real one.
        iconImageView .setImageResource(android.R.mipmap.sym_def_app_icon);

        iconImageView.setPadding(0,0,ConvertUtils.dp2px(mContext,-50),0);
        addView(iconImageView);



        // 创建一个文本视图
        textView = new TextView(getContext());
        // Weight 3 gives the text the larger share of the width; both views must keep width 0 for
        // the weight ratio to hold.
        LinearLayout.LayoutParams textViewLayoutParams  = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,3);

        textViewLayoutParams.gravity=Gravity.CENTER;
        textView.setLayoutParams(textViewLayoutParams);
        // Gravity centres the text inside its own box, while the params' gravity centres that box
        // in the row.
        textView.setGravity(Gravity.CENTER);
        // The label is read by numeric key from MultilingualManager, so it follows the current
        // language.
        textView.setText(MultilingualManager.getMultilingualManager().getCharacters(6));
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(textView);
    }


}
