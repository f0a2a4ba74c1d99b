/*
 * Shows one image attachment full screen and lets the user drag it with one finger or pinch-zoom
 * it with two. onCreate reads the attachment and screen size, binds the views, then decodes the
 * file downsampled to about screen size and centers it through imageMatrix. onTouch changes that
 * same matrix on each move event and pushes it back to the ImageView, with touchMode, lastPoint,
 * lastSpacing and midPoint carrying the gesture state between events.
 */
package com.quavovo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavovo.entity.Attachment;

public class PictureDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
	
	ImageView pictureView;//顯示图片的view
	
	private ImageButton leftButton, rightButton;
	
	private ProgressBar progressBar;
	
	private Attachment attachment;
	
	private int screenWidth;
	private int screenHeight;
	private Bitmap bitmap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before loadImage because loading needs the attachment and the screen size set here.
		initData();
		
		setContentView(R.layout.activity_picture_detail);
		
		pictureView = (ImageView) findViewById(R.id.myImageView);
		leftButton = (ImageButton) findViewById(R.id.buttonLeft);
		rightButton = (ImageButton) findViewById(R.id.buttonRight);
		progressBar = (ProgressBar) findViewById(R.id.progressBarCircle);
		progressBar.setVisibility(View.INVISIBLE);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		loadImage();
		
		pictureView.setOnTouchListener(this);
		// onTouch returns false, so the view's own touch handling must claim the DOWN event for
		// MOVE events to keep arriving; making it long-clickable does that.
		pictureView.setLongClickable(true);
		savedMatrix.set(imageMatrix);
	}
	
	@Override
	protected void initData() {
		attachment = (Attachment) getIntent().getSerializableExtra("attach");
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initEvents() {
		
	}
	
	private void loadImage() {
		String path = attachment.getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight; no pixels are decoded and the
		// returned bitmap is null.
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(path, options);
		int bitmapWidth = options.outWidth;
		int bitmapHeight = options.outHeight;
		// Integer division then plus one: a 4000x3000 image on a 1080x1920 screen gives max(3, 1)
		// + 1 = 4, about a quarter per side, while an image smaller than the screen gives 0 + 1 =
		// 1, full size.
		int scale = Math.max(bitmapWidth / screenWidth, bitmapHeight / screenHeight);
		scale += 1;
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		bitmap = BitmapFactory.decodeFile(path, options);
		
		if (bitmap != null) {
			int loadedBitmapWidth = bitmap.getWidth();
			int loadedBitmapHeight = bitmap.getHeight();
			float x = (screenWidth - loadedBitmapWidth) / 2;//平移图片到屏幕的中心
			float y = (screenHeight - loadedBitmapHeight) / 2;
			imageMatrix.setTranslate(x, y);
			pictureView.setImageMatrix(imageMatrix);
			pictureView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}

	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	//触点工具
	PointF startPoint = new PointF();
	PointF lastPoint = new PointF();
	PointF midPoint = new PointF();
	int touchMode = 0;
	private float lastSpacing;//记录上一次触摸两点的距离
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;//触摸模式设定为单点操作
			startPoint.set(event.getX(), event.getY());
			lastPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Spacing of 10 pixels or less leaves touchMode unchanged, which also keeps a
			// near-zero value from later being a divisor.
			lastSpacing = spacing(event);
			if (lastSpacing > 10f) {
				calcMidPoint(midPoint, event);
				touchMode = 2;//触摸模式设定为双点操作
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("HWJ", "mid.x " + midPoint.x + "  mid.y " + midPoint.y);
			if (touchMode == 1) {
				imageMatrix.postTranslate(event.getX()-lastPoint.x, event.getY()-lastPoint.y);
				lastPoint.set(event.getX(), event.getY());
			} else {
				if (event.getPointerCount() < 2) {//只剩一个触点时无法计算两点距离
					break;
				}
				float currentSpacing = spacing(event);
				if (currentSpacing > 10f) {
					// Ratio to the previous event's spacing, so zoom compounds step by step:
					// fingers going from 200 to 220 pixels apart scale by 1.1 around the midpoint
					// fixed when the second finger went down.
					float scale = currentSpacing/lastSpacing;
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
				lastSpacing = currentSpacing;
			}
			
			break;
		}
		pictureView.setImageMatrix(imageMatrix);
		return false;
	}
	
	/**
	 * 计算两个触摸点之间的距离
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	/**
	 * 计算两个触摸点的中点
	 * @param event
	 */
	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x/2, y/2);
	}
	
}
