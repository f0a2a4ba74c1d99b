/*
 * Draws a solid color block sized from a placement given in millimetres, with a gray copy behind
 * it shifted down and right by the margin.
 */
package com.quavovo.card.element;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.quavovo.model2.Placement;
import com.quavovo.util.DensityUtil;

public class ColorBlockElement extends BaseElement {

	/** 色块大小 **/
	private float width, height;
	/** 色块边缘尺寸 **/
	private int margin = 7;
	/** 偏移 **/
	private int offsetX = 0, offsetY = 0;
	/** 十六进制颜色 **/
	private String colorHex = null;
	private Paint paint;

	public ColorBlockElement() {
	}

	public ColorBlockElement(Placement placement) {
		// Width comes from the placement's Y and height from its X, both converted from mm to px.
		width = DensityUtil.mmToPx(placement.getY());
		height = DensityUtil.mmToPx(placement.getX());
		colorHex = placement.getName();// 名片颜色，16进制
		paint = new Paint();
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setColor(Color.GRAY);
		// The gray rectangle is drawn first, so the colored one covers it and only a margin-wide
		// band, 7 px by default, stays visible along the right and bottom edges.
		canvas.drawRect(margin, margin, width + margin, height + margin, paint);

		// With no hex string the paint keeps the gray, so the front block is gray too; the string
		// must come without the leading #, which is added here.
		if (!TextUtils.isEmpty(colorHex))
			paint.setColor(Color.parseColor("#" + colorHex));
		canvas.drawRect(offsetX, offsetY, width, height, paint);

		super.draw(canvas);
	}

}
