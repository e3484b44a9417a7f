/*
 * Builds a tabbed panel entirely in code. The panel has a header holding an arrow view, a row of
 * three equal-width tabs, and an empty frame below for tab content. Each tab is a label sitting
 * over a colored indicator bar. The constructor stores the context and then calls init, which
 * creates every child and adds the three sections in top-to-bottom order. Only the first indicator
 * starts visible, so the first tab starts out marked. The arrow, labels, indicators and content
 * frame are public fields. Nothing in this class switches tabs, reacts to taps or fills the frame.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.drawable.ArrowLeftView;
import com.a.sdk.utils.ConvertUtils;

public class RegisterTabLayout extends LinearLayout {
    /**
     * There is one indicator per tab, matched by index to tabTextView0-2. At construction only
     * index 0 is VISIBLE; indexes 1 and 2 are GONE.
     */
    public View indicatorView0,indicatorView1,indicatorView2;
    public FrameLayout containerLayout;
    public ArrowLeftView arrowLeftView;
    public TextView tabTextView0, tabTextView1,tabTextView2;
    public Context mContext;
    public RegisterTabLayout(Context context) {
        super(context);
        // mContext must be assigned before init runs, because every dp2px call inside init reads
        // it.
        mContext = context;
        init();
    }

    private void init() {

        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
        // The string is parsed as #AARRGGBB, so alpha 0x7F makes this black background about half
        // transparent.
        setBackgroundColor(Color.parseColor("#7F000000"));
        // One 15dp value, converted to pixels once, pads all four sides. The header, tab row and
        // content frame therefore share the same inset.
        int padding = ConvertUtils.dp2px(mContext,15);
        setPadding(padding, padding, padding, padding);

        FrameLayout headerFrameLayout = new FrameLayout(getContext());
        headerFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams arrowViewLayout = new FrameLayout.LayoutParams(
                ConvertUtils.dp2px(mContext,24),
                ConvertUtils.dp2px(mContext,24)
        );

        // The arrow is 24dp square and its params set no gravity, so it sits at the top-start
        // corner of the header frame. The generated id makes it findable by id.
        arrowLeftView = new ArrowLeftView(getContext());
        arrowLeftView.setId(View.generateViewId());
        arrowLeftView.setLayoutParams(arrowViewLayout);
        headerFrameLayout.addView(arrowLeftView);

        LinearLayout headerLinearLayout = new LinearLayout(getContext());
        headerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout headerLinearLayout0 = new LinearLayout(getContext());
        // Each of the three tab columns gets width 0 and weight 1.0, which splits the row width
        // evenly whatever the label length. For example, a 330px row gives each column 110px.
        headerLinearLayout0.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f));
        headerLinearLayout0.setOrientation(LinearLayout.VERTICAL);
        headerLinearLayout0.setGravity(Gravity.CENTER_HORIZONTAL);

        tabTextView0 = new TextView(getContext());
        tabTextView0.setId(View.generateViewId());
        tabTextView0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The label gets 6dp above and below, so a column with its 4dp bar showing is the label
        // height plus 16dp.
        tabTextView0.setPadding(0,ConvertUtils.dp2px(mContext,6),0,ConvertUtils.dp2px(mContext,6));
        tabTextView0.setGravity(Gravity.CENTER_HORIZONTAL);
        tabTextView0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tabTextView0.setTextColor(Color.parseColor("#0466B4"));
        tabTextView0.setText(MultilingualManager.getMultilingualManager().getCharacters(26));

        indicatorView0 = new View(getContext());
        indicatorView0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(mContext,4)));
        indicatorView0.setBackgroundColor(Color.parseColor("#FF9800"));
        // A GONE bar takes no space. The row's wrap-content height includes 4dp only because this
        // one bar is visible, so hiding all three bars would shrink the row.
        indicatorView0.setVisibility(View.VISIBLE);

        headerLinearLayout0.addView(tabTextView0);
        headerLinearLayout0.addView(indicatorView0);

        headerLinearLayout.addView(headerLinearLayout0);

        LinearLayout headerLinearLayout1 = new LinearLayout(getContext());
        headerLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f));
        headerLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        headerLinearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);

        tabTextView1 = new TextView(getContext());
        tabTextView1.setId(View.generateViewId());
        tabTextView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabTextView1.setPadding(0,ConvertUtils.dp2px(mContext,6),0,ConvertUtils.dp2px(mContext,6));
        tabTextView1.setGravity(Gravity.CENTER_HORIZONTAL);
        tabTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tabTextView1.setTextColor(Color.parseColor("#0466B4"));
        tabTextView1.setText(MultilingualManager.getMultilingualManager().getCharacters(27));

        indicatorView1 = new View(getContext());
        indicatorView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(mContext,4)));
        indicatorView1.setBackgroundColor(Color.parseColor("#FF9800"));
        indicatorView1.setVisibility(View.GONE);

        headerLinearLayout1.addView(tabTextView1);
        headerLinearLayout1.addView(indicatorView1);

        headerLinearLayout.addView(headerLinearLayout1);

        LinearLayout headerLinearLayout2 = new LinearLayout(getContext());
        headerLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f));
        headerLinearLayout2.setOrientation(LinearLayout.VERTICAL);
        headerLinearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);

        tabTextView2 = new TextView(getContext());
        tabTextView2.setId(View.generateViewId());
        tabTextView2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabTextView2.setPadding(0,ConvertUtils.dp2px(mContext,6),0,ConvertUtils.dp2px(mContext,6));
        tabTextView2.setGravity(Gravity.CENTER_HORIZONTAL);
        tabTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tabTextView2.setTextColor(Color.parseColor("#0466B4"));
        tabTextView2.setText(MultilingualManager.getMultilingualManager().getCharacters(28));

        indicatorView2 = new View(getContext());
        indicatorView2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(mContext,4)));
        indicatorView2.setBackgroundColor(Color.parseColor("#FF9800"));
        indicatorView2.setVisibility(View.GONE);

        headerLinearLayout2.addView(tabTextView2);
        headerLinearLayout2.addView(indicatorView2);

        headerLinearLayout.addView(headerLinearLayout2);

        // Content container below the tabs
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // This margin leaves a 5dp gap between the tab row and the content frame.
        tabLayoutParams.topMargin = ConvertUtils.dp2px(mContext,5);

        containerLayout = new FrameLayout(getContext());
        // The generated id is unique among ids made this way, so the content frame can be looked
        // up or targeted by id after construction.
        containerLayout.setId(View.generateViewId());
        containerLayout.setLayoutParams(tabLayoutParams);

        // These three views are added as header, tab row, then content frame. In this vertical
        // layout, that order is their top-to-bottom order on screen.
        addView(headerFrameLayout);
        addView(headerLinearLayout);
        addView(containerLayout);
    }
}
