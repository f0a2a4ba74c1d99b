/*
 * Circular badge that draws a count as white text centred on a green disc, sized from dimension
 * resources. setCount stores the value, hides the view for zero and shows it otherwise, then
 * invalidates so onDraw repaints.
 */
package com.melmerix.selectphoto.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.melmerix.selectphoto.DimenRes;

public class CountBadgeView extends View {

	private int viewWidth = 0;
	private int viewHeight = 0;
	private int count = 0;
	private Paint paint;
	private float radius;
	private Point center;
	private float textSize = 0;

	public CountBadgeView(Context context) {
		super(context);
		// The badge is square; width and height come from the same dimension, so the radius fills
		// the view.
		this.viewWidth = viewHeight = (int) context.getResources()
				.getDimension(DimenRes.custom_imageview_size);
		textSize = context.getResources()
				.getDimension(DimenRes.custom_text_size);
		initPaint();
	}

	public void initPaint() {
		radius = viewWidth / 2;
		center = new Point(viewWidth / 2, viewHeight / 2);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setTextSize(textSize);
		paint.setStrokeWidth(12);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setCount(int count) {
		this.count = count;
		if (count == 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.GREEN);
		canvas.drawCircle(center.x, center.y, radius, paint);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = -fm.ascent + fm.descent;
		// baseline that centres the text vertically
		float textPosY = viewHeight - (viewHeight - fontHeight) / 2 - fm.descent;
		paint.setColor(Color.WHITE);
		canvas.drawText(String.valueOf(count), viewWidth / 2, textPosY, paint);
		super.onDraw(canvas);
	}

}
