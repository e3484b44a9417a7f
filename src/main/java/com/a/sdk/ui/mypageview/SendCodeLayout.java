/*
 * Builds a horizontal row with a text label followed by a small progress spinner that starts
 * hidden. Neither child is clickable, so a tap on either is not consumed by it and falls to this
 * row or its parents.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.sdk.manager.MultilingualManager;

public class SendCodeLayout extends LinearLayout {
    public TextView textView;
    public ProgressBar progressBar;

    public Context mContext;

    public SendCodeLayout(Context context) {
        super(context);
        mContext = context;
        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // The 10dp side padding goes through the local dpToPx, so this constructor uses its
        // context argument and not mContext.
        setPadding(dpToPx(context, 10), 0, dpToPx(context, 10), 0);
        setGravity(Gravity.CENTER_VERTICAL);

        textView = new TextView(context);
        LayoutParams textViewLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(textViewLayoutParams);
        // SP units, unlike the DIP used in the sibling layouts, also scale with the user's
        // font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(MultilingualManager.getMultilingualManager().getCharacters(32));
        textView.setTextColor(Color.parseColor("#E87109"));
        textView.setClickable(false);

        progressBar = new ProgressBar(context);
        LayoutParams progressBarLayoutParams = new LayoutParams(
                dpToPx(context, 14),
                dpToPx(context, 14)
        );
        progressBarLayoutParams.setMargins(dpToPx(context, 5), 0, 0, 0);
        progressBar.setLayoutParams(progressBarLayoutParams);
        progressBar.setClickable(false);
        // GONE takes no space, so until the spinner is shown the row is only the label plus
        // padding. Showing it adds a 5dp margin plus 14dp of width.
        progressBar.setVisibility(GONE);


        addView(textView);
        addView(progressBar);
    }

    /**
     * This rounds to the nearest pixel by adding 0.5 before truncating. For example, 10dp at
     * density 2.75 is 27.5 + 0.5 = 28px.
     */
    private int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
