/*
 * Shows an EmoticonGrid as a ViewPager of GridViews, with one page and one dot per getRowCount.
 * setEmoticonData rebuilds the dots and then the pages, which returns to page 0. Each page's
 * GridView gets its adapter lazily through setGridViewData4Emoji: page 0 right away, later pages
 * from EmotionPageChangeListener. The listener classes read and write the package-private page,
 * dot, scrolling and click-listener fields.
 */
package com.quavovo.view.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavovo.activity.R;
import com.quavovo.adapter.EmojiPagerAdapter;
import com.quavovo.adapter.EmoticonAdapter;
import com.cyretro.grid.EmoticonGrid;
import com.cyretro.util.EmoticonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmotionImageView extends LinearLayout{

	private ViewPager viewPager;
	private ImageView[] dots;
	private LinearLayout dotLayout;
	private View rootView;
	
	// 用来存放每页的GridView
	private ArrayList<GridView> pages = new ArrayList<GridView>();
	private Context context;
	
	// 是否正在滑动
	boolean scrolling = false;
	EmoticonClickListener itemClickListener;
	EmoticonLongClickListener itemLongClickListener;
	
	// 滑动动画
	private Animation outAnim = null;
	private Animation inAnim = null;
	
	/**
	 * Indices of the selected dot and page; initDots resets both to 0 and the page listener
	 * updates them.
	 */
	int currentDot = 0;
	int currentPage = 0;
	EmoticonGrid emoticonData;
	boolean movingLeft;
	
	public EmotionImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		initAnimation();
	}
	
	private void initView(){
		rootView = LayoutInflater.from(context).inflate(R.layout.view_emotion_image, this, true);
		viewPager = (ViewPager) rootView.findViewById(R.id.emoji_image_vp);
		dotLayout = (LinearLayout) rootView.findViewById(R.id.page_point_layout);
	}
	
	private void initAnimation(){
		outAnim = AnimationUtils.loadAnimation(context, R.anim.emoticon_left_out);
		inAnim = AnimationUtils.loadAnimation(context, R.anim.emoticon_left_in);
	}
	
	public void setEmoticonData(EmoticonGrid emoticonData){
		if(emoticonData != null){
			this.emoticonData = emoticonData;
			// initDots has to run first: it resets currentPage to 0, and initPages then uses that
			// value for setCurrentItem and the first load.
			initDots();
			initPages();
		}
	}
	
	private void initPages(){
		pages.clear();
		for(int i=0; i< emoticonData.getRowCount(); i++){
			GridView emoticonGridview = (GridView) LayoutInflater.from(context).inflate(R.layout.view_emoticon_gridview, null);
			emoticonGridview.setNumColumns(emoticonData.getPageIndex());
			pages.add(emoticonGridview);
		}
		// A new adapter is built on every call and replaces any pages from the previous grid.
		EmojiPagerAdapter pageAdapter = new EmojiPagerAdapter(pages);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(new EmotionPageChangeListener(this));
		viewPager.setCurrentItem(currentPage);
		setGridViewData4Emoji(currentPage);
	}
	
	private void initDots(){
		currentDot = 0;
		currentPage = 0;
		dotLayout.removeAllViews();
		// Uses the same getRowCount as initPages, so there is one dot per page.
		int count = emoticonData.getRowCount();
		dots = new ImageView[count];
		// 循环取得小点图片
		for (int j = 0; j < dots.length; j++) {
			ImageView dotImg = new ImageView(context);
			// 设置每个小圆点距离左边的间距
			dotImg.setPadding(5, 5, 0, 5);
			dotImg.setImageResource(R.drawable.selector_emotion_page_point);
			dots[j] = dotImg;
			dots[j].setSelected(false);
			dotLayout.addView(dots[j]);
		}
		setCurrentDot(currentPage);
	}
	
	/**
	 * 设置当前圆点的位置
	 * @param position
	 */
	final void setCurrentDot(int position){
		// Out-of-range positions are ignored; with 3 dots, position 3 returns without a change.
		if(position < 0 || position > dots.length - 1){
			return;
		}
		if(currentDot != -1){
			dots[currentDot].setSelected(false);
		}		
		dots[position].setSelected(true);
		currentDot = position;
	}
	
	/**
	 * 为指定页的GridView加载表情数据（仅在尚未加载时）
	 * @param page
	 */
	final void setGridViewData4Emoji(int page) {
		
		// The bound check lets callers pass currentPage + 1 on the last page safely.
		if(page < 0 || page >  pages.size()-1){
			return;
		}
		
		GridView gv = pages.get(page);
		// A page that already has an adapter counts as loaded, so revisiting it does not rebuild
		// its data.
		if(gv.getAdapter() == null){
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			// Rows are indexed by page: texts[page] must be at least as long as images[page],
			// since each image index also reads a text.
			String[] texts = emoticonData.textGrid[page];
			Integer[] images = emoticonData.idGrid[page];
			for (int i = 0; i < images.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(EmoticonUtil.codeKey, texts[i]);
				map.put(EmoticonUtil.imageType, images[i]);
				map.put(EmoticonUtil.packageNameKey, emoticonData.basePackage);
				data.add(map);
			}
					
			EmoticonAdapter adapter = new EmoticonAdapter(data, context);
			pages.get(page).setAdapter(adapter);
			
			// Both listeners read the owner's callback fields at click time, so setting them after
			// the pages are built still works.
			pages.get(page).setOnItemClickListener(new EmotionItemClickListener(this,adapter));
			pages.get(page).setOnItemLongClickListener(new EmotionItemLongClickListener(this,adapter));
		}
	}
	
	public void setOnEmoticonItemClickListener(EmoticonClickListener listener){
		itemClickListener = listener;
	}
	
	public void setOnEmoticonItemLongClickListener(EmoticonLongClickListener listener){
		itemLongClickListener = listener;
	}
	
	/**
	 * After release, setEmoticonData would fail because dotLayout and viewPager are null.
	 */
	public void release(){
		emoticonData = null;
		dotLayout = null;
		dots = null;
		viewPager = null;
	}

}
