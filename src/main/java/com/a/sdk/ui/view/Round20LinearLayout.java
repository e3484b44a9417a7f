/*
 * Clips a LinearLayout and everything it draws to a rounded rectangle. draw opens two offscreen
 * layers. The outer layer gets a white rounded rect. The inner layer, saved with an SRC_IN paint,
 * takes the normal drawing, and when it is restored it keeps only the pixels that overlap the
 * white shape. onLayout sizes the shape to the view, and setRectAdius changes the corner radius
 * and redraws.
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

public class Round20LinearLayout extends LinearLayout {

    private Context mContext;

    private final RectF roundRect = new RectF();

    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();

    /**
     * Corner radius in canvas pixels, not dp; starts at 20.
     */
    private float rect_adius = 20;



    public Round20LinearLayout(Context context) {
        this(context,null);
    }

    public Round20LinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public Round20LinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Order matters: the white shape must be in the outer layer before the masking layer opens, so
     * SRC_IN has something to keep.
     */
    private void canvasSetLayer(Canvas canvas){
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rect_adius, rect_adius, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }

    private void init(Context context) {
        this.mContext = context;

        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);
    }

    //更新Rect的大小
    private void roundRectSet(int width, int height) {
        // Until the first layout the rect is empty, so the layers cover nothing.
        roundRect.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {

        canvasSetLayer(canvas);

        super.draw(canvas);

        // The two restores pair with the two saveLayer calls: the first composites the children
        // through the mask, and the second puts the result on the real canvas.
        canvas.restore();
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        roundRectSet(getWidth(), getHeight());
    }

    public void setRectAdius(float rectAdius) {
        rect_adius = rectAdius;
        invalidate();
    }

}
