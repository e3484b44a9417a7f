package com.a.sdk.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Placeholder for the missing close / clear art: a red filled circle inside the padding, with the
 * word "Close" on it.
 */
public class ColseView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mWordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColseView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#E57373"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), mPaint);
        PlaceholderWord.draw(this, canvas, mWordPaint, "Close");
    }
}
