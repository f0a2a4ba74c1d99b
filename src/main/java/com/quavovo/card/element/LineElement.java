/*
 * Draws a horizontal or vertical line from a data item's style. The constructor converts position,
 * width and length once, then fixes the paint's color and stroke width. For type 0 the values go
 * from mm to px; for type 1 they are scaled by scale/720. draw reuses these stored values on every
 * call.
 */
package com.quavovo.card.element;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quavovo.model2.TextItem;
import com.quavovo.util.DensityUtil;

public class LineElement extends BaseElement {

	private float x = 0, y = 0;
	private float lineWidth = 0;
	private float length, orientation;
	private float offsetX = 0, offsetY = 0;
	private float scale;
	private Paint paint;
	private int baseColor = 0xFF000000;
	private int sourceType = -1;
	private int lineColor;

	public LineElement(TextItem data, int type, float scale) {
		super(data, type);

		this.scale = scale;
		this.sourceType = data.getStartIndex();
		this.orientation = data.getStyle().getOrientation();
		this.lineColor = data.getStyle().getColor();

		switch (this.type) {
		case 0:
			this.x = DensityUtil.mmToPx(data.getStyle().getLeft());
			this.y = DensityUtil.mmToPx(data.getStyle().getTop());
			this.lineWidth = DensityUtil.mmToPx(data.getStyle().getWidth());
			this.length = DensityUtil.mmToPx(data.getStyle().getLength());
			break;
		case 1:
			// Type 1 values are multiplied by scale/720; with a scale of 1440, a left of 100
			// becomes 200.
			float ratio = getScale() / 720.0F;
			this.x = data.getStyle().getLeft() * ratio;
			this.y = data.getStyle().getTop() * ratio;
			this.lineWidth = data.getStyle().getWidth() * ratio;
			this.length = data.getStyle().getLength() * ratio;
			break;
		default:
			break;
		}

		// Offsets start at the position, but draw reads only x and y.
		this.offsetX = this.x;
		this.offsetY = this.y;

		paint = new Paint();
		// OR-ing in full alpha makes the color opaque whatever alpha the style's color has; for
		// example, 0x00FF0000 draws as opaque red.
		paint.setColor(baseColor | getLineColor());
		paint.setStrokeWidth(getLineWidth());
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public float getLineWidth() {
		return this.lineWidth;
	}

	public float getLength() {
		return this.length;
	}

	public float getOrientation() {
		return this.orientation;
	}

	public int getLineColor() {
		return this.lineColor;
	}
	
	public float getScale(){
		return this.scale;
	}

	@Override
	public void draw(Canvas canvas) {
		// The line is shifted by half its width, truncated, so the centered stroke starts at the
		// given edge. A 4 px line at y 10 is drawn at y 12 and covers 10 to 14.
		int offset = (int) (getLineWidth() / 2);// 有效范围：所属范围下一半的线宽
		// Orientation 0 is horizontal and 1 is vertical; any other value draws nothing.
		if (getOrientation() == 0) {
			canvas.drawLine(getX(), getY() + offset, getX() + getLength(), getY()
					+ offset, paint);
		} else if (getOrientation() == 1) {
			canvas.drawLine(getX() + offset, getY(), getX() + offset, getY()
					+ getLength(), paint);
		}
		super.draw(canvas);
	}

	@Override
	public TextItem getData() {
		return data;
	}
}
