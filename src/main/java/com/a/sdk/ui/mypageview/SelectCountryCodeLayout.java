/*
 * Builds a country-code picker panel in code. Its header has a centered title and a close view at
 * the end, a rounded black strip holds a single-line search field, and a list view sits beneath.
 * The constructor stores the context before init, so every dp conversion has it. After the first
 * layout pass, a one-shot listener fixes the panel's minimum height at the height it first
 * measured. Later layout passes therefore cannot make the panel shorter. The search field, close
 * view and list are public fields, and no text or click listeners are attached here.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.drawable.ColseView;
import com.a.sdk.ui.view.JJEditText;
import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.ui.view.MyListView;
import com.a.sdk.ui.view.Round20LinearLayout;
import com.a.sdk.utils.ConvertUtils;

public class SelectCountryCodeLayout extends LinearLayout {
    public JJEditText searchEditText;
    public ColseView closeImageView;
    public MyListView myListView;
    public Context mContext;

    public SelectCountryCodeLayout(Context context) {
        super(context);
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
        // This is black with alpha 0x7F, roughly half transparent.
        setBackgroundColor(Color.parseColor("#7F000000"));
        int padding = ConvertUtils.dp2px(mContext,15);
        setPadding(padding, padding, padding, padding);

        FrameLayout headerLayout = new FrameLayout(getContext());
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        closeImageView = new ColseView(getContext());
        FrameLayout.LayoutParams closeImageViewParams = new FrameLayout.LayoutParams(
                ConvertUtils.dp2px(mContext,24),
                ConvertUtils.dp2px(mContext,24)
        );
        // END follows layout direction, so the close view sits at the right edge in left-to-right
        // locales and at the left edge in right-to-left ones. It is vertically centered in the
        // header.
        closeImageViewParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        closeImageView.setLayoutParams(closeImageViewParams);
        closeImageView.setId(View.generateViewId());
        headerLayout.addView(closeImageView);

        JJTextView countryCodeTextView = new JJTextView(getContext());
        FrameLayout.LayoutParams countryCodeTextViewLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The title is centered over the whole header frame, not the space beside the close view.
        // A long title can therefore reach under the close view.
        countryCodeTextViewLP.gravity = Gravity.CENTER;
        countryCodeTextView.setLayoutParams(countryCodeTextViewLP);
        countryCodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        countryCodeTextView.setTextColor(Color.WHITE);
        countryCodeTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(23));

        headerLayout.addView(countryCodeTextView);

        addView(headerLayout);

        // Add search input field
        searchEditText = new JJEditText(mContext);
        searchEditText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchEditText.setPadding(ConvertUtils.dp2px(mContext,5), ConvertUtils.dp2px(mContext,10), ConvertUtils.dp2px(mContext,5), ConvertUtils.dp2px(mContext,10));
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        searchEditText.setHint("Search");
        searchEditText.setSingleLine(true);
        // LengthFilter caps the field at 10 characters, and typed or pasted text beyond that is
        // dropped.
        searchEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});

        LinearLayout.LayoutParams frameLayoutLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutLayoutParams.topMargin = ConvertUtils.dp2px(mContext,10);

        // The search field sits in this rounded black container, and CENTER_VERTICAL centers it
        // vertically inside.
        Round20LinearLayout frameLayout = new Round20LinearLayout(mContext);
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.setLayoutParams(frameLayoutLayoutParams);
        frameLayout.setGravity(Gravity.CENTER_VERTICAL);
        frameLayout.addView(searchEditText);
        addView(frameLayout);

        myListView = new MyListView(getContext());
        LinearLayout.LayoutParams myListViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myListViewLP.topMargin = ConvertUtils.dp2px(mContext,5);
        myListView.setLayoutParams(myListViewLP);
        myListView.setId(View.generateViewId());
        // The transparent selector removes the default pressed and selected highlight on list
        // rows.
        myListView.setSelector(android.R.color.transparent);
        addView(myListView);

        // getHeight only returns a real measured value after the first global layout. During
        // construction it is still 0, which is why the capture happens in this listener.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 设置 minHeight 为初始化高度
                setMinimumHeight(getHeight());
                // Removing the listener makes the capture one-time. If it stayed registered it
                // would run on every layout, and because height never drops below the minimum, the
                // minimum would keep rising to each larger height.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
