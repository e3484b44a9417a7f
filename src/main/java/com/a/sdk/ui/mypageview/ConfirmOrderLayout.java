/*
 * Builds an order confirmation screen in code as one vertical column: a teal header with a back
 * arrow and centered title, a hidden web view, a scrollable body with order number, goods name, a
 * payment method container and a more-methods link, then a divider and a fixed bottom bar with the
 * total and a pay button. All three constructors call init, which creates every view once and
 * keeps the parts callers must fill or listen to in public fields. Labels come from
 * MultilingualManager by numeric key, while the value text views start empty. The pay button's
 * pressed feedback comes from createStateListDrawable.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.drawable.ArrowLeftView;
import com.a.sdk.ui.webview.H5PayWebView;

public class ConfirmOrderLayout extends LinearLayout {
    public Context mContext;
    public LinearLayout closeButLayout;
    public H5PayWebView h5PayWebView;
    public TextView orderNumberValueTextView;
    public TextView goodsNameValueTextView;
    public TextView totalAmountTextView;
    public TextView payNowTextView;
    public LinearLayout payMethodLinearLayout;
    public TextView morePaymentMethodsTextView;

    public ConfirmOrderLayout(Context context) {
        super(context);
        init(context);
    }

    public ConfirmOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfirmOrderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 16dp at density 3 gives 48.0 +
     * 0.5 = 48.5, truncated to 48.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Create parent layout
        FrameLayout parentLayout = new FrameLayout(context);
        // Height wraps the children, so the 40dp close area sets the header to at least 40dp.
        LayoutParams parentLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parentLayout.setLayoutParams(parentLayoutParams);
        parentLayout.setBackgroundColor(Color.parseColor("#3bb9ab"));

        // Create close button layout
        closeButLayout = new LinearLayout(context);
        // A generated id gives the close area an id without needing an XML resource, distinct from
        // other ids View.generateViewId hands out.
        closeButLayout.setId(View.generateViewId());
        closeButLayout.setGravity(Gravity.CENTER);
        // With no gravity set, the FrameLayout places this 55x40dp touch area at its top-left
        // corner, while the title added later is centered across the full header width.
        FrameLayout.LayoutParams closeButLayoutParams = new FrameLayout.LayoutParams(
                dpToPx(context, 55), dpToPx(context, 40));
        closeButLayout.setLayoutParams(closeButLayoutParams);
        parentLayout.addView(closeButLayout);

        // Create left arrow view
        ArrowLeftView colseImageView = new ArrowLeftView(context);
        // LinearLayout params fit here because the arrow's parent, closeButLayout, is a
        // LinearLayout; the arrow is a 30dp square centered in the 55x40dp area.
        LayoutParams colseImageViewParams = new LayoutParams(
                dpToPx(context, 30), dpToPx(context, 30));
        colseImageViewParams.gravity = Gravity.CENTER;
        colseImageView.setLayoutParams(colseImageViewParams);
        closeButLayout.addView(colseImageView);

        // Create title text view
        TextView titleTextView = new TextView(context);
        FrameLayout.LayoutParams titleTextViewParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextViewParams.gravity = Gravity.CENTER;
        titleTextView.setLayoutParams(titleTextViewParams);
        titleTextView.setId(View.generateViewId());
        titleTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(35));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTextView.setTextColor(Color.parseColor("#ffffff"));
        parentLayout.addView(titleTextView);

        // Add parent layout to main layout
        addView(parentLayout);
        h5PayWebView = new H5PayWebView(context);
        // Starts GONE, so it takes no room and the column lays out as header, scroll body, divider
        // and bottom bar.
        h5PayWebView.setVisibility(View.GONE);
        LayoutParams h5PayWebViewLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        h5PayWebView.setLayoutParams(h5PayWebViewLayoutParams);
        h5PayWebView.setId(View.generateViewId());
        addView(h5PayWebView);
        // Create scroll view
        ScrollView scrollView = new ScrollView(context);
        LayoutParams scrollViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1.0f);
        scrollView.setLayoutParams(scrollViewParams);
        scrollView.setVerticalScrollBarEnabled(false);
        addView(scrollView);

        // Create content layout within scroll view
        LinearLayout contentLayout = new LinearLayout(context);
        LayoutParams contentLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Body rows start 30dp in: this 20dp margin plus each row's own 10dp left padding.
        contentLayoutParams.leftMargin = dpToPx(context, 20);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(VERTICAL);
        // Bottom padding leaves 20dp of space below the last item when the body is scrolled to its
        // end.
        contentLayout.setPadding(0, 0, 0, dpToPx(context, 20));
        scrollView.addView(contentLayout);

        // Create order number layout
        LinearLayout orderNumberLayout = new LinearLayout(context);
        orderNumberLayout.setPadding(
                dpToPx(context, 10), dpToPx(context, 10),
                dpToPx(context, 10), dpToPx(context, 10));
        orderNumberLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Create order number label text view
        TextView orderNumberLabelTextView = new TextView(context);
        orderNumberLabelTextView.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Label text is the localized string for key 36 followed by a colon; the value view beside
        // it gets no text here.
        orderNumberLabelTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(36) + ":");
        orderNumberLabelTextView.setTextColor(Color.parseColor("#959292"));
        orderNumberLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        orderNumberLayout.addView(orderNumberLabelTextView);

        // Create order number value text view
        orderNumberValueTextView = new TextView(context);
        LayoutParams orderNumberValueTextViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        orderNumberValueTextView.setLayoutParams(orderNumberValueTextViewParams);
        orderNumberValueTextView.setId(View.generateViewId());
        // Single line with an end ellipsis truncates a long order number instead of wrapping and
        // growing the row.
        orderNumberValueTextView.setSingleLine(true);
        orderNumberValueTextView.setEllipsize(TextUtils.TruncateAt.END);
        orderNumberValueTextView.setTextColor(Color.parseColor("#ff8a00"));
        orderNumberValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        orderNumberLayout.addView(orderNumberValueTextView);

        contentLayout.addView(orderNumberLayout);

        // Create goods name layout
        LinearLayout goodsNameLayout = new LinearLayout(context);
        goodsNameLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        goodsNameLayout.setPadding(
                dpToPx(context, 10), dpToPx(context, 10),
                dpToPx(context, 10), dpToPx(context, 10));

        // Create goods name label text view
        TextView goodsNameLabelTextView = new TextView(context);
        goodsNameLabelTextView.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        goodsNameLabelTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(37) + ":");
        goodsNameLabelTextView.setTextColor(Color.parseColor("#959292"));
        goodsNameLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        goodsNameLayout.addView(goodsNameLabelTextView);

        // Create goods name value text view
        goodsNameValueTextView = new TextView(context);
        LayoutParams goodsNameValueTextViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        goodsNameValueTextView.setLayoutParams(goodsNameValueTextViewParams);
        goodsNameValueTextView.setId(View.generateViewId());
        goodsNameValueTextView.setSingleLine(true);
        goodsNameValueTextView.setEllipsize(TextUtils.TruncateAt.END);
        goodsNameValueTextView.setTextColor(Color.parseColor("#ff8a00"));
        goodsNameValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        goodsNameLayout.addView(goodsNameValueTextView);

        contentLayout.addView(goodsNameLayout);

        // Starts empty; any rows added to this vertical container appear between the goods name
        // and the more-payment-methods text, and the scroll content grows with them.
        payMethodLinearLayout = new LinearLayout(context);
        payMethodLinearLayout.setOrientation(LinearLayout.VERTICAL);
        payMethodLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        contentLayout.addView(payMethodLinearLayout);

        // Create more payment methods text view
        morePaymentMethodsTextView = new TextView(context);
        morePaymentMethodsTextView.setId(View.generateViewId());
        LayoutParams morePaymentMethodsTextViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        morePaymentMethodsTextViewParams.setMargins(
                dpToPx(context, 16), dpToPx(context, 5),
                0, dpToPx(context, 5));
        morePaymentMethodsTextView.setLayoutParams(morePaymentMethodsTextViewParams);
        morePaymentMethodsTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(38));
        morePaymentMethodsTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        morePaymentMethodsTextView.setTextColor(Color.parseColor("#00ff00"));
        contentLayout.addView(morePaymentMethodsTextView);

        // Create horizontal line
        View lineView = new View(context);
        LayoutParams lineViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, dpToPx(context, 0.5f));
        lineView.setLayoutParams(lineViewParams);
        lineView.setBackgroundColor(Color.parseColor("#E9E9E9"));
        // Added to the root column, not the scroll content, so the divider stays fixed directly
        // above the bottom bar.
        addView(lineView);

        // Create total amount layout
        LinearLayout totalAmountLayout = new LinearLayout(context);
        // A fixed 48dp bar outside the scroll view, so the total and the pay button stay on screen
        // while the body scrolls.
        LayoutParams totalAmountLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, dpToPx(context, 48));
        totalAmountLayoutParams.leftMargin = dpToPx(context, 20);
        totalAmountLayout.setLayoutParams(totalAmountLayoutParams);
        totalAmountLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        totalAmountLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(totalAmountLayout);

        TextView totalAmountLabelTextView = new TextView(context);
        LayoutParams totalAmountLabelTextViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        totalAmountLabelTextViewParams.leftMargin = dpToPx(context, 16);
        totalAmountLabelTextView.setLayoutParams(totalAmountLabelTextViewParams);
        totalAmountLabelTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(39) + ":");
        totalAmountLabelTextView.setTextColor(Color.parseColor("#707070"));
        totalAmountLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        totalAmountLayout.addView(totalAmountLabelTextView);

        // Create total amount text view
        totalAmountTextView = new TextView(context);
        // Zero width with weight 1 lets the amount fill the width left between its label and the
        // pay button, which pushes the button to the bar's right edge.
        LayoutParams totalAmountTextViewParams = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        totalAmountTextViewParams.weight = 1.0f;
        totalAmountTextView.setLayoutParams(totalAmountTextViewParams);
        totalAmountTextView.setId(View.generateViewId());
        totalAmountTextView.setEllipsize(TextUtils.TruncateAt.END);
        totalAmountTextView.setTextColor(Color.parseColor("#ff5b5b"));
        totalAmountTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        totalAmountLayout.addView(totalAmountTextView);

        // Create order payment text view
        payNowTextView = new TextView(context);
        payNowTextView.setId(View.generateViewId());
        LayoutParams payNowTextViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        payNowTextView.setLayoutParams(payNowTextViewParams);
        payNowTextView.setPadding(
                dpToPx(context, 16), 0,
                dpToPx(context, 16), 0);
        // Each call builds a new drawable, so this view's pressed state is not shared with any
        // other view.
        payNowTextView.setBackground(createStateListDrawable());
        payNowTextView.setGravity(Gravity.CENTER);
        payNowTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(40));
        payNowTextView.setTextColor(Color.parseColor("#ffffff"));
        payNowTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        totalAmountLayout.addView(payNowTextView);
    }
    /**
     * Returns a new background showing translucent black while pressed and the header teal
     * otherwise. StateListDrawable uses the first state set that matches, and the empty set
     * matches every state, so the pressed entry must be added before the default one; in reverse
     * order the pressed color would never show.
     */
    public StateListDrawable createStateListDrawable() {
        StateListDrawable drawable = new StateListDrawable();

        // 定义 pressed 状态
        int[] pressedState = {android.R.attr.state_pressed};
        ColorDrawable pressedColor = new ColorDrawable(Color.parseColor("#42000000")); // pressed 状态颜色
        drawable.addState(pressedState, pressedColor);

        // 定义默认状态
        int[] defaultState = {};
        ColorDrawable defaultColor = new ColorDrawable(Color.parseColor("#3bb9ab")); // 默认状态颜色
        drawable.addState(defaultState, defaultColor);

        return drawable;
    }
}
