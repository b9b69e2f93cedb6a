/*
 * Gives ShapeImageView an oval mask. createMask draws a filled, anti-aliased black oval that spans
 * the view's full bounds onto a new ARGB_8888 bitmap, and every other pixel stays transparent.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircleImageView extends ShapeImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Bitmap createMask() {
        // The bitmap uses the current width and height, so it has to be created after layout.
        // Bitmap.createBitmap throws when either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float width = getWidth();
        float height = getHeight();
        // The oval fills the whole view, so a view that is not square gives an ellipse rather than
        // a circle.
        RectF rect = new RectF((float)0, (float)0 , width, height);
        canvas.drawOval(rect, paint);
        return bitmap;
    }
}
