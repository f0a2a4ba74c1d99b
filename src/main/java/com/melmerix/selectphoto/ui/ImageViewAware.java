/*
 * Adapts an ImageView to Universal Image Loader's ImageAware so the library can size, identify and
 * fill it without holding it strongly. The size getters try the measured size, then the layout
 * params, then the ImageView's max width or height read by reflection, returning 0 when all fail.
 * Bitmaps set through it pass through ImageProcessor with the uri given at construction.
 */
package com.melmerix.selectphoto.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;
import com.melmerix.selectphoto.image.ImageProcessor;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ImageViewAware implements com.nostra13.universalimageloader.core.imageaware.ImageAware {

	/**
	 * A weak reference keeps a pending load from holding the view alive. Once it is cleared, the
	 * getters return 0 or null and isCollected() is true.
	 */
	protected Reference<ImageView> imageRef;
	protected boolean checkActualViewSize;
	private String imageUri;

	@Override
	public View getWrappedView() {
		return getImageView();
	}

	public ImageViewAware(ImageView imageView, String uri) {
		this(imageView, true);
		imageUri = uri;
	}

	public ImageViewAware(ImageView imageView, boolean checkActualViewSize) {
		this.imageRef = new WeakReference<ImageView>(imageView);
		this.checkActualViewSize = checkActualViewSize;
	}

	@Override
	public int getWidth() {
		int width = 0;
		ImageView imageView = imageRef.get();
		if (imageView != null) {
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// A WRAP_CONTENT view's measured width depends on the image it currently shows, so it
			// is skipped and the fallbacks decide.
			if (checkActualViewSize && params != null
					&& params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				width = imageView.getWidth();
			}
			// MATCH_PARENT is -1 and WRAP_CONTENT -2, both non-positive, so either falls through
			// to the max-width field.
			if (width <= 0 && params != null) {
				width = params.width;
			}
			if (width <= 0) {
				width = readIntField(imageView, "mMaxWidth");
			}
		}
		return width;
	}

	@Override
	public int getHeight() {
		int height = 0;
		ImageView imageView = imageRef.get();
		if (imageView != null) {
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			if (checkActualViewSize && params != null
					&& params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				height = imageView.getHeight();
			}
			if (height <= 0 && params != null) {
				height = params.height;
			}
			if (height <= 0) {
				height = readIntField(imageView, "mMaxHeight");
			}
		}
		return height;
	}

	@Override
	public ViewScaleType getScaleType() {
		ImageView imageView = imageRef.get();
		return imageView != null ? ViewScaleType.fromImageView(imageView) : null;
	}

	public ImageView getImageView() {
		return imageRef.get();
	}

	@Override
	public boolean isCollected() {
		return imageRef.get() == null;
	}

	@Override
	public int getId() {
		ImageView imageView = imageRef.get();
		// Once the view is collected the id falls back to this wrapper's own hash, so it no longer
		// matches the view's earlier id.
		return imageView == null ? super.hashCode() : imageView.hashCode();
	}

	private static int readIntField(Object target, String fieldName) {
		try {
			// The field is looked up on ImageView itself, so subclass instances still work; any
			// reflection failure is logged and yields 0.
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(target);
			// Integer.MAX_VALUE is the ImageView default meaning no maximum, so it counts as
			// unset.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				return fieldValue;
			}
		} catch (Exception e) {
			L.e(e);
		}
		return 0;
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		ImageView target = imageRef.get();
		if (target != null) {
			target.setImageDrawable(drawable);
			return true;
		}
		return false;
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		ImageView target = imageRef.get();
		if (target != null) {
			// Only bitmaps are processed; drawables from setImageDrawable, such as placeholders,
			// are set unchanged.
			target.setImageBitmap(ImageProcessor.process(bitmap, imageUri));
			return true;
		}
		return false;
	}
}
