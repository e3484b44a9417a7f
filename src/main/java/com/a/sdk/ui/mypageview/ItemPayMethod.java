/*
 * Builds one white row for a list of payment methods: an icon, a vertical block of texts, and a
 * check mark, with a 1px grey divider below the row. The constructor runs init once, which fills
 * placeholder text and keeps each child in a public field so the row's user can set the icon,
 * texts, visibility and checked look. The recommended label and description start hidden, so a new
 * row shows only the icon, the name and the check mark.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.sdk.ui.drawable.CheckMarkView;
import com.a.sdk.utils.ConvertUtils;

public class ItemPayMethod extends LinearLayout {
    public Context mContext;
    public ImageView iconImageView;
    public TextView nameTextView;
    public TextView recommendedTextView;
    public TextView descriptionTextView;
    /**
     * Holds a CheckMarkView, not an ImageView, despite its name.
     */
    public CheckMarkView checkImageView;
    public View dividerView;

    public ItemPayMethod(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.parseColor("#ffffff"));

        // 创建LinearLayout作为容器，并设置布局参数
        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.setOrientation(HORIZONTAL);
        // The 8dp vertical padding sets the row's height around its tallest child.
        container.setPadding(0, ConvertUtils.dp2px(mContext, 8), 0, ConvertUtils.dp2px(mContext, 8));
        // Centre-vertical gravity aligns the icon, the text block and the check mark along one
        // middle line.
        container.setGravity(Gravity.CENTER_VERTICAL);

        // 创建支付方式图标ImageView
        iconImageView = new ImageView(getContext());
        // The icon is a fixed 30dp square, for example 90px at density 3, with a 10dp left margin.
        LayoutParams iconParams = new LayoutParams(ConvertUtils.dp2px(mContext, 30), ConvertUtils.dp2px(mContext, 30));
        iconParams.leftMargin = ConvertUtils.dp2px(mContext, 10);
        iconImageView.setLayoutParams(iconParams);

        // 创建支付方式名称和描述的容器
        LayoutParams textContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textContainerParams.leftMargin = ConvertUtils.dp2px(mContext, 10);
        LinearLayout textContainer = new LinearLayout(getContext());
        textContainer.setLayoutParams(textContainerParams);
        textContainer.setOrientation(VERTICAL);
        // 创建支付方式名称TextView
        nameTextView = new TextView(getContext());
        nameTextView.setLayoutParams(textContainerParams);
        // Placeholder name; the user of the row is expected to overwrite it.
        nameTextView.setText("支付宝");
        nameTextView.setTextColor(Color.parseColor("#707070"));
        // Sizes use dip rather than sp, so they ignore the system font-size setting.
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameTextView.setTypeface(Typeface.DEFAULT_BOLD);


        // 创建推荐标签TextView
        recommendedTextView = new TextView(getContext());
        recommendedTextView.setLayoutParams(textContainerParams);
        recommendedTextView.setTextColor(Color.parseColor("#ff8a00"));
        recommendedTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        recommendedTextView.setTypeface(Typeface.DEFAULT_BOLD);
        // GONE takes no space, so the name alone decides the text block height until this label is
        // shown.
        recommendedTextView.setVisibility(GONE);

        // 创建支付方式描述TextView
        descriptionTextView = new TextView(getContext());
        descriptionTextView.setLayoutParams(textContainerParams);
        // Placeholder description text, hidden below until shown.
        descriptionTextView.setText("10億人都在用，真安全，更方便");
        descriptionTextView.setTextColor(Color.parseColor("#ff5b5b"));
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // Like the recommended label, it takes no space until it is shown.
        descriptionTextView.setVisibility(GONE);


        // 创建选中状态的ImageView
        LayoutParams  selectedIconParams = new LayoutParams(ConvertUtils.dp2px(mContext, 30), ConvertUtils.dp2px(mContext, 30));
        selectedIconParams.leftMargin = ConvertUtils.dp2px(mContext, 10);
        checkImageView = new CheckMarkView(mContext);
        checkImageView.setLayoutParams(selectedIconParams);

        // 创建分隔线
        dividerView = new View(getContext());
        // Full width and 1 raw pixel high, so the divider stays hairline on every density.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);

        dividerView.setLayoutParams(dividerParams);
        dividerView.setBackgroundColor(Color.parseColor("#E9E9E9"));

        // 将视图添加到容器中
        textContainer.addView(nameTextView);
        textContainer.addView(recommendedTextView);
        textContainer.addView(descriptionTextView);

        // Adding order sets the left-to-right order: icon, texts, check mark.
        container.addView(iconImageView);
        container.addView(textContainer);
        container.addView(checkImageView);

        // 将容器和分隔线添加到根布局中
        addView(container);
        addView(dividerView);
    }
}
