/*
 * Draws the image through a clip: a rounded rectangle covering the whole view, with a corner
 * radius of 5 dp worked out once in the constructor.
 */
package com.solsaza.yixue.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class RoundedImageView extends ImageView {

    /**
     * The path and rectangle are reused on every draw, so onDraw allocates nothing; the path is
     * reset each frame because the view's size may have changed.
     */
    private Path path = new Path();
    private RectF rectF = new RectF();
    private float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 5 dp converted to pixels: on a screen with density 3 it is 15 px.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rectF.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring after the image is drawn keeps the rounded clip
        // from affecting anything else drawn on this canvas.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
