/*
 * Builds the popup's content: a wrap-content column centering one black panel, 270dp wide, that
 * holds the public ListView an adapter fills.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.a.sdk.ui.view.Round10LinearLayout;
import com.a.sdk.utils.ConvertUtils;

public class UserManagerPopupWindowLayout extends LinearLayout {

    public Context mContext;
    public ListView listView;

    public UserManagerPopupWindowLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init(){
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Wrap-content size lets the window take on the panel's fixed 270dp width.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Round10LinearLayout clips the panel, its black background and the list rows to rounded
        // corners.
        LinearLayout panelLayout = new Round10LinearLayout(getContext());
        panelLayout.setLayoutParams(new LayoutParams(ConvertUtils.dp2px(mContext,270), LayoutParams.WRAP_CONTENT));
        panelLayout.setBackgroundColor(Color.BLACK);

        listView = new ListView(getContext());
        listView.setId(generateViewId());
        listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panelLayout.addView(listView);
        addView(panelLayout);
    }
}
