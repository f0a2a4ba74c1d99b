/*
 * Loads an image file named by a data item's text and draws it at the item's position, scaled to
 * the item's box. The constructor reads position and size from the style and decodes the file
 * once. For type 0 those values are converted from mm to px, and for type 1 they are used as
 * given. draw only blits the prepared bitmap, and recycle frees it.
 */
package com.quavovo.card.element;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import com.quavovo.model2.TextItem;
import com.quavovo.util.DensityUtil;
import com.quavovo.util.ThumbnailLoader;

public class FileImageElement extends BaseElement {

	private String filePath;
	private Bitmap bitmap;
	private float posX, posY;
	private float width, height;
	private float offsetX, offsetY;
	private int sourceIndex = -1;
	private int index;
	private float scale;
	private int visible = 0; // 0 显示 1 隐藏

	public FileImageElement(TextItem data, int type, float scale) {
		super(data, type);
		this.scale = scale;
		this.index = data.getIndex();
		this.sourceIndex = data.getStartIndex();
		this.filePath = data.getText();
		this.visible = data.getStyle().getMode(); // 0 显示 1 隐藏

		// Any other type leaves position and size at zero.
		switch (this.type) {
		case 0:
			this.posX = DensityUtil.mmToPx(data.getStyle().getLeft());
			this.posY = DensityUtil.mmToPx(data.getStyle().getTop());
			this.width = DensityUtil.mmToPx(data.getStyle().getWidth());
			this.height = DensityUtil.mmToPx(data.getStyle().getHeight());
			break;
		case 1:
			this.posX = data.getStyle().getLeft();
			this.posY = data.getStyle().getTop();
			this.width = data.getStyle().getWidth();
			this.height = data.getStyle().getHeight();
			break;
		default:
			break;
		}

		// Offsets start at the position; the setters change them, but draw reads only posX and
		// posY.
		this.offsetX = this.posX;
		this.offsetY = this.posY;
		// An empty path skips loading, so bitmap stays null and draw paints nothing.
		if (!TextUtils.isEmpty(this.filePath)) {
			loadBitmap();
		}
	}

	private void loadBitmap() {
		BitmapFactory.Options options;
		try {
			options = new BitmapFactory.Options();
			// This first decode only reads the file's size into options, so the sample size can be
			// chosen before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(getFilePath(), options);
			options.inJustDecodeBounds = false;
			// 根据目标宽高进行图像缩小，保证内存够用
			float scaleX = options.outWidth / width;
			float scaleY = options.outHeight / height;
			// The sample size is the larger shrink ratio, truncated. For example, a 4000x3000 file
			// in a 1000x1000 box gives ratios 4 and 3, so every fourth pixel is kept. When both
			// ratios are below 1, no sampling is set.
			if (scaleX >= 1 || scaleY >= 1) {
				options.inSampleSize = (int) ((scaleX > scaleY) ? scaleX
						: scaleY);
			}
			bitmap = BitmapFactory.decodeFile(getFilePath(), options);
			if (bitmap != null) {
				// 得到原始图像的宽高和目标框高宽的比例
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				Matrix matrix = new Matrix();
				// The sampled bitmap is then stretched to exactly width by height, which can
				// change its aspect ratio.
				matrix.postScale(width / w, height / h);
				// 依据长和宽所设定的变化比例创建新图像
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			}
		} catch (Exception e) {
			// A failure is logged and leaves bitmap as it was at that point: null, or the sampled
			// copy if only the scaling step failed.
			Log.e("FileImageElement", "Failed to load image: " + getFilePath(), e);
		}
	}

	public int getIndex() {
		return this.index;
	}

	public void setOffsetX(float x) {
		this.offsetX = x;
	}

	public float getOffsetY() {
		return this.offsetY;
	}

	public void setOffsetY(float y) {
		this.offsetY = y;
	}

	public float getPosX() {
		return this.posX;
	}

	public float getPosY() {
		return this.posY;
	}

	public String getFilePath() {
		return this.filePath;
	}

	@Override
	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		// A style mode of 1 hides the image; any value other than 0 draws nothing.
		if (visible == 0) {
			if (bitmap != null)
				canvas.drawBitmap(bitmap, getPosX(), getPosY(), paint);
		}
	}

	@Override
	public TextItem getData() {
		return data;
	}
	
	/**
	 * Frees the pixels and asks for a collection; a second call does nothing because of the
	 * isRecycled check.
	 */
	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc(); // 提醒系统及时回收
		}
	}
}
