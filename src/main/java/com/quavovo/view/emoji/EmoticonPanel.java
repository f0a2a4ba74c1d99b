/*
 * Wraps emoticon_include_layout, which holds a strip of emoticon types and an EmotionImageView
 * that pages through the chosen type. When the strip's selected index changes,
 * EmoticonPanelCallback fetches that type's EmoticonGrid from typeAdapter and pushes it into the
 * view. For this reason emoticonView, emoticonData and typeAdapter are package-private. Click and
 * long-click listeners are passed straight through to the EmotionImageView.
 */
package com.quavovo.view.emoji;

import android.content.Context;
import android.view.View;

import com.quavovo.activity.R;
import com.quavovo.adapter.EmoticonTypeAdapter;
import com.quavovo.view.HorizonLinearLayout;
import com.cyretro.grid.EmoticonGrid;

public class EmoticonPanel{
	
	private View rootView;
	private Context context;
	
	EmotionImageView emoticonView;
	EmoticonGrid emoticonData;
	
	private EmoticonClickListener clickListener;
	private EmoticonLongClickListener longClickListener;
	
	private HorizonLinearLayout typeLayout = null;
	EmoticonTypeAdapter typeAdapter = null;
	
	public EmoticonPanel(Context context){
		this.context = context;
		// initView must come first, because installing the callback and the adapter both use
		// typeLayout.
		initView();
		setupCallback();
		setupAdapter();
	}
	
	private void setupAdapter(){
		typeAdapter = new EmoticonTypeAdapter(context);
		typeLayout.setAdapter(typeAdapter);
	}
	
	private void setupCallback(){
		typeLayout.setOnIconLinearLayoutCallBackListener(new EmoticonPanelCallback(this));
	}
	
	private void initView(){
		rootView = View.inflate(context, R.layout.emoticon_include_layout, null);
		emoticonView = (EmotionImageView) rootView.findViewById(R.id.emoji_emotioniv);
		typeLayout = (HorizonLinearLayout) rootView.findViewById(R.id.emoji_type_layout);
	}
	
	public View getView(){
		return rootView;
	}

	public void show() {
		// Visibility changes only when it differs from the current state.
		if(rootView != null && rootView.getVisibility() != View.VISIBLE)
			rootView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		if(rootView != null && rootView.getVisibility() != View.GONE)
			rootView.setVisibility(View.GONE);
	}
	
	public int getVisibility(){
		return rootView.getVisibility();
	}
	
	/**
	 * The listener is kept here and also handed to emoticonView, which is the one that fires it.
	 */
	public void setOnEmoticonClickListener(EmoticonClickListener listener){
		this.clickListener = listener;
		emoticonView.setOnEmoticonItemClickListener(this.clickListener);
	}
	
	public void setOnEmoticonLongClickListener(EmoticonLongClickListener listener){
		this.longClickListener = listener;
		emoticonView.setOnEmoticonItemLongClickListener(this.longClickListener);
	}

	/**
	 * After release, the fields that EmoticonPanelCallback and the listener setters read are null,
	 * so call it only when the panel is finished.
	 */
	public void release() {
		if(typeLayout != null){
			typeLayout.clear();
			typeLayout = null;
		}
		if(typeAdapter != null){
			typeAdapter.release();
			typeAdapter = null;
		}
		if(emoticonView != null){
			emoticonView.release();
			emoticonView = null;
		}
		
		emoticonData = null;
		emoticonView = null;
		
	}
	
}
