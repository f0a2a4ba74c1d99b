/*
 * Expandable list with a pull-to-refresh header. initHeader inflates the header, measures it and
 * hides it behind a negative top padding equal to its height. When refreshable is set, a drag that
 * begins with the first row visible steps through DONE, PULL_To_REFRESH and RELEASE_To_REFRESH by
 * a third of the finger distance, with the header padding following it, while updateHeader swaps
 * the arrow, progress bar and text. Releasing in RELEASE_To_REFRESH enters REFRESHING and calls
 * the SimpleCallback; touches then leave that state alone.
 */
package com.quavovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.adapter.GroupMemberListAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.util.CustomBase;

import java.util.Date;

/**
 * 支持下拉刷新的ExpandableListView
 * 
 * 
 */
public class GroupMemberEXListView extends ExpandableListView  {

	// 下拉刷新状态
	private static final int RELEASE_To_REFRESH = 0;
	private static final int PULL_To_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;

	GroupMemberListAdapter adapter;

	private LayoutInflater inflater;

	private LinearLayout headerView;
	private TextView tipsText;
	private TextView lastUpdatedText;
	private ImageView arrowImage;
	private ProgressBar progressBar;

	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	/**
	 * True once a start y is recorded with the list at its top; cleared on finger up.
	 */
	private boolean pulling;

	/**
	 * Marks that RELEASE_To_REFRESH was reached, so a drop back to PULL_To_REFRESH rotates the
	 * arrow down.
	 */
	private boolean released;
	private int startY;
	private int headerHeight;

	private int firstVisible;

	
	int lastGroup=-1;
	
	/**
	 * One of the five state constants; initHeader starts it at DONE.
	 */
	private int refreshState;
	
	private SimpleCallback refreshListener;

	/**
	 * Off by default, so onTouchEvent passes everything straight to the list.
	 */
	private boolean refreshable=false;


	
	CardDetail cardDetail;

	ExpandableListView.OnGroupClickListener groupClickListener=new GroupClickListener(GroupMemberEXListView.this);
	ExpandableListView.OnChildClickListener childClickListener=new GroupChildClickListener(this);
	AdapterView.OnItemLongClickListener itemLongClickListener=new GroupChildLongClickListener(this);

