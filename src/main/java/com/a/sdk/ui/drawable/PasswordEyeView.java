package com.a.sdk.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Placeholder for the missing password eye art: a filled oval inside the padding, yellow while the
 * password is shown and grey while it is hidden, with the word for what a tap does: "Hide" or "Show".
 */
public class PasswordEyeView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mWordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPasswordVisible;

    public PasswordEyeView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setPasswordVisibility(boolean visible) {
        mPasswordVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.parseColor(mPasswordVisible ? "#FFC107" : "#9E9E9E"));
        canvas.drawOval(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), mPaint);
        PlaceholderWord.draw(this, canvas, mWordPaint, mPasswordVisible ? "Hide" : "Show");
    }
}
