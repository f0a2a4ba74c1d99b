/*
 * Applies pinch zoom to a CardFaceView. Each onScale multiplies the view's scale by the detector's
 * factor, so 1.5 × 1.2 = 1.8, and records the gesture's focus point as the pivot that
 * PhotoGestureListener uses in its pan math.
 */
package com.quavovo.view;

import android.view.ScaleGestureDetector;

/**
 * 缩放手势事件
 *
 */
class PhotoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    
    //内容
    final CardFaceView view;
    
    /**
     * 构造方法
     * @param view
     */
    PhotoScaleListener(CardFaceView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        view.scale *= scaleFactor;
        view.setScale(view.scale);

        view.pivotX = detector.getFocusX();
        view.pivotY = detector.getFocusY();
        // The view redraws here only when both gapX and gapY exceed dp50; gapX is then set to
        // gapY.
        if (view.gapX > view.dp50 && view.gapY > view.dp50) {
           view.invalidate();
        }
        view.gapX = view.gapY;
        // Returning true tells the detector the event was handled, so the next factor is measured
        // from this point.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
