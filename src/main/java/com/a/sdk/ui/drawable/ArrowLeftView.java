package com.a.sdk.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Placeholder for the missing arrow art (back arrow, account list drop-down): a light blue filled
 * square inside the padding, with the word "Back" on it. Callers rotate it; the word stays upright.
 */
public class ArrowLeftView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mWordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArrowLeftView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#90CAF9"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), mPaint);
        PlaceholderWord.draw(this, canvas, mWordPaint, "Back");
    }
}
