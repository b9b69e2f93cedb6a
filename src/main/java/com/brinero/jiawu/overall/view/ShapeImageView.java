/*
 * Clips an image to a shape that a subclass supplies. onDraw renders the drawable into an
 * offscreen layer the size of the view. It then draws the mask over it with DST_IN, which keeps
 * the image only where the mask is opaque.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class ShapeImageView extends ImageView
{
  private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
  private Bitmap maskBitmap;
  private Paint maskPaint;

  public ShapeImageView(Context context)
  {
    super(context);
  }

  public ShapeImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ShapeImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * The mask is drawn unscaled at the top-left, so its size sets the visible area. This is called
   * on the first draw and again after the cached mask is recycled.
   */
  public abstract Bitmap createMask();

  @Override
  protected void onDraw(Canvas canvas)
  {
    Drawable drawable = getDrawable();
    // Nothing is drawn when no drawable is set.
    if (drawable == null)
      return;
    try
    {
      if (this.maskPaint == null)
      {
        this.maskPaint = new Paint();
        this.maskPaint.setFilterBitmap(false);
        this.maskPaint.setXfermode(maskXfermode);
      }
      // The layer confines DST_IN to the drawable, leaving what lies beneath the view untouched.
      int i = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, 31);
      drawable.setBounds(0, 0, getWidth(), getHeight());
      drawable.draw(canvas);
      if ((this.maskBitmap == null) || (this.maskBitmap.isRecycled()))
        this.maskBitmap = createMask();
      canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.maskPaint);
      canvas.restoreToCount(i);
      return;
    }
    catch (Exception exception)
    {
      StringBuilder builder = new StringBuilder("Attempting to draw with recycled bitmap. View ID = ");
      System.out.println("localStringBuilder==" + builder);
    }
  }
}
