/*
 * Keeps EmotionImageView in step with its ViewPager. On selection it updates the page, direction
 * flag and dot, and loads the new page's grid when useTagPattern is set. The scrolling flag is
 * true only while settling, and the next page is preloaded when a drag starts.
 */
package com.quavovo.view.emoji;

import android.support.v4.view.ViewPager;

class EmotionPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final EmotionImageView owner;
	
	EmotionPageChangeListener(EmotionImageView emotionImageView){
		owner = emotionImageView;
	}
	
	@Override
	public void onPageSelected(int position) {
		owner.currentPage = position;
		// The direction is found by comparing the old dot with the new page before setCurrentDot
		// moves it: going from page 2 to page 1 sets movingLeft true, and an equal index leaves it
		// unchanged.
		if (owner.currentDot > owner.currentPage) {
			owner.movingLeft = true;
		} else if (owner.currentDot < owner.currentPage) {
			owner.movingLeft = false;
		}
		
		// 新的页面选中后重绘当前的点
		owner.setCurrentDot(owner.currentPage);
		// 加载新的表情
		if(owner.emoticonData.useTagPattern){
			owner.setGridViewData4Emoji(owner.currentPage);	
		}else{
			boolean needNextPage = owner.emoticonData.selectable;
			if(!needNextPage){
				return;
			}
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if( owner.scrolling ){
			
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		 // Dragging or idle clears the flag.
		 if(state == ViewPager.SCROLL_STATE_SETTLING) { //表示正在滑动 
			 owner.scrolling = true;
         } else { 
        	 owner.scrolling = false;
         }
		 
		 if(state == ViewPager.SCROLL_STATE_DRAGGING){//开始拖动时，预先加载下一页
			 // On the last page this index is past the end, and setGridViewData4Emoji ignores it.
			 owner.setGridViewData4Emoji(owner.currentPage+1);
		 }
	}

}
