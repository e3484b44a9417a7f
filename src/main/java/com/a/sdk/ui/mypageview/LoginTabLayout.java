/*
 * Builds, entirely in code, a rounded panel with a half-transparent black background that stacks
 * three rows: a 24dp arrow at the top-left, a row of two equally wide tabs, and an empty
 * FrameLayout for tab content. The constructor runs the whole build once, so every public view
 * field is ready as soon as the object exists. Each tab is a text label over a 4dp orange bar. The
 * class holds no selected-tab state and attaches no listeners, so code that reads the public
 * fields decides both. Sizes given in dp are turned into pixels by the private helper at the end.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.drawable.ArrowLeftView;
import com.a.sdk.ui.view.Round20LinearLayout;

public class LoginTabLayout extends RelativeLayout{

    public Context mContext;
    /**
     * Fixed 24dp square in the panel's first row; it is public so callers can attach a click
     * listener to it.
     */
    public ArrowLeftView arrowTopView;
    public TextView tab1TextView, tab2TextView;
    /**
     * Both bars start visible in the same orange, so which tab looks active depends on code that
     * changes these views later.
     */
    public View indicator1View, indicator2View;
    /**
     * Empty when built; it is added last to the panel, so anything placed in it appears below the
     * tab row.
     */
    public FrameLayout tabContentFrameLayout;

    public LoginTabLayout(Context context) {
        super(context);
        // Kept so callers can reach the context the views were built with; initViewGroup receives
        // the same context directly as a parameter.
        mContext = context;
        initViewGroup(context);
    }

    private void initViewGroup(Context context){
        // Setup the main layout parameters
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // These params state how this layout wants to sit in its parent; a parent that adds it
        // with its own params replaces them.
        setLayoutParams(params);
        // RelativeLayout gravity positions the children as a group, so the rounded panel is
        // centred inside this layout.
        setGravity(Gravity.CENTER);
        // Create the LinearLayout
        LinearLayout linearLayout = new Round20LinearLayout(context);
        // A generated id gives the panel an identifier that cannot clash with resource ids, should
        // a RelativeLayout rule or a lookup need one.
        linearLayout.setId(View.generateViewId());
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 15dp on every side; at density 2.0 each padding is 30 px, so the arrow, tabs and content
        // sit 30 px inside the rounded edge.
        linearLayout.setPadding(dpToPx(context,15),dpToPx(context,15),dpToPx(context,15),dpToPx(context,15));
        // #7F000000 is black with alpha 0x7F, about half opaque, so whatever lies behind the panel
        // shows through.
        linearLayout.setBackgroundColor(Color.parseColor("#7F000000"));
        addView(linearLayout);

        // Create a FrameLayout for the arrow
        FrameLayout frameLayout = new FrameLayout(context);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        frameLayout.setLayoutParams(frameParams);
        // The arrow gets its own FrameLayout row so it can keep a fixed 24dp square at the
        // top-left instead of being stretched across the full-width row.
        linearLayout.addView(frameLayout);

        // Create the arrow view
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
                dpToPx(context,24),
                dpToPx(context,24)
        );
        arrowTopView = new ArrowLeftView(context);
        arrowTopView.setId(View.generateViewId());
        arrowTopView.setLayoutParams(imageViewParams);
        frameLayout.addView(arrowTopView);

        // Create the LinearLayout for the tabs
        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        linearLayout.addView(tabLayout);

        // First tab
        LinearLayout tabLayout1 = new LinearLayout(context);
        // Width 0 with weight 1.0 on both tab columns splits the row evenly: a 300 px row gives
        // each column 150 px, whatever the label lengths.
        tabLayout1.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
        ));
        tabLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
        tabLayout1.setOrientation(LinearLayout.VERTICAL);
        tabLayout.addView(tabLayout1);

        // tabTextView1
        tab1TextView = new TextView(context);
        tab1TextView.setId(View.generateViewId());
        LinearLayout.LayoutParams textView1Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tab1TextView.setLayoutParams(textView1Params);
        tab1TextView.setPadding(0, dpToPx(context,6), 0, dpToPx(context,6)); // corresponds to 6dp, 6dp
        tab1TextView.setGravity(Gravity.CENTER_HORIZONTAL); // corresponds to gravity="center_horizontal"
        tab1TextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); // corresponds to 14dp
        tab1TextView.setTextColor(Color.parseColor("#0466B4"));
        // The label text is fetched once, here, from MultilingualManager by index 12.
        tab1TextView.setText(MultilingualManager.getMultilingualManager().getCharacters(12));
        tab1TextView.setTypeface(Typeface.DEFAULT_BOLD);
        tabLayout1.addView(tab1TextView);

        // indicator1View
        indicator1View = new View(context);
        // MATCH_PARENT width makes the bar as wide as its tab column, and because the column is
        // vertical the 4dp bar sits directly under the label.
        LinearLayout.LayoutParams indicator1Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context,4) // corresponds to 4dp
        );
        indicator1View.setLayoutParams(indicator1Params);
        indicator1View.setBackgroundColor(Color.parseColor("#FF9800"));
        tabLayout1.addView(indicator1View);

        // Second tab
        LinearLayout tabLayout2 = new LinearLayout(context);
        tabLayout2.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
        ));
        tabLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        tabLayout2.setOrientation(LinearLayout.VERTICAL);
        tabLayout.addView(tabLayout2);

        // tabTextView2
        tab2TextView = new TextView(context);
        tab2TextView.setId(View.generateViewId());
        LinearLayout.LayoutParams textView2Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tab2TextView.setLayoutParams(textView2Params);
        tab2TextView.setPadding(0, dpToPx(context,6), 0, dpToPx(context,6)); // corresponds to 6dp, 6dp
        tab2TextView.setGravity(Gravity.CENTER_HORIZONTAL); // corresponds to gravity="center_horizontal"
        tab2TextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); // corresponds to 14dp
        tab2TextView.setTextColor(Color.parseColor("#0466B4"));
        // Same styling as the first tab; only the text index differs, 13 instead of 12.
        tab2TextView.setText(MultilingualManager.getMultilingualManager().getCharacters(13));
        tab2TextView.setTypeface(Typeface.DEFAULT_BOLD);
        tabLayout2.addView(tab2TextView);

        // indicator2View
        indicator2View = new View(context);
        LinearLayout.LayoutParams indicator2Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context,4) // corresponds to 4dp
        );
        indicator2View.setLayoutParams(indicator2Params);
        indicator2View.setBackgroundColor(Color.parseColor("#FF9800"));
        tabLayout2.addView(indicator2View);

        // A frameLayout to host the fragment
        tabContentFrameLayout = new FrameLayout(context);
        // The content frame is added last, below the tab row; its MATCH_PARENT size is measured
        // against the panel, which itself wraps its content.
        FrameLayout.LayoutParams tabContentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        tabContentFrameLayout.setLayoutParams(tabContentParams);
        linearLayout.addView(tabContentFrameLayout);
    }

    /**
     * Converts dp to pixels with the screen density and rounds to the nearest pixel: 15dp at
     * density 2.75 is 41.25 px, which rounds to 41, and 24dp at 1.5 is exactly 36.
     */
    private int dpToPx(Context context, int dpValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density; // Screen density (pixels per dp)
        float px = dpValue * density;           // Convert dp to pixels
        return Math.round(px);                  // Return the rounded pixel value
    }
}
