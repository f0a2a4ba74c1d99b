/*
 * Loads a drawable from a file path through the inherited loadDrawable, always with the
 * application context and size 320.
 */
package com.quavovo.util;

import android.graphics.drawable.BitmapDrawable;

import com.quavovo.app.QuavovoApplication;
import com.melmerix.util.BitmapUtil;

public class ThumbnailLoader extends BitmapUtil{
	
	
	
	/**
	 * 按320加载图片
	 */
	public static BitmapDrawable loadScaledDrawable(String bitmapfile) {
		
		return loadDrawable(
				QuavovoApplication.getAppContext(), 
				bitmapfile, 
				320);
	}

}
