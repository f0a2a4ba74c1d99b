/*
 * Row of views built from a BaseAdapter, with a selected state per child. buildChildren creates a
 * child per adapter item, tags it with its index and gives it a TabClickListener, then performs a
 * click on the first child so the listener runs for item 0 at build time. setSelectedChild clears
 * the previous child's selected flag and sets the new one's.
 */
package com.quavovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 横向排列子项的线性布局，支持选中状态
 * 
 * 
 * 
 */
public class HorizonLinearLayout extends LinearLayout {
	protected BaseAdapter adapter;
	IndexCallback callbackListener;

	private String logTag = "HorizonLinearLayout";
	/**
	 * -1 means no child is selected.
	 */
	int selectedIndex = -1;

	public HorizonLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(HORIZONTAL);
	}

	public HorizonLinearLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(HORIZONTAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (adapter != null) {
			this.adapter = adapter;
			buildChildren();
		}
	}

	/**
	 * Needs a non-null adapter, so after clear, call setAdapter before rebuilding.
	 */
	public void buildChildren() {
		removeAllViews();
		int childViewNum = adapter.getCount();
		ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < childViewNum; i++) {
			// Nothing is recycled; each rebuild asks the adapter for fresh views.
			View view = adapter.getView(i, null, null);
			view.setTag(Integer.valueOf(i));
			view.setOnClickListener(new TabClickListener(this));
			this.addView(view, i, layoutParams);
			// The click happens after the view is added, so the listener sees it as a child of
			// this layout.
			if(i==0){
				view.performClick();
			}
		}
	}

	final void setSelectedChild(int beforeSelectedIndex,
			int currentGalleryIndex) {
		if (getChildCount() > 0) {
			// Index -1 skips deselecting; both indices must be valid child positions.
			if(beforeSelectedIndex!=-1 ){
				getChildAt(beforeSelectedIndex).setSelected(false);
			}
			getChildAt(currentGalleryIndex).setSelected(true);
		}
		
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);


	}

	public void setOnIconLinearLayoutCallBackListener(IndexCallback listener) {

		if (listener != null) {
			callbackListener = listener;
		}

	}



	/**
	 * Drops the adapter, the callback and all children.
	 */
	public void clear() {
		if (adapter != null) {
			adapter = null;
			
		}
		if (callbackListener != null) {
			callbackListener= null;
		}
		this.removeAllViews();

	}
}
