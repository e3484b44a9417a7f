/*
 * An EditText preset for a dark form: white 14dp text, a gray hint, a black background and 10dp
 * side padding. On API 26 and later, autofill and the fullscreen extract editor are also switched
 * off. getInputText returns the current text as a String.
 */
package com.a.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class JJEditText extends EditText {

    private Context mContext;

    public JJEditText(Context context) {
        super(context);
        init(context);
    }

    public JJEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JJEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.75 is 17.5,
        // giving 18px.
        return (int) (dp * density + 0.5f);
    }

    private void init(Context context){
        mContext = context;

        setPadding(dpToPx(context,10),0,dpToPx(context,10),0);
        setTextColor(Color.WHITE);
        setHintTextColor(Color.GRAY);
        setBackgroundColor(Color.BLACK);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);

        // setImportantForAutofill exists only from API 26, so older devices keep the default
        // autofill and IME options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
    }

    public String getInputText(){
        return getText().toString();
    }
}
