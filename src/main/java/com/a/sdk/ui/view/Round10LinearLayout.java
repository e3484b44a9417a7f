/*
 * A LinearLayout that clips itself and all its children to a rounded rectangle, with a radius of
 * 10 by default that setRectAdius can change. onLayout sizes the rectangle to the view. draw opens
 * a layer holding a white rounded rectangle, then a second layer composited with SRC_IN so that
 * the normal drawing survives only inside it, and two restores close both layers.
 */
package com.a.sdk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Round10LinearLayout extends LinearLayout {

    private final RectF roundRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();

    private Context mContext;

    private float rect_adius = 10;


    public Round10LinearLayout(Context context) {
        this(context, null);
    }

    public Round10LinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Round10LinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;

        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Only this paint's coverage matters as a mask; its white color never shows, because
        // SRC_IN keeps the colors of the content drawn on top.
        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);
    }

    private void canvasSetLayer(Canvas canvas) {
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rect_adius, rect_adius, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }

    private void roundRectSet(int w, int h) {
        roundRect.set(0, 0, w, h);
    }


    /**
     * Overriding draw rather than dispatchDraw means the background is clipped along with the
     * children.
     */
    @Override
    public void draw(Canvas canvas) {
        canvasSetLayer(canvas);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        roundRectSet(getWidth(), getHeight());
    }

    public void setRectAdius(float rectAdius){
        rect_adius = rectAdius;
        // The radius is read only in draw, so invalidate is needed for a change to show.
        invalidate();
    }
}
