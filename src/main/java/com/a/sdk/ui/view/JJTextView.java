/*
 * A TextView that can draw a rounded border around its text. The color, width and corner radius
 * are set through setters that update the Paint or a field and call invalidate. onDraw draws the
 * border after the text, so the border sits on top.
 */
package com.a.sdk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class JJTextView extends TextView {

    private Paint borderPaint;
    private RectF rect;

    private int borderColor = Color.BLACK;
    private float borderWidth = 0;
    private float cornerRadius = 0;

    public JJTextView(Context context) {
        super(context);
        init();
    }

    public JJTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JJTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        rect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A Paint stroke width of 0 draws a one-pixel hairline, so this check keeps the default of
        // no border at all.
        if (borderWidth != 0) {
            // The stroke is centered on the path, so insetting by half the width keeps it inside
            // the view: width 4 on a 100x40 view gives a rect from 2,2 to 98,38.
            rect.set(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2, getHeight() - borderWidth / 2);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }
}
