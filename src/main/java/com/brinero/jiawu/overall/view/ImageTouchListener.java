/*
 * Touch handler for TouchScaleImageView that feeds every event to the pinch detector first, then
 * handles one-finger dragging and click detection using the view's shared startPoint, lastPoint
 * and mode fields. After every event it pushes the view's matrix to the image and redraws.
 */
package com.brinero.jiawu.overall.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
    final TouchScaleImageView imageView;
    
    ImageTouchListener(final TouchScaleImageView imageView) {
        super();
        this.imageView = imageView;
    }
    
    @Override
    public boolean onTouch(final View v, final MotionEvent evt) {
        this.imageView.scaleDetector.onTouchEvent(evt);
        final PointF curr = new PointF(evt.getX(), evt.getY());
        switch (evt.getAction()) {
            // Action 0 is ACTION_DOWN: the touch point is stored both for drag deltas and for
            // click detection, and mode 1 enables dragging.
            case 0: {
                this.imageView.lastPoint.set(curr);
                this.imageView.startPoint.set(this.imageView.lastPoint);
                this.imageView.mode = 1;
                break;
            }
            case 2: {
                // Dragging only runs in mode 1; a pinch sets mode 2, so moves during a pinch leave
                // the matrix to the scale listener.
                if (this.imageView.mode == 1) {
                    final float deltaX = curr.x - this.imageView.lastPoint.x;
                    final float deltaY = curr.y - this.imageView.lastPoint.y;
                    // Each delta is limited by clampDrag using the view size and the scaled image
                    // size; lastPoint then moves on so the next move is measured from here.
                    final float fixTransX = this.imageView.clampDrag(deltaX, this.imageView.viewWidth, this.imageView.imageWidth * this.imageView.currentScale);
                    final float fixTransY = this.imageView.clampDrag(deltaY, this.imageView.viewHeight, this.imageView.imageHeight * this.imageView.currentScale);
                    this.imageView.matrix.postTranslate(fixTransX, fixTransY);
                    this.imageView.fixTranslation();
                    this.imageView.lastPoint.set(curr.x, curr.y);
                    break;
                }
                break;
            }
            // Action 1 is ACTION_UP, which ends any drag.
            case 1: {
                this.imageView.mode = 0;
                // Distances are from the down point, e.g. release 2 px right and 1 px down gives 2
                // and 1, both under 3, so performClick runs; 3 px either way counts as a drag.
                final int xDiff = (int)Math.abs(curr.x - this.imageView.startPoint.x);
                final int yDiff = (int)Math.abs(curr.y - this.imageView.startPoint.y);
                // a release that barely moved counts as a click
                if (xDiff < 3 && yDiff < 3) {
                    this.imageView.performClick();
                    break;
                }
                break;
            }
            // Action 6 is ACTION_POINTER_UP: lifting a finger of a pinch sets mode 0, so the
            // remaining finger does not drag until a new down.
            case 6: {
                this.imageView.mode = 0;
                break;
            }
        }
        this.imageView.setImageMatrix(this.imageView.matrix);
        this.imageView.invalidate();
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }
}
