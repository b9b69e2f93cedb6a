/*
 * Pinch-zoom handler for TouchScaleImageView: each step multiplies the view's currentScale by the
 * gesture factor, clamps it between minScale and maxScale, applies the matching scale to the
 * view's matrix and then corrects the translation. Marking mode 2 when a pinch begins is what
 * stops the touch listener from dragging during the pinch.
 */
package com.brinero.jiawu.overall.view;

import android.view.ScaleGestureDetector;

class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchScaleImageView imageView;
    
    ImageScaleListener(final TouchScaleImageView imageView) {
        super();
        this.imageView = imageView;
    }
    
    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        float mScaleFactor = detector.getScaleFactor();
        final float origScale = this.imageView.currentScale;
        this.imageView.currentScale *= mScaleFactor;
        if (this.imageView.currentScale > this.imageView.maxScale) {
            this.imageView.currentScale = this.imageView.maxScale;
            // On clamping the factor is recomputed so the matrix lands exactly on the limit, e.g.
            // scale 2.8, max 3, factor 1.2 gives 3.36, clamped to 3, applied factor 3/2.8 ≈ 1.07.
            mScaleFactor = this.imageView.maxScale / origScale;
        }
        else if (this.imageView.currentScale < this.imageView.minScale) {
            this.imageView.currentScale = this.imageView.minScale;
            mScaleFactor = this.imageView.minScale / origScale;
        }
        // while the scaled image still fits the view, scale around the view's center
        if (this.imageView.imageWidth * this.imageView.currentScale <= this.imageView.viewWidth || this.imageView.imageHeight * this.imageView.currentScale <= this.imageView.viewHeight) {
            this.imageView.matrix.postScale(mScaleFactor, mScaleFactor, this.imageView.viewWidth / 2, this.imageView.viewHeight / 2);
        }
        else {
            // Once the image overflows the view in both directions, scaling pivots on the fingers'
            // focus point.
            this.imageView.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
        }
        // Scaling about a point shifts the image, so translation is corrected after every step.
        this.imageView.fixTranslation();
        // Returning true tells the detector the factor was used, so the next factor is measured
        // from this step.
        return true;
    }
    
    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        this.imageView.mode = 2;
        return true;
    }
}
