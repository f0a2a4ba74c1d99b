/*
 * A horizontal LinearLayout that builds one child view per adapter item rather than scrolling a
 * recycled list. setAdapter stores the adapter and calls bindLinearLayout, which clears the old
 * children and adds fresh views, each with a click listener. A click reports its index through the
 * registered callback and then restyles every item. setSelection and changeItemBg both assume that
 * child index equals adapter position, and both index EmoticonUtil's icon arrays by that position.
 */
package com.quavovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavovo.activity.R;
import com.quavovo.util.EmoticonUtil;

/**
 * 横向ListView，LinearLayout实现 用于最下面显示类别
 * 
 */
public class HorizontialListView extends LinearLayout {
	private String tag = "HorizontialListView";

	private Context mContext;

	protected BaseAdapter mAdapter;

	private IconLinearLayoutCallBack mIconLinearLayoutCallBack;

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		setOrientation(HORIZONTAL);
		setBackgroundDrawable(null);

	}

	/**
	 * 设置Adapter并绑定到LinearLayout
	 * 
	 * @param adpater
	 */
	public void setAdapter(BaseAdapter adpater) {
		mAdapter = adpater;
		bindLinearLayout();
	}

	/**
	 * bind BaseAdapter to LinearListView
	 */
	public void bindLinearLayout() {
		recycle(); // 清除子view，以免重复添加

		// Each adapter view is created with no convertView and no parent, so nothing is reused
		// between binds. One shared params object serves every child.
		int count = mAdapter.getCount();
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT); // 每个条目的布局参数
		for (int i = 0; i < count; i++) {
			final View layout = mAdapter.getView(i, null, null);

			layout.setTag(i); // 记录索引位置
			layout.setOnClickListener(new OnClickListener() { // 给每个条目设点击事件,利于回调
								@Override
								public void onClick(View v) {
									// Reads the index from the view's tag. It matches the loop
									// index because every bind rebuilds all children.
									int position = (Integer) layout.getTag(); // 获取索引位置

									// 回调位置
									mIconLinearLayoutCallBack.onItemClick(position);
									// Restyling runs after the callback, so the callback still
									// sees the previous highlight.
									changeItemBg(v, position);
								}
							});

			// Inserting at index i keeps child order equal to adapter position, which
			// getChildAt(i) in setSelection and changeItemBg relies on.
			addView(layout, i, params);
		}
	}

	/**
	 * 清理子view
	 */
	public void recycle() {
		removeAllViews();
	}

	public void setSelection(int position) {
		// Loops over the adapter's current count, so the adapter must not have grown since the
		// last bind; otherwise getChildAt returns null.
		int count = mAdapter.getCount();

		for (int i = 0; i < count; i++) {
			final View layout = getChildAt(i);

			ImageView tempIcon = (ImageView) layout.findViewById(R.id.package_item);

			// Example with 3 items and position 1: child 1 gets the focused background and pressed
			// icon, while children 0 and 2 get the normal pair. A position outside 0..count-1
			// highlights none.
			if (i == position) {
				layout.setBackgroundResource(R.drawable.emotionstore_emo_bg_foucs);

				// Both icon arrays must have at least count entries, since index i is used on them
				// directly.
				tempIcon.setImageResource(EmoticonUtil.emojiTypeIconPressedArray[i]);

			} else {
				layout.setBackgroundResource(R.drawable.emotionstore_emo_bg);

				tempIcon.setImageResource(EmoticonUtil.emojiTypeIconArray[i]);

			}

		}
	}

	private void changeItemBg(View v, int position) {
		int count = mAdapter.getCount();

		for (int i = 0; i < count; i++) {
			final View layout = getChildAt(i);
			ImageView tempIcon = (ImageView) layout.findViewById(R.id.package_item);

			if (i == position) {

				// For the clicked item, the passed view v is restyled. It is the same view as
				// child i, because the click came from child i.
				ImageView icon = (ImageView) v.findViewById(R.id.package_item);
				v.setBackgroundResource(R.drawable.emotionstore_emo_bg_foucs);
				icon.setImageResource(EmoticonUtil.emojiTypeIconPressedArray[i]);

			} else {

				layout.setBackgroundResource(R.drawable.emotionstore_emo_bg);
				tempIcon.setImageResource(EmoticonUtil.emojiTypeIconArray[i]);

			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	public void setOnIconLinearLayoutCallBackListener(IconLinearLayoutCallBack callback) {
		mIconLinearLayoutCallBack = callback;
	}

	/**
	 * 条目点击回调
	 * 
	 */
	public interface IconLinearLayoutCallBack {

		public void onItemClick(int position);

	}

}
