/*
 * A Button whose whole drawing, background included, is clipped to a rounded rectangle with a
 * fixed corner radius of 20 canvas units, and whose background switches to a second color while a
 * finger is down. onLayout sizes the rectangle to the view, and draw wraps the normal drawing in
 * two canvas layers that cut it to that shape.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class JJButton extends Button {

    private final RectF roundRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();

    private Context mContext;

    private float rect_adius = 20;


    public JJButton(Context context) {
        this(context, null);
    }

    public JJButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JJButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);

        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);

        // This is the resting color; the touch listener sets this same value back on release or
        // cancel.
        setBackgroundColor(Color.parseColor("#2196F3"));

        //按下
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    JJButton.this.setBackgroundColor(Color.parseColor("#3bb9ab"));
                }else if(event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL){
                    JJButton.this.setBackgroundColor(Color.parseColor("#2196F3"));
                }
                // Returning false leaves the event unconsumed, so the button's normal press and
                // click handling still runs.
                return false;
            }
        });
    }

    private void canvasSetLayer(Canvas canvas) {
        // The first layer receives a white rounded rectangle that serves as the mask shape.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rect_adius, rect_adius, zonePaint);
        // The second layer uses SRC_IN, so when it is restored its pixels survive only where the
        // rounded rectangle below has coverage.
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }

    private void roundRectSet(int w, int h) {
        roundRect.set(0, 0, w, h);
    }


    @Override
    public void draw(Canvas canvas) {
        canvasSetLayer(canvas);
        super.draw(canvas);
        canvas.restore();
        // The two restores match the two saveLayer calls; dropping one would leave a layer open on
        // the canvas.
        canvas.restore();
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        roundRectSet(getWidth(), getHeight());
    }
}
