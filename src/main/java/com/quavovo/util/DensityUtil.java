package com.quavovo.util;

import com.quavovo.app.QuavovoApplication;

/**
 * 像素单位的转换
 */
public class DensityUtil {

	/**
	 * Read once when the class loads, so later display metric changes are not seen.
	 */
	static final float dpi = QuavovoApplication.displayMetrics.densityDpi;
	static final float density = QuavovoApplication.displayMetrics.density;

	/**
	 * 毫米转为像素，用于适应通用的分辨率显示，如1cm图片一定是1cm宽
	 */
	public static float mmToPx(float mm) {
		// There are 25.4 mm per inch, so at 320 dpi, 10 mm gives about 126 px.
		return (float) (dpi * mm / 25.4);
	}

	/**
	 * 把磅值根据屏幕的dpi换算成像素返回。
	 */
	public static float ptToPx(float pt) {
		// There are 72 points per inch, so at 144 dpi, 10 pt gives 20 px.
		return pt * dpi / 72;
	}

	/**
	 * 将dp类型的值转换为像素类型的值
	 */
	public static int dpToPx(float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: density 1.5 and 3 dp give 4.5 +
		// 0.5, which becomes 5.
		return (int) (density * dp + 0.5f);
	}

	/**
	 * 像素转毫米（公制度量）
	 * 
	 * @param px
	 *            像素坐标
	 */
	public static float pxToMm(float px) {
		return (float) (px * 25.4 / dpi);
	}

	/**
	 * 像素转磅（英制）
	 */
	public static float pxToPt(float px) {
		return px * 72 / dpi;
	}

	/**
	 * 取得dpi值
	 */
	public static float getDpi() {
		return dpi;
	}

	public static float getHalfDensity() {

		return density / 2;
	}

	/** Card face sizes and positions are in millimetres: toPx and fromPx convert them. */
	public static float toPx(float mm) {
		return mmToPx(mm);
	}

	public static float fromPx(float px) {
		return pxToMm(px);
	}

	public static int dip2px(int dp) {
		return dpToPx(dp);
	}

	/** A dp value given as a float, in whole pixels. */
	public static int dpToPxFloat(float dp) {
		return dpToPx(dp);
	}

	public static float getDensity() {
		return density;
	}

	public static float sp2px(float sp) {
		return sp * QuavovoApplication.displayMetrics.scaledDensity;
	}
}
