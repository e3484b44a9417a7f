/*
 * Builds a transparent full-width strip that centers one rounded, dark, 340dp-wide panel. The
 * panel holds two white text views side by side. The first text starts empty, stays on one line,
 * and has a capped width with a trailing ellipsis; the second is bold and uncapped. The
 * constructor sets the private context before init, because every dp conversion inside init reads
 * it. The panel and both texts are public fields.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.ui.view.Round20LinearLayout;
import com.a.sdk.utils.ConvertUtils;

public class TopFloatviewLayout extends LinearLayout {
    private Context mContext;
    public Round20LinearLayout innerLayout;
    public JJTextView textView1,textView2;

    public TopFloatviewLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // 设置外层容器LinearLayout

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.TRANSPARENT);


        // 添加内层容器LinearLayout
        innerLayout = new Round20LinearLayout(getContext());
        // This is black with alpha 0xAA, more opaque than the 0x7F backgrounds of the sibling
        // panels.
        innerLayout.setBackgroundColor(Color.parseColor("#AA000000"));
        // There are 20dp on the sides and 10dp above and below between the panel edge and the
        // texts.
        innerLayout.setPadding(ConvertUtils.dp2px(mContext,20), ConvertUtils.dp2px(mContext,10), ConvertUtils.dp2px(mContext,20), ConvertUtils.dp2px(mContext,10));
        innerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // CENTER gravity centers the two texts in both directions, so short texts sit together in
        // the middle of the 340dp width.
        innerLayout.setGravity(Gravity.CENTER);

        // 设置内层容器LinearLayout的布局参数，根据需要进行自定义
        LayoutParams innerLayoutParams = new LayoutParams(
                ConvertUtils.dp2px(mContext,340),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        innerLayoutParams.setMargins(0, 0, 0, 0);  // 设置外边距
        // The panel width is fixed at 340dp whatever its text; only its height wraps the content.
        innerLayout.setLayoutParams(innerLayoutParams);

        // 添加TextView到内层容器
        textView1 = new JJTextView(getContext());
        LayoutParams textViewLayoutParams1 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textViewLayoutParams1.setMargins(0, 0, 0, 0);  // 设置外边距
        textView1.setLayoutParams(textViewLayoutParams1);
        // Only the first text gets a generated id; the second has none.
        textView1.setId(View.generateViewId());
        textView1.setTextColor(Color.WHITE);
        textView1.setText("");
        // setMaxEms(6) limits the width to about six em widths. Combined with single-line and END
        // ellipsizing, a longer first text is cut short so the second text keeps room in the row.
        textView1.setMaxEms(6);
        textView1.setSingleLine(true);
        textView1.setEllipsize(TextUtils.TruncateAt.END);  // 超出部分用省略号处理
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);  // 根据需要设置字体大小

        // 添加TextView到内层容器
        textView2 = new JJTextView(getContext());
        LayoutParams textViewLayoutParams2 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textView2.setLayoutParams(textViewLayoutParams2);
        textView2.setTextColor(Color.WHITE);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);  // 根据需要设置字体大小
        // The bold face is the only styling difference between the two texts besides the first
        // one's width cap.
        textView2.setTypeface(Typeface.DEFAULT_BOLD);  // 设置为加粗字体

        // 添加TextView到内层容器
        innerLayout.addView(textView1);
        innerLayout.addView(textView2);

        // 将内层容器添加到外层容器
        addView(innerLayout);
    }
}
