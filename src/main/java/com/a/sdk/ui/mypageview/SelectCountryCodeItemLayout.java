/*
 * Builds one list row: an orange label inside a padded horizontal strip, followed by a hairline
 * separator whose thickness follows screen density. The constructor sets the context first, then
 * init adds the strip and the separator in that vertical order. The label is a public field so
 * whatever fills the row can set its text.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.utils.ConvertUtils;

public class SelectCountryCodeItemLayout extends LinearLayout {
    public JJTextView textView;

    public Context mContext;

    public SelectCountryCodeItemLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Initialize main LinearLayout
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        setLayoutParams(layoutParams);

        // Setup child views
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The strip gets 5dp margins above and below, plus 5dp inner padding on the same sides.
        // That leaves the label 10dp of clear space on each vertical side.
        tabLayoutParams.topMargin = ConvertUtils.dp2px(mContext,5);
        tabLayoutParams.bottomMargin = ConvertUtils.dp2px(mContext,5);

        LinearLayout tabLayout = new LinearLayout(getContext());
        tabLayout.setLayoutParams(tabLayoutParams);
        tabLayout.setOrientation(HORIZONTAL);
        int padding = ConvertUtils.dp2px(mContext,5);
        tabLayout.setPadding(0, padding, 0, padding);

        textView = new JJTextView(getContext());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(textViewParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Color.parseColor("#FF9800"));
        // The generated id lets the label be found by id inside a row.
        textView.setId(View.generateViewId());

        tabLayout.addView(textView);
        addView(tabLayout);

        int dp = 1;

        // Separator height is 0.2 px per unit of display density, rounded up to whole pixels. It
        // follows screen density rather than a fixed dp value.
        int designPixels = (int) Math.ceil(dp * (getResources().getDisplayMetrics().density * 0.2));

        // Add separator view
        View separatorView = new View(getContext());
        // Worked values for designPixels: density 2.0 gives ceil(0.4) = 1px, and 3.0 or 4.0 also
        // give 1px. Any positive density yields at least 1px, and the result reaches 2px only once
        // density exceeds 5.0.
        LinearLayout.LayoutParams separatorViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, designPixels);
        separatorView.setLayoutParams(separatorViewLP);
        separatorView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        addView(separatorView);
    }
}
