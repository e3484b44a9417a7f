package com.a.sdk.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * The word a placeholder control shows on its shape: dark bold text centred inside the padding,
 * sized to fit the shape and kept upright however the caller turns the view.
 */
final class PlaceholderWord {

    private PlaceholderWord() {
    }

    static void draw(View view, Canvas canvas, Paint paint, String word) {
        float width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float centerX = view.getPaddingLeft() + width / 2;
        float centerY = view.getPaddingTop() + height / 2;
        paint.setColor(Color.parseColor("#212121"));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(1);
        paint.setTextSize(Math.min(height * 0.45f, width * 0.85f / paint.measureText(word)));
        canvas.save();
        canvas.rotate(-view.getRotation(), centerX, centerY);
        canvas.drawText(word, centerX, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        canvas.restore();
    }
}
