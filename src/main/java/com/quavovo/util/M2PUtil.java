/*
 * Converts between millimetres, typographic points, dp and pixels. It uses the display density and
 * DPI, which are read once from the application context when the class loads, so that context must
 * exist before first use.
 */
package com.quavovo.util;

import android.content.Context;

import com.quavovo.app.QuavovoApplication;

public class M2PUtil {
	final static float DPI = QuavovoApplication.getContext().getResources().getDisplayMetrics().densityDpi ;
	final static float SCALE = QuavovoApplication.getContext().getResources().getDisplayMetrics().density ;
	
	public static float MM2Pixel(float input){
		// 25.4 mm make an inch: at 320 DPI, 10 mm is 320 * 10 / 25.4, about 126 px.
		return (float) (DPI * input / 25.4);
	}
	
	public static float Pt2Pixel(float input){
		// 72 points make an inch: at 320 DPI, 9 pt is 40 px.
		return DPI * input / 72;
	}
	
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	 public static int dip2px(Context context, float dpValue) {
	    // Adding 0.5 before the int cast rounds positive values: 10 dp at density 1.5 gives 15.5,
	    // which becomes 15.
	    return (int) (dpValue * SCALE + 0.5f);
	 }

	 /**
	  * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	  */
	 public static int px2dip(Context context, float pxValue) {
	    return (int) (pxValue / SCALE + 0.5f);
	 }
	
	public static float Pixel2MM(float input){
		return (float) (input * 25.4 / DPI);
	}
	
	public static float Pixel2Pt(float input){
		return input * 72 / DPI;
	}
	
	public static float Pt2MM(float input){
		return (float) (input * 25.4 / 72 );
	}
}
