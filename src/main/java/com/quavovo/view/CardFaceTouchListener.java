/*
 * Routes touch events on the card face either to a gesture detector or to a scale detector, and
 * keeps state flags on the owning CardFaceView. pendingRedraw acts as the mode switch: a first
 * finger down clears it, and a second finger sets it and records the starting finger span in gapX.
 * While a pinch is under way, each move with more than one pointer updates gapY. When clickEnabled
 * is false, no event is handled and false is returned.
 */
package com.quavovo.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 缩放手势、滑动手势和单击事件
 */
class CardFaceTouchListener implements View.OnTouchListener {

    final CardFaceView owner;

    CardFaceTouchListener(CardFaceView cardFaceView) {
        owner = cardFaceView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean bHandled = false;
        if (owner.clickEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    owner.pendingRedraw = false;
                    owner.actionEnabled = false;
                    owner.longClickMode = false;
                    owner.dragged = false;
                    owner.gestureDetector.setIsLongpressEnabled(true);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    // gapX holds the span at the moment the pinch begins, and gapY, set on later
                    // moves, holds the current span.
                    owner.gapX = owner.spanDistance(event);
                    owner.touchX = 0;
                    owner.touchY = 0;
                    owner.pendingRedraw = true;
                    owner.actionEnabled = false;
                    owner.longClickMode = false;
                    owner.dragged = false;
                    // 多指缩放时禁用长按
                    owner.gestureDetector.setIsLongpressEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                    owner.gestureDetector.setIsLongpressEnabled(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (owner.pendingRedraw) {
                        if (event.getPointerCount() > 1) {
                            owner.gapY = owner.spanDistance(event);
                        }
                    }
                    break;
            }
            if (!owner.pendingRedraw) {
                bHandled = owner.gestureDetector.onTouchEvent(event);
            } else {
                // An exception from the scale detector is printed and the event is reported as not
                // handled.
                try {
                    bHandled = owner.scaleDetector.onTouchEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bHandled;
    }
}
