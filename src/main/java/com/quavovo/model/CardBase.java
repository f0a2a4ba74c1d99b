/*
 * Base drawable element, with no-op drawing and a hit test that always returns false.
 */
package com.quavovo.model;

import android.graphics.Canvas;

public class CardBase {

	public void drawItem(Canvas canvas) {
		
	}
	
	public boolean isContains(float fX,float fY, int iTp){
		return false;
	}
	
}
