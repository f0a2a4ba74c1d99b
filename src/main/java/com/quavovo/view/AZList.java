/*
 * Draws a vertical index strip of '#' and A–Z and turns touches on it into list jumps. setListView
 * links the list; its adapter, or the adapter wrapped inside a header adapter, serves as
 * SectionIndexer. setTextView links an overlay that shows the touched letter. Down and move events
 * highlight the strip and scroll to the letter's section; any other action clears the highlight
 * and hides the overlay.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quavovo.activity.R;

public class AZList extends View {

	private Paint mPaint;
	private ListView listView;
	private TextView mOverlay;

	private final int ITEMHEIGHT = 15;
	public static final char[] init_str = { '#', 'A', 'B', 'C', 'D', 'E', 'F',
			'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
			'T', 'U', 'V', 'W', 'X', 'Y', 'Z', };
	private int scale = 1;
	private SectionIndexer sectionIndexer = null;

	public AZList(Context context) {
		super(context);
		init();
	}

	public AZList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AZList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Integer division: a 1920-pixel-high screen gives scale 4 and 52-pixel text, while an
		// 800-pixel screen gives 1 and 13.
		scale = getResources().getDisplayMetrics().heightPixels / 480;
		mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.blue));
		mPaint.setTextSize(scale * 13);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView list) {
		listView = list;
		ListAdapter mListAdapter = listView.getAdapter();
		if (mListAdapter != null) {
			if (mListAdapter instanceof SectionIndexer) {
				sectionIndexer = (SectionIndexer) mListAdapter;
			} else {
				sectionIndexer = (SectionIndexer) ((HeaderViewListAdapter) mListAdapter)
						.getWrappedAdapter();
			}
		}
	}

	public void setTextView(TextView mDialogText) {
		this.mOverlay = mDialogText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < init_str.length; i++) {
			float widthCenter = getMeasuredWidth() / 2;
			// Baselines sit at the bottom of each slot: with height 540 the slot is 20, so '#' is
			// drawn at 20 and 'Z' at 540.
			float yPos = getHeight() / init_str.length * i
					+ (getHeight() / init_str.length);
			canvas.drawText(String.valueOf(init_str[i]), widthCenter, yPos,
					mPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int i = (int) event.getY();
		// With height 540, y 105 gives 105/20 = 5, the letter 'E'; the clamp below keeps drags
		// past either end on '#' or 'Z'.
		int idx = i / (getHeight() / init_str.length);
		if (idx >= init_str.length) {
			idx = init_str.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			this.setBackgroundResource(R.drawable.sidebar_bg);
			if (mOverlay != null) {
				mOverlay.setVisibility(View.VISIBLE);
				mOverlay.setText("" + init_str[idx]);
			}

			// An event that finds no indexer only looks it up, so scrolling starts from the next
			// down or move event.
			if (sectionIndexer == null) {
				if (listView != null) {
					ListAdapter mListAdapter = listView
							.getAdapter();
					if (mListAdapter != null) {
						if (mListAdapter instanceof SectionIndexer) {
							sectionIndexer = (SectionIndexer) mListAdapter;
						} else {
							sectionIndexer = (SectionIndexer) ((HeaderViewListAdapter) mListAdapter)
									.getWrappedAdapter();
						}
					}
				}
			} else {
				// The letter's char code itself is passed as the section value, and a result of -1
				// leaves the list where it is.
				int position = sectionIndexer.getPositionForSection(init_str[idx]);

				if (position != -1) {
					// With exactly one header view, list positions are shifted by one to step past
					// it.
					if (listView.getHeaderViewsCount() == 1) {
						listView.setSelection(position + 1);
					} else {
						listView.setSelection(position);
					}
				}
			}

		} else {
			this.setBackgroundColor(Color.argb(0, 0, 0, 0));
			if (mOverlay != null) {
				mOverlay.setVisibility(View.INVISIBLE);
			}
		}
		return true;
	}
}
