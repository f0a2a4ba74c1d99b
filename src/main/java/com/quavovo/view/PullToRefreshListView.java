/*
 * A ListView with a header hidden above the first row that the user drags down to ask for a
 * refresh. Touch events drive a small state machine among DONE, PULL_To_REFRESH,
 * RELEASE_To_REFRESH and REFRESHING. The header's top padding starts at minus its measured height
 * and follows one third of the drag, so it slides into view. changeHeaderViewByState redraws the
 * arrow, spinner and text for each state. Releasing past the threshold calls the
 * OnRefreshListener, and the caller must then call setRefreshComplete to hide the header again.
 * Scroll callbacks record the first visible row so a pull only starts at the top of the list.
 */
package com.quavovo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavovo.activity.R;

import java.util.Date;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private ImageView arrowImageView;

    /**
     * Natural height of the header, measured once in initHeadView; it is both the hidden offset
     * and the pull distance, after division by RATIO, needed to reach RELEASE_To_REFRESH.
     */
    private int headContentHeight;

    private LayoutInflater inflater;

    private LinearLayout headView;

    private TextView lastUpdatedTextView;

    /**
     * Set on entering RELEASE_To_REFRESH so that dropping back to PULL_To_REFRESH plays the
     * reverse arrow rotation; cleared after that animation and on ACTION_UP.
     */
    private boolean isBack;

    private OnRefreshListener onRefreshListener;

    private ProgressBar progressBar;

    private RotateAnimation reverseAnimation;

    private TextView tipsTextview;

    public static final int RELEASE_To_REFRESH = 0;

    public static final int PULL_To_REFRESH = 1;

    public static final int REFRESHING = 2;

    public static final int DONE = 3;

    public static final int LOADING = 4;

    /**
     * Finger travel is divided by this, so the header moves one pixel for every three pixels
     * dragged; the division is integer and truncates.
     */
    private static final int RATIO = 3;

    private RotateAnimation animation;

    /**
     * Text shown in the pull and done states; set through setPullString, which falls back to the
     * refresh_pull resource.
     */
    public String sPull2Refresh;

    private int startY;

    /**
     * True once startY has been taken for the current gesture, so later DOWN or MOVE events keep
     * the same origin; reset on ACTION_UP.
     */
    private boolean isRecored;

    /**
     * When false, onTouchEvent skips the whole pull state machine and the list only scrolls
     * normally.
     */
    private boolean isPull = true;

    private int iState;

    private OnClickDownListener onClickDownListener;

    private OnScrollingListener onScrollingListener;

    private OnScrollStateChangedListener onScrollStateChangedListener;

    private Context mContext;

    /**
     * Updated from onScroll; pulling is recorded only while this is 0, meaning the list is
     * scrolled to the top.
     */
    private int firstItemIndex;

    public PullToRefreshListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Stamps the "last updated" label with the current time whenever an adapter is attached, then
     * defers to ListView.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        lastUpdatedTextView.setText(mContext.getString(R.string.refresh_last) + new Date().toLocaleString());
        super.setAdapter(adapter);
    }

    /**
     * The order matters: the inflater must exist before initHeadView inflates the header, and the
     * state starts at DONE so the first downward move enters PULL_To_REFRESH.
     */
    private void initView() {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initHeadView();

        // Turns the arrow 180 degrees about its centre in 250 ms and keeps the end pose, played
        // when the pull passes the threshold.
        animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);

        // Turns the arrow back to 0 degrees in 200 ms, played when the user drags back below the
        // threshold.
        reverseAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);

        iState = DONE;
    }

    /**
     * In the layout editor nothing is inflated, so the header fields stay null there.
     */
    private void initHeadView() {
        if (isInEditMode()) {
            return;
        }
        headView = (LinearLayout) inflater.inflate(R.layout.view_listview_header, null);

        arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumHeight(50);

        progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
        tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

        // The header is added as a non-selectable row so it scrolls with the list but cannot be
        // clicked as an item.
        addHeaderView(headView, null, false);
        // The list is its own scroll listener; replacing it with setOnScrollListener would stop
        // firstItemIndex from updating, which is why outside callers get setOnScrollingListener
        // and setOnScrollStateChangedListener instead.
        this.setOnScrollListener(this);

        // The header has not been laid out yet, so it is measured directly to learn its height
        // before it is hidden.
        measureView(headView);
        headContentHeight = headView.getMeasuredHeight();

        // A negative top padding equal to the full height pushes the header's content out of view
        // above the list.
        headView.setPadding(0, -1 * headContentHeight, 0, 0);
        // An empty argument loads the default refresh_pull text.
        setPullString("");
        headView.invalidate();
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollStateChangedListener != null)
            onScrollStateChangedListener.onScrollStateChanged(scrollState);
    }

    /**
     * Stores the first visible position for the touch handler, then forwards the event unchanged.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstItemIndex = firstVisibleItem;
        if (onScrollingListener != null)
            onScrollingListener.onScrolling(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Every event still goes to ListView.onTouchEvent at the end, so normal scrolling and item
     * clicks keep working while the header state is tracked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.isPull)
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The drag origin is taken on DOWN only if the list is already at the top;
                    // otherwise the first MOVE at the top records it.
                    if (firstItemIndex == 0 && !isRecored) {
                        isRecored = true;
                        startY = (int) event.getY();
                    }
                    if (onClickDownListener != null)
                        onClickDownListener.onClick();
                    break;
                case MotionEvent.ACTION_UP:

                    // While refreshing or loading a release changes nothing; a release short of
                    // the threshold hides the header, and a release past it starts a refresh.
                    if (iState != REFRESHING && iState != LOADING) {
                        if (iState == PULL_To_REFRESH) {
                            iState = DONE;
                            changeHeaderViewByState();
                        }

                        if (iState == RELEASE_To_REFRESH) {
                            iState = REFRESHING;
                            changeHeaderViewByState();
                            onRefresh();
                        }
                    }

                    // Resetting these makes the next gesture take a fresh origin and arrow
                    // direction.
                    isRecored = false;
                    isBack = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();

                    // Covers a gesture that began mid-list: the origin is taken at the first move
                    // after the list reaches the top.
                    if (!isRecored && firstItemIndex == 0) {
                        isRecored = true;
                        startY = tempY;
                    }

                    // The three state checks run in sequence on the same move, so one event can go
                    // DONE to PULL_To_REFRESH and then get its padding in the same pass.
                    if (iState != REFRESHING && isRecored && iState != LOADING) {

                        // setSelection(0) keeps the list pinned to the top while the header is
                        // being dragged. Example with headContentHeight 60: a drag of 150 gives
                        // 150/3 = 50, below 60, so the state falls back to PULL_To_REFRESH; a drag
                        // of 0 or less hides the header.
                        if (iState == RELEASE_To_REFRESH) {
                            setSelection(0);

                            if (((tempY - startY) / RATIO < headContentHeight) && (tempY - startY) > 0) {
                                iState = PULL_To_REFRESH;
                                changeHeaderViewByState();
                            }
                            else if (tempY - startY <= 0) {
                                iState = DONE;
                                changeHeaderViewByState();
                            }
                        }
                        // Example with headContentHeight 60: a drag of 180 gives 180/3 = 60 >= 60,
                        // so the state becomes RELEASE_To_REFRESH and isBack is set for the later
                        // reverse animation.
                        if (iState == PULL_To_REFRESH) {
                            setSelection(0);

                            if ((tempY - startY) / RATIO >= headContentHeight) {
                                iState = RELEASE_To_REFRESH;
                                isBack = true;
                                changeHeaderViewByState();
                            } else if (tempY - startY <= 0) {
                                iState = DONE;
                                changeHeaderViewByState();
                            }
                        }
                        // Any downward movement from the recorded origin starts a new pull.
                        if (iState == DONE) {
                            if (tempY - startY > 0) {
                                iState = PULL_To_REFRESH;
                                changeHeaderViewByState();
                            }
                        }
                        // Example with headContentHeight 60: a drag of 90 gives padding -60 + 30 =
                        // -30, so half the header shows.
                        if (iState == PULL_To_REFRESH) {
                            headView.setPadding(0, -1 * headContentHeight + (tempY - startY) / RATIO, 0, 0);
                        }
                        // Past the threshold the padding goes positive, for example a drag of 240
                        // gives 80 - 60 = 20, leaving a gap above the header.
                        if (iState == RELEASE_To_REFRESH) {
                            headView.setPadding(0, (tempY - startY) / RATIO - headContentHeight, 0, 0);
                        }
                    }
                    break;
            }
        return super.onTouchEvent(event);
    }

    /**
     * A null or empty string restores the default refresh_pull text; the new text only appears the
     * next time the header state is redrawn.
     */
    public void setPullString(String sPull) {
        if (TextUtils.isEmpty(sPull)) {
            this.sPull2Refresh = this.mContext.getString(R.string.refresh_pull);
        } else {
            this.sPull2Refresh = sPull;
        }
    }

    /**
     * Resource id 0 is treated as "use the default" and loads refresh_pull.
     */
    public void setPullString(int sPullId) {
        if (sPullId == 0) {
            this.sPull2Refresh = this.mContext.getString(R.string.refresh_pull);
        } else {
            this.sPull2Refresh = this.mContext.getString(sPullId);
        }
    }

    /**
     * Redraws the header for iState alone; callers set iState first and then call this, and
     * LOADING has no case, so it leaves the header unchanged.
     */
    private void changeHeaderViewByState() {
        switch (iState) {
            case RELEASE_To_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsTextview.setVisibility(View.VISIBLE);

                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(animation);

                tipsTextview.setText(R.string.refresh_release);
                break;
            case PULL_To_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsTextview.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                // Only when coming back from RELEASE_To_REFRESH is the arrow turned back; a first
                // pull from DONE shows it still.
                if (isBack) {
                    isBack = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(reverseAnimation);
                    tipsTextview.setText(this.sPull2Refresh);
                } else {
                    tipsTextview.setText(this.sPull2Refresh);
                }
                break;

            // Zero padding shows the whole header at rest while the spinner replaces the arrow.
            case REFRESHING:

                headView.setPadding(0, 0, 0, 0);

                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextview.setText(R.string.refresh_loading);
                break;
            // Hides the header again with the same negative padding used at start-up.
            case DONE:
                headView.setPadding(0, -1 * headContentHeight, 0, 0);

                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                // Resetting the image after clearAnimation leaves the arrow pointing down for the
                // next pull.
                arrowImageView.setImageResource(R.drawable.arrow_down);

                tipsTextview.setText(this.sPull2Refresh);
                break;
        }
    }

    /**
     * Measures a view that has no parent yet; with no layout params it assumes full width and
     * wrapped height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero parent spec leaves the width unconstrained; the height is exact only when the
        // layout gives a positive pixel value, otherwise unspecified so the view reports its
        // natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        onRefreshListener = refreshListener;
    }

    /**
     * Called by the owner once its refresh work ends: stamps the time, returns to DONE and hides
     * the header.
     */
    public void setRefreshComplete() {
        iState = DONE;
        lastUpdatedTextView.setText(this.mContext.getString(R.string.refresh_last) + new Date().toLocaleString());
        changeHeaderViewByState();
    }

    /**
     * Shows the refreshing header and stamps the time without calling the OnRefreshListener, for
     * refreshes started from code.
     */
    public void setRefreshing() {
        iState = REFRESHING;
        lastUpdatedTextView.setText(this.mContext.getString(R.string.refresh_last) + new Date().toLocaleString());
        changeHeaderViewByState();
    }

    private void onRefresh() {
        if (onRefreshListener != null)
            onRefreshListener.onRefresh();
    }

    /**
     * Returns one of the state constants above.
     */
    public int getState() {
        return iState;
    }

    public void setOnClickDownListener(OnClickDownListener clickDownListenr) {
        this.onClickDownListener = clickDownListenr;
    }

    /**
     * Reports whether pulling is enabled; see setPull.
     */
    public boolean isPull() {
        return isPull;
    }

    public void setPull(boolean isPull) {
        this.isPull = isPull;
    }

    public void setOnScrollingListener(OnScrollingListener onScrollingListener) {
        this.onScrollingListener = onScrollingListener;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener onScrollStateChangedListener) {
        this.onScrollStateChangedListener = onScrollStateChangedListener;
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    public interface OnClickDownListener {
        public void onClick();
    }

    public interface OnScrollingListener {
        public void onScrolling(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public interface OnScrollStateChangedListener {
        public void onScrollStateChanged(int scrollState);
    }
}
