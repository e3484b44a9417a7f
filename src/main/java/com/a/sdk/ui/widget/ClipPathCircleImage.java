/*
 * Draws an ImageView through a circular clip centred in the view, with a radius of half its width;
 * onSizeChanged keeps the size that onDraw uses current.
 */
package com.a.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

public class ClipPathCircleImage extends ImageView {


    public ClipPathCircleImage(Context context) {
        super(context);
    }

    private Path path = new Path();
    private int width;
    private int height;

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        path.reset();
        // Integer division: a 101 px wide view gets centre x 50 and radius 50.
        path.addCircle(width / 2, height / 2, width / 2, Path.Direction.CCW);
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }


}
