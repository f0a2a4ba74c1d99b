/*
 * A ViewPager that applies a scroll transition to its pages and tolerates exceptions during touch
 * handling. The adapter registers each page's image view by position through setPageView. On each
 * scroll callback the pager looks up the pages at the current and following positions, scales and
 * shifts the following page, and keeps the current page drawn on top. Exceptions thrown by
 * ViewPager's touch handling are printed, and the event is reported as not handled.
 */
package com.melmerix.viewphoto;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ViewPagerFixed extends ViewPager {

    private float translationX;
    /**
     * The amount of scale to apply to the next page
     */
    private float scale;
    /**
     * Page views keyed by adapter position; a missing key yields null, which transformPage skips.
     */
    private HashMap<Integer, View> pageViews = new LinkedHashMap<Integer, View>();
    private View currentPage, nextPage;


    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        float offset = positionOffset;
        // Offsets below 0.0001 count as exactly 0 for the transform only; super still receives the
        // raw value.
        if (isNearZero(positionOffset)) {
            offset = 0;
        }

        currentPage = getPageView(position);
        nextPage = getPageView(position + 1);

        transformPage(currentPage, nextPage, offset, positionOffsetPixels);

        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void setPageView(View view, int position) {
        pageViews.put(position, view);
    }

    public View getPageView(int position) {
        return pageViews.get(position);
    }

    private boolean isNearZero(float positionOffset) {
        final double MARGIN = 0.0001;
        return Math.abs(positionOffset) < MARGIN;
    }

    protected void transformPage(View currentPage, View nextPage, float positionOffset, int positionOffsetPixels) {

        if (nextPage != null) {
            // scale and move the next page at the same time
            scale = positionOffset * .5f + .5f;
            // Together with the scale above: an offset of 0 gives scale 0.5 and an offset of 1
            // gives 1.0. With width 1080, margin 0 and 540 pixels scrolled, translationX is -540,
            // so the shift shrinks to 0 as scrolling reaches a full page plus the margin.
            translationX = (-getWidth() - getPageMargin()) + positionOffsetPixels;

            com.nineoldandroids.view.ViewHelper.setScaleX(nextPage, scale);
            com.nineoldandroids.view.ViewHelper.setScaleY(nextPage, scale);
            com.nineoldandroids.view.ViewHelper.setTranslationX(nextPage, translationX);
        }

        if (currentPage != null) {
            currentPage.bringToFront();
        }
    }
}
