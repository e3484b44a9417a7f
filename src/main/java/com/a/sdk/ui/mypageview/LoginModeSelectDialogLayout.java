/*
 * Builds the body of the login-mode selection dialog: a centred, semi-transparent dark column
 * holding a ListView for the mode entries and an agreement checkbox row below it. Each of the
 * three constructors runs init once, which adds the column and stores the list and agreement row
 * in public fields. No adapter or listener is set, so the dialog's owner fills the list and reads
 * the agreement state.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.a.sdk.ui.view.Round20LinearLayout;
import com.a.sdk.ui.widget.AgreementCheckLayout;
import com.a.sdk.utils.ConvertUtils;

public class LoginModeSelectDialogLayout extends RelativeLayout {
    public Context mContext;

    public ListView listView;
    public AgreementCheckLayout agreementCheckLayout;

    public LoginModeSelectDialogLayout(Context context) {
        super(context);
        init(context);
    }

    public LoginModeSelectDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginModeSelectDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rounds to the nearest pixel: 15dp at density 2.75 is 41.25, which gives 41.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void init(Context context) {

        mContext = context;

        // 设置布局的宽高
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);

        LinearLayout linearLayout = new Round20LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // 0x7F000000 is ARGB: alpha 0x7F (127 of 255, about 50%) over black.
        linearLayout.setBackgroundColor(0x7F000000); // 设置背景颜色为半透明黑色

        addView(linearLayout);

        listView = new ListView(getContext());
        // Zero height with weight 1 lets the list take the column's spare height instead of a
        // height of its own.
        LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        listView.setLayoutParams(listViewLayoutParams);
        // The list's 15dp side padding adds to the column's 15dp padding, so list items sit 30dp
        // from the column edges.
        listView.setPadding(dpToPx(15), 0, dpToPx(15), 0);
        // A transparent selector removes the platform's default press and selection highlight on
        // list items.
        listView.setSelector(android.R.color.transparent);
        linearLayout.addView(listView);
        //协议
        agreementCheckLayout = new AgreementCheckLayout(getContext());
        LinearLayout.LayoutParams agreementCheckLayoutLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The margins give a 5dp left inset and a 10dp gap between the list and the agreement row.
        agreementCheckLayoutLayoutParams.setMargins(ConvertUtils.dp2px(mContext, 5), ConvertUtils.dp2px(mContext, 10), 0, 0);
        agreementCheckLayout.setLayoutParams(agreementCheckLayoutLayoutParams);
        // Added after the list, so the agreement row always sits at the bottom of the column.
        linearLayout.addView(agreementCheckLayout);

    }
}
