/*
 * Draws a vertical strip of index letters beside a ListView and turns touches on the strip into
 * list jumps. updateLetters picks the letters to show and measures their glyph height. onDraw
 * splits the view's height evenly among those letters, and dispatchTouchEvent maps a touch's y
 * back to a letter through the same slot height, which only onDraw sets. The touched letter goes
 * to the callback and, through the adapter's SectionIndexer, becomes a list position. A floating
 * overlay TextView lives in its own window from showOverlay until the view is detached.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.util.DensityUtil;

import java.util.Arrays;
import java.util.HashMap;

public class LetterList extends View {

	private Context context;
	private ListView listView;
	private Paint paint;
	private LetterCallback touchListener;
	/**
	 * Fixed order of the full index; updateLetters keeps only these entries, in this order,
	 * whatever order the map's keys have.
	 */
	private String[] defaultLetters = { "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "*" };// 索引列表
	public String[] letters;
	public String[] displayLetters;

	TextView overlayView;
	private WindowManager windowManager;

	private final int defaultTextSize = 12;
	/**
	 * Glyph height of the first shown letter; onDraw adds half of it to each baseline so letters
	 * sit centred in their slots.
	 */
	private float letterHeight = 0;
	/**
	 * Height of one letter slot, set in onDraw and reused by dispatchTouchEvent to turn a y
	 * coordinate into an index.
	 */
	private float itemHeight = 0;
	/**
	 * Resolved from the list's adapter by setListView, or lazily on a later touch if no adapter
	 * was set yet.
	 */
	private SectionIndexer indexer = null;

	public LetterList(Context context) {
		super(context);

		initPaint();
	}

	public LetterList(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;

		initPaint();
	}

	public LetterList(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		this.context = context;

		initPaint();
	}

	private void initPaint() {
		float fontSize = DensityUtil.sp2px(defaultTextSize);
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.letter_text_color));
		paint.setTextSize(fontSize);
		paint.setTextAlign(Paint.Align.CENTER);
		initTouchListener();
	}
	
	private void initTouchListener(){
		touchListener = new LetterListener(this);
	}

	/**
	 * Creates the overlay once and adds it as a non-focusable, non-touchable translucent window,
	 * so it never takes touches or focus from the app; it starts invisible, and later calls do
	 * nothing while it exists.
	 */
	final void showOverlay() {

		if (overlayView == null) {
			overlayView = (TextView) LayoutInflater.from(context).inflate(
					R.layout.view_overlay, null, false);
			overlayView.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(overlayView, lp);
		}
	}

	/**
	 * Example: keys {B, A, é} give a 3-slot array filled in defaultLetters order as A, B, then
	 * trimmed to [A, B]; keys outside defaultLetters are dropped, and no matches or an empty map
	 * yield null. With display false the strip still shows every default letter.
	 */
	public void updateLetters(HashMap<String, Integer> map, boolean display) {
		if (map == null || map.size() <= 0) {
			letters = null;
		} else {
			letters = new String[map.size()];

			int index = 0;

			for (int i = 0; i < defaultLetters.length; i++) {
				if (map.containsKey(defaultLetters[i])) {
					letters[index] = defaultLetters[i];

					index++;
				}
			}
			letters = index > 0 ? Arrays.copyOf(letters, index) : null;
		}

		if (display) {
			displayLetters = letters;
		} else {
			displayLetters = defaultLetters;
		}

		// Measured from the first letter only; with no letters to show, letterHeight keeps its
		// previous value.
		if (displayLetters != null && displayLetters.length > 0) {
			Rect rect = new Rect();
			paint.getTextBounds(displayLetters[0], 0, displayLetters[0].length(),
					rect);
			letterHeight = rect.bottom - rect.top;
		}
	}

	public String[] getLetter() {
		return letters;
	}

	// 从 ListView 的适配器中取得 SectionIndexer
	public void setListView(ListView listView) {
		// The indexer is taken from the adapter present now; with no adapter it stays as it was
		// and dispatchTouchEvent looks it up on a later touch. An adapter that is not an indexer
		// is treated as a header wrapper around one.
		this.listView = listView;
		ListAdapter ladapter = this.listView.getAdapter();
		if (ladapter != null) {

			if (ladapter instanceof SectionIndexer) {
				indexer = (SectionIndexer) ladapter;
			} else {
				indexer = (SectionIndexer) (((HeaderViewListAdapter) ladapter)
						.getWrappedAdapter());
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (displayLetters == null || displayLetters.length <= 0) {
			return;
		}
		// Example: a height of 560 with 28 letters gives 20 px slots, so letter 0 is drawn at 10
		// px plus half the glyph height.
		itemHeight = (float) getHeight() / (float) displayLetters.length;
		float x = getWidth() / 2;
		for (int i = 0; i < displayLetters.length; i++) {
			float centerY = (float) (itemHeight * (i + 0.5) + letterHeight / 2);
			canvas.drawText(displayLetters[i], x, centerY, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (displayLetters == null) {
			return super.onTouchEvent(event);
		}

		// 根据触摸的纵坐标计算字母索引
		int i = (int) (event.getY() / itemHeight);
		// Example: y 45 with 20 px slots gives index 2; touches dragged above or below the strip
		// are clamped to the first or last letter.
		if (i >= displayLetters.length) {
			i = displayLetters.length - 1;
		} else if (i < 0) {
			i = 0;
		}

		// Only ACTION_UP and ACTION_CANCEL restore the background and hide the overlay. Every other
		// action, including MOVE, highlights the strip and jumps the list.
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			setBackgroundColor(getResources().getColor(
					R.color.letter_list_normal_color));
			if (overlayView != null) {
				overlayView.setVisibility(View.INVISIBLE);
			}

			break;
		default:
			setBackgroundResource(R.drawable.bg_letter_pressed);
			if (touchListener != null) {
				touchListener.onLetterChanged(displayLetters[i]);
			}

			if (indexer == null && listView != null) {
				ListAdapter ladapter = listView.getAdapter();
				if (ladapter == null) {
					break;
				}
				if (ladapter instanceof SectionIndexer) {
					indexer = (SectionIndexer) ladapter;
				} else {
					indexer = (SectionIndexer) (((HeaderViewListAdapter) ladapter)
							.getWrappedAdapter());
				}
			}
			if (indexer == null) {
				break;
			}
			// The letter's char value is passed as the section, not its index in the array; a
			// result of -1 leaves the list where it is.
			int position = indexer.getPositionForSection(displayLetters[i]
					.charAt(0));
			if (position == -1) {
				break;
			}
			// 需加上 ListView 中 HeaderView 的数量，没有 HeaderView 时为 0
			listView.setSelection(position + listView.getHeaderViewsCount());
			break;
		}
		// Consuming every event keeps the following MOVE and UP events coming to this view.
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Detaching clears paint; rebuilding it also replaces touchListener, so a callback set
		// through setOnLetterTouchListener is saved and put back.
		if (paint == null) {
			LetterCallback callback = touchListener;
			initPaint();
			touchListener = callback;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Runs only when showOverlay added the window; the references are then dropped so a later
		// showOverlay builds a fresh overlay.
		if (windowManager != null) {
			overlayView.setVisibility(View.INVISIBLE);
			windowManager.removeView(overlayView);

			windowManager = null;
			overlayView = null;
			listView = null;
			indexer = null;
			paint = null;
		}
	}
	
	public void setOnLetterTouchListener(LetterCallback callback){
		touchListener = callback;
	}

}