	Context context;
	public GroupMemberEXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Assigned before initHeader, which reads this field to get the inflater.
		this.context=context;
		initHeader();
	}

	public GroupMemberEXListView(Context context) {
		super(context);
		this.context=context;
		initHeader();
	}
	
	public GroupMemberEXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initHeader();
	}
	
	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// The adapter must be a GroupMemberListAdapter, otherwise this cast throws ClassCastException.
		this.adapter=(GroupMemberListAdapter)adapter;
		// Stamps the header's time text with the moment the adapter is set.
		lastUpdatedText.setText("上次更新于:"+new Date().toLocaleString());
		super.setAdapter(adapter);
	}
	
	private void initHeader() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			headerView = (LinearLayout) inflater.inflate(R.layout.view_listview_header,
					null);
			arrowImage = (ImageView) headerView
					.findViewById(R.id.head_arrowImageView);
			arrowImage.setMinimumHeight(50);
			progressBar = (ProgressBar) headerView
					.findViewById(R.id.head_progressBar);
			tipsText = (TextView) headerView
					.findViewById(R.id.head_tipsTextView);
			lastUpdatedText = (TextView) headerView
					.findViewById(R.id.head_lastUpdatedTextView);
			this.addHeaderView(headerView, null, false);
			
			// The header is not laid out yet, so it is measured by hand to learn its height.
			measureView(headerView);
			headerHeight = headerView.getMeasuredHeight();
			// Negative top padding equal to the height pushes the header fully out of view.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			headerView.invalidate();
			CustomBase.log("size", " height:" + headerHeight);

			// Turns the arrow 180 degrees about its centre in 200 ms; fill-after keeps the final
			// angle.
			rotateUp = new RotateAnimation(0, 180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateUp.setInterpolator(new LinearInterpolator());
			rotateUp.setDuration(200);
			rotateUp.setFillAfter(true);
			rotateDown = new RotateAnimation(180, 0,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateDown.setInterpolator(new LinearInterpolator());
			rotateDown.setDuration(200);
			rotateDown.setFillAfter(true);
			refreshState = DONE;
			refreshable=false;
	}

	/**
	 * 调整手指滑动距离与下拉头的比例 增加试试拉的感觉
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if(refreshable){
			firstVisible = getFirstVisiblePosition();

			switch (ev.getAction())
			{

			case MotionEvent.ACTION_DOWN: 
				if (firstVisible == 0
						&& !pulling) {
					pulling = true;// 列表在最顶端时记录起始位置
					startY = (int) ev.getY();
				}

				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) ev.getY();
				// A drag that reaches the top mid-move starts the pull from the current y.
				if (!pulling&&firstVisible == 0) {
					pulling = true;// 列表在最顶端时记录起始位置
					startY = tempY;
				}
				if (refreshState != REFRESHING
						&& pulling
						&& refreshState != LOADING) {
					// With header height 60 and start y 100: y 250 gives 150 / 3 = 50, so
					// PULL_To_REFRESH; y 300 gives 66, reaching RELEASE_To_REFRESH; y 100 or less
					// returns to DONE.
					if (refreshState == RELEASE_To_REFRESH) {
						// Pins the list to its first row while the header is being pulled.
						setSelection(0);

						// ***** 往上推，推到屏幕足够掩盖headerView的程度，但还没有全部掩盖
						if (((tempY - startY) / 3 < headerHeight)
								&& (tempY - startY) > 0) {
							refreshState = PULL_To_REFRESH;
							updateHeader();
							// *****一下子推到最顶
						} else if (tempY - startY <= 0) {
							refreshState = DONE;
							updateHeader();


						}

					}
					// These blocks run in order on the same distance, so a state set by an earlier
					// block is tested again by the later ones within one event.
					if (refreshState == PULL_To_REFRESH) {
						setSelection(0);


						// ***** 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((tempY - startY) / 3 >= headerHeight) {
							refreshState = RELEASE_To_REFRESH;
							released = true;
							updateHeader();

							// ***** 上推到顶了
						} else if (tempY - startY <= 0) {
							refreshState = DONE;
							updateHeader();

						}

					}
					if (refreshState == DONE) {
						if (tempY - startY > 0) {
							refreshState = PULL_To_REFRESH;
							updateHeader();
						}
					}

					// 更新headView的padding
					if (refreshState == PULL_To_REFRESH
							|| refreshState == RELEASE_To_REFRESH) {


						// Padding grows by a third of the distance, e.g. -60 + 50 = -10 shows all
						// but 10 px of the header.
						this.headerView.setPadding(0, -1 * headerHeight
								+ (tempY - startY) / 3, 0, 0);
						int overPullRatio=(-1 * headerHeight
								+ (tempY - startY) / 3)/headerHeight;


					}
				}

				break;
			case MotionEvent.ACTION_UP:
				if (refreshState != REFRESHING
						&& refreshState != LOADING) {
					// Released short of the threshold, the header hides again.
					if (refreshState == PULL_To_REFRESH) {
						refreshState = DONE;
						updateHeader();

					}
					if (refreshState == RELEASE_To_REFRESH) {
						// Released past it, the header stays at full height and the listener is
						// notified.
						refreshState = REFRESHING;
						updateHeader();
						notifyRefresh();


					}
				}
				pulling = false;// 手指抬起表示结束
				released=false;
				break;

			}

		}
		// The list's own touch handling always runs as well.
		return super.onTouchEvent(ev);



	}

	
	

	/**
	 * 根据当前的状态调整headerView
	 */
	private void updateHeader()
	{
		switch (refreshState)
		{
		case RELEASE_To_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);

			tipsText.setText(R.string.refresh_loading);
			break;
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (released)
			{
				released = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDown);
				tipsText.setText(R.string.refresh_pull);
			}
			else
			{
				tipsText.setText(R.string.refresh_pull);
			}
			break;

		case REFRESHING:

			// Zero padding shows the header at its measured height during the refresh.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText(R.string.refresh_loading);
			break;
		case DONE:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);

			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			// The arrow image is reset here, but only the pull states make it visible again.
			arrowImage.setImageResource(R.drawable.arrow_down);
			tipsText.setText(R.string.refresh_pull);

			break;

		default:
			break;
		}
	}

	/**
	 * “估计”headView的width以及height
	 * @param child
	 */
	private void measureView(View child)
	{
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// A view inflated without a parent has no layout params, so match-width and wrap-height
		// are assumed.
		if (params == null)
		{

			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly; otherwise the height is unbounded so the
		// view reports its content height.
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		}
		else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);

	}



	public void setonRefreshListener(
			SimpleCallback refreshListener) {
		this.refreshListener = refreshListener;

	}
	private void notifyRefresh() {
		if(refreshListener!=null){
			refreshListener.onAction();
		}

	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable=refreshable;

	}
}
