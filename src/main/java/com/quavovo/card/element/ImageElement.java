/*
 * Decodes a Base64 image from an element spec's label and draws it into a box at the canvas
 * origin, then outlines in red the child item picked by hitTest. draw stores its canvas so that
 * hitTest can redraw at once on a hit. hitTest sets the selection, and updateSelectRect turns it
 * into the outline rectangle during the next draw.
 */
package com.quavovo.card.element;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import com.quavovo.model2.Element;
import com.quavovo.model2.TextItem;

public class ImageElement extends BaseElement {

	private Element spec;
	private String base64Data;
	private Bitmap bitmap;
	private Paint paint;
	private float left = 0, top = 0;
	private float width = 0, height = 0;
	private Canvas targetCanvas;
	/** 选中后的橡皮筋位置 **/
	private float selectLeft = 0, selectTop = 0, selectRight = 0,
			selectBottom = 0;
	/** 按下的对象 **/
	private TextItem selected = null;

	public ImageElement(Element spec) {
		this.spec = spec;
		// The placement's Y is the width and its X the height. Without a placement both stay 0
		// until the decoded bitmap supplies them.
		if (this.spec.getPlacement() != null) {
			this.width = this.spec.getPlacement().getY();
			this.height = this.spec.getPlacement().getX();
		}
		this.base64Data = this.spec.getLabel();
		loadBitmap();
	}

	private void loadBitmap() {
		paint = new Paint();
		paint.setAntiAlias(true);
		if (!TextUtils.isEmpty(getBase64Data()) && getBase64Data().length() != 0) {
			byte[] decode = Base64.decode(getBase64Data(), Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
			// A zero width is taken to mean no box size, so the bitmap's own pixel size fills both
			// width and height.
			if (bitmap != null && width == 0) {
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			}
		}
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	public String getBase64Data() {
		return this.base64Data;
	}

	@Override
	public void draw(Canvas canvas) {
		this.targetCanvas = canvas;

		try {
			// A bitmap freed by recycle is decoded again from the stored Base64 data before
			// drawing.
			if (bitmap != null && bitmap.isRecycled())
				loadBitmap();

			if (bitmap != null) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Style.FILL);
				paint.setStrokeWidth(0);
				// The whole bitmap is scaled into the box from (0,0) to width by height, truncated
				// to whole pixels.
				canvas.drawBitmap(bitmap, getSourceRect(bitmap), getDestRect(),
						paint);

				// With nothing selected the rectangle is all zeros, so the red outline collapses
				// to a point at the origin.
				updateSelectRect();

				paint.setColor(Color.RED);
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(2);
				canvas.drawRect(selectLeft, selectTop, selectRight,
						selectBottom, paint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.draw(canvas);
	}

	@Override
	public boolean hitTest(float x, float y, int index) {
		boolean hit = false;

		for (TextItem elem : this.spec.getChildren()) {
			// Only a child whose index equals the asked index, is below 200 and is not 100 is
			// tested. The box test uses the raw style values with no unit conversion.
			if (index == elem.getIndex() && elem.getIndex() != 100
					&& elem.getIndex() < 200) {
				if (x >= elem.getStyle().getLeft()
						&& x <= (elem.getStyle().getLeft() + elem.getStyle().getWidth())
						&& y >= elem.getStyle().getTop()
						&& y <= (elem.getStyle().getTop() + elem.getStyle().getHeight())
						&& index == elem.getIndex()) {
					this.selected = elem;
					// A hit redraws at once on the canvas from the last draw. Before any draw that
					// canvas is null, and the resulting exception is caught inside draw.
					draw(targetCanvas);
					hit = true;
					break;
				}
				this.selected = null;
			}
			// Each child that does not end in a hit clears the selection, so a selection remains
			// only after the break on a hit.
			this.selected = null;
		}
		if (!hit)
			this.selected = null;
		return hit;
	}

	private void updateSelectRect() {
		if (selected == null) {
			selectLeft = 0;
			selectTop = 0;
			selectRight = 0;
			selectBottom = 0;
		} else {
			this.selectLeft = selected.getStyle().getLeft();
			this.selectTop = selected.getStyle().getTop();
			this.selectRight = (selected.getStyle().getLeft() + selected.getStyle()
					.getWidth());
			this.selectBottom = (selected.getStyle().getTop() + selected.getStyle()
					.getHeight());
		}
	}

	private Rect getSourceRect(Bitmap bitmap) {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	private Rect getDestRect() {
		return new Rect(0, 0, (int) this.getWidth(), (int) this.getHeight());
	}

	/**
	 * Frees the pixels; the next draw decodes them again from the Base64 string.
	 */
	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc(); // 提醒系统及时回收
		}
	}

}
