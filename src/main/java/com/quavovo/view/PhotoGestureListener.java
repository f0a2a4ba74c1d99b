/*
 * Turns scroll, fling, tap and long-press gestures into pan offsets and touch points on a
 * CardFaceView. onScroll moves translateX and translateY by the scroll distance divided by the
 * view's scale. When the card face would leave its bounds, it snaps an edge back to leftBound,
 * rightBound, topBound or bottomBound. Taps and long presses store the touch point in unscaled
 * coordinates and request a redraw. While pendingRedraw is set, the scroll, tap and long-press
 * handlers only call the superclass.
 */
package com.quavovo.view;

import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.util.DensityUtil;

/**
 * 图片手势事件响应
 *
 */
class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
    
    //内容
    final CardFaceView view;
    
    /**
     * 构造方法
     * @param view
     */
    PhotoGestureListener(CardFaceView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        /* 竖屏且非全屏时不需要偏移量，否则加上偏移量 */
        int dy = DensityUtil.dpToPx(40.0F);
        // dy is 40 dp in pixels, except in portrait without fullscreen, where it is 0. It shifts
        // only the vertical bound check.
        if(view.orientation == Configuration.ORIENTATION_PORTRAIT && !view.fullscreenMode) {
            dy = 0;
        }        
        if (view.pendingRedraw) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        // 右滑 distanceX < 0
        // 左滑 distanceX > 0
        // 下滑 distanceY < 0
        // 上滑 distanceY > 0
        boolean right = distanceX > 0;
        boolean down = distanceY > 0;

        // leftX is where the face's left edge would land on screen after this scroll, taking the
        // pinch pivot into account. Example: scale 2, translateX 10, distanceX 4 and pivotX 100
        // give tmpX = 10 - 2 + 50 - 100 = -42 and leftX = -84.
        float tmpX = view.translateX - distanceX / view.scale + view.pivotX
                / view.scale - view.pivotX;
        float leftX = tmpX * view.scale;
        float topY = view.translateY - distanceY / view.scale + view.pivotY
                / view.scale - view.pivotY;
        topY = topY * view.scale + dy;   //加上偏移量
        // The face size is converted from millimetres to pixels and then scaled; when its width
        // exceeds 200, the raw width and height are scaled instead.
        float fw = DensityUtil.mmToPx(view.faceSize.getWidth());
        float fh = DensityUtil.mmToPx(view.faceSize.getHeight());

        float deltaX = fw * view.scale;
        float deltaY = fh * view.scale;
        if(view.faceSize.getWidth() > 200.0F){
        	deltaX = view.scale*view.faceSize.getWidth();
        	deltaY = view.scale*view.faceSize.getHeight();
        }

        // This block runs when the face overshoots one bound on either axis while its opposite
        // edge is still inside; otherwise both axes simply move by the scroll.
        if ((leftX < view.leftBound && leftX + deltaX < view.rightBound)
                || (leftX > view.leftBound && leftX + deltaX > view.rightBound)
                || (topY < view.topBound && topY + deltaY < view.bottomBound)
                || (topY > view.topBound && topY + deltaY > view.bottomBound)) {

            boolean lbIsHorizon = true;
            boolean lbIsVertical = true;
            // The face sits too far left. When right is true (distanceX positive), a face narrower
            // than the bounds gets its left edge put on leftBound and a wider one its right edge
            // on rightBound. delta is the overshoot in screen pixels, divided by scale to become a
            // translate amount. Otherwise the face moves freely.
            if (leftX < view.leftBound && leftX + deltaX < view.rightBound) {
                

                lbIsHorizon = false;
                if (right) {
                    if (deltaX < view.rightBound - view.leftBound) {
                        float delta = leftX - view.leftBound;
                        // 移动到左边
                        view.translateX = (int) (view.translateX - distanceX
                                / view.scale - delta / view.scale);
                    } else {
                        float delta = leftX + deltaX - view.rightBound;
                        // 移动到右边
                        view.translateX = (int) (view.translateX - distanceX
                                / view.scale - delta / view.scale);
                    }

                } else {
                	view.translateX = (int)(view.translateX - distanceX / view.scale);
                }
            }

            // The mirror case, a face too far right. When right is false, a narrower face gets its
            // right edge put on rightBound and a wider one its left edge on leftBound; otherwise
            // it moves freely.
            if (leftX > view.leftBound && leftX + deltaX > view.rightBound) {
                

                lbIsHorizon = false;
                if (right) {
                	view.translateX = (int)(view.translateX - distanceX / view.scale);
                } else {
                    if (deltaX < view.rightBound - view.leftBound) {
                        float delta = leftX + deltaX - view.rightBound;
                        // 超出右边，修正
                        view.translateX = (int) (view.translateX - distanceX
                                / view.scale - delta / view.scale);
                    } else {
                        float delta = leftX - view.leftBound;
                        // 图片宽于显示区时，把图片左边对齐到显示区左边
                        view.translateX = (int) (view.translateX - distanceX
                                / view.scale - delta / view.scale);
                    }
                }
            }

            // The same rules apply vertically, with down true when distanceY is positive: a face
            // too high snaps when down is true, and a face too low snaps when down is false.
            if (topY < view.topBound && topY + deltaY < view.bottomBound) {
                

                lbIsVertical = false;
                if (down) {
                    if (deltaY < view.bottomBound - view.topBound) {
                        float delta = topY - view.topBound;
                        // 移动到上边
                        view.translateY = (int) (view.translateY - distanceY
                                / view.scale - delta / view.scale);
                    } else {
                        float delta = topY + deltaY - view.bottomBound;
                        // 移动到下边
                        view.translateY = (int) (view.translateY - distanceY
                                / view.scale - delta / view.scale);
                    }

                } else {
                	view.translateY = (int)(view.translateY - distanceY / view.scale);
                }
            }

            if (topY > view.topBound && topY + deltaY > view.bottomBound) {
                

                lbIsVertical = false;
                if (down) {
                	view.translateY = (int)(view.translateY - distanceY / view.scale);
                } else {
                    if (deltaY < view.bottomBound - view.topBound) {
                        float delta = topY + deltaY - view.bottomBound;
                        // 超出下边，修正
                        view.translateY = (int) (view.translateY - distanceY
                                / view.scale - delta / view.scale);
                    } else {
                        float delta = topY - view.topBound;
                        // 图片高于显示区时，把图片上边对齐到显示区上边
                        view.translateY = (int) (view.translateY - distanceY
                                / view.scale - delta / view.scale);
                    }
                }
            }

            view.dragged = true;

            // An axis with no overshoot is translated normally; the int casts drop fractions on
            // every update.
            if (lbIsHorizon) {
            	view.translateX = (int)(view.translateX - distanceX / view.scale);
            }

            if (lbIsVertical) {
            	view.translateY = (int)(view.translateY - distanceY / view.scale);
            }
            view.touchX = 0;
            view.touchY = 0;
            view.postInvalidate();
        } else {
            
        	view.dragged = true;
            view.translateX = (int)(view.translateX - distanceX / view.scale);
            view.translateY = (int)(view.translateY - distanceY / view.scale);
            view.touchX = 0;
            view.touchY = 0;
            view.postInvalidate();
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // A fling only marks the view as dragged; no movement is applied here.
        view.dragged = true;
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (view.pendingRedraw) {
            return super.onSingleTapUp(e);
        }

        view.actionEnabled = true;
        view.downX = e.getRawX();
        view.downY = e.getRawY();
        // Touch coordinates are stored in unscaled units: the raw position divided by scale, with
        // yDif removed from y first. In portrait without fullscreen, the status bar height is
        // subtracted instead; for example, rawY 300, bar 50 and scale 2 give touchY 125.
        view.touchX = e.getRawX() / view.scale;
        view.touchY = (e.getRawY() - view.yDif) / view.scale;
        
        /* 竖屏且非全屏时减去状态栏高度 */
        if(!view.fullscreenMode) {
            if (view.orientation == Configuration.ORIENTATION_PORTRAIT) {            
                view.touchY = (e.getRawY() - QuavovoApplication.statusBarHeight) / view.scale;   
            }       
        }
        view.postInvalidate();
        return super.onSingleTapUp(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (view.pendingRedraw) {
            super.onLongPress(e);
            return;
        }
        view.longClickMode = true;
        view.touchX = e.getRawX() / view.scale;
        // Unlike onSingleTapUp, y always subtracts yDif, whatever the orientation or fullscreen
        // mode.
        view.touchY = (e.getRawY() - view.yDif) / view.scale;
        view.postInvalidate();
        super.onLongPress(e);
    }
}
