package com.a.sdk.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Placeholder for the missing check mark art: a filled circle inside the padding, green when
 * checked and light grey when not.
 */
public class CheckMarkView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;

    public CheckMarkView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.parseColor(mChecked ? "#3bb9ab" : "#D6D6D6"));
        canvas.drawOval(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), mPaint);
    }
}
