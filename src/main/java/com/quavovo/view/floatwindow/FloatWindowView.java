/*
 * Shows an inflated layout as a floating window through the WindowManager, lets the user drag it,
 * snaps it to the nearest side on release and saves its position and side through
 * PreferebceManager. The constructor order matters: initAttr creates the preference manager that
 * initView reads, and initView finds the images that initEvent tags. showView adds the window and
 * creates mWMParams and mWM, which every later drag or snap updates, so touches only move the
 * window while it is shown. A tap that does not move the window is hit-tested against the three
 * images and reported to the OnViewClickListener. setAdList shows the first advertisement's Base64
 * image in the content image.
 */
package com.quavovo.view.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavovo.activity.R;
import com.quavovo.entity.Advertisement;

import java.util.ArrayList;

public class FloatWindowView extends View{
	public FloatWindowView(Context context) {
		super(context);
		this.mContext=context;
		initAttr();
		initView();
		initEvent();
	}
	
	public interface OnViewClickListener{
		void onClick(View v);
	}
	
	/**
	 * Receives the image under a tap that did not move the window; when null, taps are ignored.
	 */
	private OnViewClickListener onViewClickListener;	//点击事件
	
	public void setOnViewClickListener(OnViewClickListener listener){
		this.onViewClickListener=listener;
	}
	
	private Context mContext=null;
	private PreferebceManager mPreferenceManager=null;
	private int statusBarHeight; 	//状态条高度
	private WindowManager mWM;	//悬浮窗口管理器
	private View mFloatView;	//布局对象
	private WindowManager.LayoutParams mWMParams;	//布局属性
	private ImageView iv_del;
	private ImageView iv_content;
	private ImageView iv_qrcode;
	private int screenWidth;	//屏幕宽度
	private int screenHeight;	//屏幕高度
	/**
	 * Only persisted by setDisplay; showView reads this field to decide whether to add the window
	 * at all.
	 */
	private boolean isDisplay=true;	//是否显示
	private boolean isMove=false;	//是否移动
	private boolean isRight=false;	//是否在右边
	/**
	 * Touch-down position relative to the floating layout, used both as the grab offset while
	 * dragging and for hit-testing taps.
	 */
	private float touchX;	//按下时坐标X
	private float touchY;	//按下时坐标Y
	/**
	 * Raw screen Y at touch-down, truncated to int; a move counts as a drag only once raw Y
	 * differs from it.
	 */
	private int firstDownY=0;//按下的Y坐标
	private ArrayList<Advertisement> adList;
	
	private LinearLayout.LayoutParams rightParams;
	private LinearLayout.LayoutParams leftParams;
	private LinearLayout.LayoutParams centerParams;
	
	/**初始化属性*/
	private void initAttr(){
		isMove=false;
		isRight=false;
		screenWidth=mContext.getResources().getDisplayMetrics().widthPixels;
		screenHeight=mContext.getResources().getDisplayMetrics().heightPixels;
		mPreferenceManager=new PreferebceManager(mContext);
		
		rightParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rightParams.gravity=Gravity.RIGHT;
		leftParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		leftParams.gravity=Gravity.LEFT;
		centerParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		centerParams.gravity=Gravity.CENTER;
	}
	
	/**初始化事件*/
	private void initEvent(){
		// Each image gets its own Integer tag, which a listener handed the view can read to tell
		// the three apart.
		iv_del.setTag(Integer.valueOf(700));
		iv_content.setTag(Integer.valueOf(701));
		iv_qrcode.setTag(Integer.valueOf(702));
		
		mFloatView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				Rect frame = new Rect();
				((Activity)mContext).getWindow().getDecorView() .getWindowVisibleDisplayFrame(frame);
				 	statusBarHeight = frame.top;
				int action=event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					touchX=event.getX();
					touchY=event.getY();
					
					firstDownY=(int)event.getRawY();
					isMove=false;
					break;
				case MotionEvent.ACTION_MOVE:
					float moveX=event.getRawX();
					float moveY=event.getRawY();
					// Only a vertical change counts, so a purely horizontal slide (raw Y still
					// equal to firstDownY after truncation) neither moves the window nor marks it
					// as moved.
					if((int)moveY!=firstDownY){
						onDrag(moveX, moveY);
						isMove=true;
					}	
					break;
				case MotionEvent.ACTION_UP:
					if(isMove){
						isMove=false;
						
						// Snaps by the window's centre: with screenWidth 1080 the midpoint is 540,
						// so a 200px-wide window at x=400 (centre 500) goes left to 0, while at
						// x=500 (centre 600) it goes right.
						float screen=screenWidth/2;
						int x=0;
						if(mWMParams.x + mFloatView.getWidth() / 2 <= screen){
							x=0;
							isRight=false;
						}else{
							// The stored value screenWidth marks the right side; showView turns it
							// back into a left coordinate by subtracting the view width.
							x=screenWidth;	//靠右时记录为屏幕宽度
							isRight=true;
						}
						upWindow(x, mWMParams.y);
						savePreference(x,mWMParams.y,isRight);
						
					}else{
						if(onViewClickListener!=null){
							// Bounds are tested in order delete, content, QR code, so only the
							// first image containing the touch point is reported.
							if(touchX >= iv_del.getLeft() && touchX <= iv_del.getRight() && touchY >= iv_del.getTop() && touchY <= iv_del.getBottom()){
								onViewClickListener.onClick(iv_del);
							}else if(touchX >= iv_content.getLeft() && touchX <= iv_content.getRight() && touchY >= iv_content.getTop() && touchY <= iv_content.getBottom()){
								onViewClickListener.onClick(iv_content);
							}else if(touchX >= iv_qrcode.getLeft() && touchX <= iv_qrcode.getRight() && touchY >= iv_qrcode.getTop() && touchY <= iv_qrcode.getBottom()){
								onViewClickListener.onClick(iv_qrcode);
							}
						}
					}
					break;
					
				default:
					break;
				}
				
		        return false;
			}
			
		});
		
	}
	
	protected void savePreference(int x, int y,boolean isRight) {
		mPreferenceManager.setFloatX(x);	//存储x
		mPreferenceManager.setFloatY(y);	//存储y
		mPreferenceManager.setDisplayRight(isRight);	//存储是否在右边
	}

	/**设置是否显示*/
	public void setDisplay(boolean display){
		// Only a change is written to preferences; the window is not added or removed here, so the
		// new value takes effect on the next showView.
		if(display != isDisplay){
			isDisplay=display;
			mPreferenceManager.setDisPlay(isDisplay);
		}
	}

	/**更新位置*/
	@SuppressWarnings("deprecation")
	protected void onDrag(float moveX, float moveY) {
		if(mFloatView!=null){
			// Subtracting the grab offset keeps the finger on the same spot of the window; the
			// status bar height is also subtracted from Y because window coordinates start below
			// it, e.g. raw Y 500, touchY 40 and status bar 60 give top 400.
			int drag_left=(int)(moveX-touchX);
			int drag_right=drag_left+mFloatView.getWidth();
			int drag_top=(int)(moveY-touchY-statusBarHeight);
			int drag_bottom=drag_top+mFloatView.getHeight();
			// The update is applied when the window fits the screen either horizontally or
			// vertically.
			if( (drag_left >=0 && drag_right <= screenWidth) || (drag_top >= 0 && drag_bottom <= screenHeight-statusBarHeight)){
				upWindow(drag_left, drag_top);
			}
			
		}
	}
	
	/**更新窗口*/
	private void upWindow(int drag_left, int drag_top) {
		// Needs mWMParams and mWM from showView; mWM is null after hideView, so this must only run
		// while the window is shown.
		mWMParams.x=drag_left;
		mWMParams.y=drag_top;
		mWM.updateViewLayout(mFloatView, mWMParams);  //刷新显示 X,Y 距离屏幕的左上角的坐标
		
	}
	
	/**初始化UI*/
	private void initView(){
		// Restores the saved side at startup; the side is overwritten again on each snap.
		isRight=mPreferenceManager.isDisplayRight();
		
		mFloatView = LayoutInflater.from(mContext).inflate(R.layout.view_floatwindow, null);
		iv_del=(ImageView)mFloatView.findViewById(R.id.del_iv);
		iv_content=(ImageView)mFloatView.findViewById(R.id.logo_iv);
		iv_qrcode=(ImageView)mFloatView.findViewById(R.id.qrcode_iv);
	}
	
	/**设置默认状态图片*/
	private void setDefaultDrawable(){
		
	}
	
	/**设置聚焦状态图片*/
	private void setFocusDrawable(){
		
	}
	
	/**设置移动状态图片*/
	private void setMoveDrawable(){
		
	}

	/**显示*/
	@SuppressWarnings("deprecation")
	public void showView() {
		// Removes any window added earlier first, since adding an already attached view to the
		// WindowManager throws.
		hideView();
		if(isDisplay){
			mWMParams = new WindowManager.LayoutParams();
			mWMParams.flags=WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//不获取焦点也不影响后面的点击事件 
			mWMParams.gravity = Gravity.LEFT | Gravity.TOP; //调整悬浮窗口至左侧顶部  
			int x=mPreferenceManager.getFloatX();
			// Converts the saved right-side marker to a left coordinate, e.g. 1080 minus a 200px
			// width gives x=880.
			if(x==screenWidth){
				x=x-mFloatView.getWidth();
			}
			mWMParams.x=x;
			mWMParams.y=mPreferenceManager.getFloatY();
			
			mWMParams.width = WindowManager.LayoutParams.WRAP_CONTENT; //设置悬浮窗口长宽数据    
			mWMParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  
			mWMParams.format = PixelFormat.RGBA_8888;  	//设置悬浮窗口像素格式  
			// mWM is only assigned when the window is shown, and hideView keys off it to know
			// whether there is anything to remove.
			mWM = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);	//悬浮窗口管理器
			mWM.addView(mFloatView, mWMParams);  //创建悬浮窗口
		}
	}
	
	/**隐藏*/
	public void hideView() {
		if(mFloatView!=null){
			if(mWM!=null){
				mWM.removeView(mFloatView);
				// Clearing mWM makes a second hideView call a no-op instead of removing a view
				// that is no longer attached.
				mWM=null;
			}
		}
	}

	/**
	 * @param adList the adList to set
	 */
	public void setAdList(ArrayList<Advertisement> adList) {
		// A null list is ignored and the previous list and image are kept.
		if(adList!=null){
			this.adList = adList;
			upView();
		}
	}

	private void upView() {
		// Uses only the first advertisement, so an empty list throws IndexOutOfBoundsException,
		// and text that is not Base64 makes Base64.decode throw IllegalArgumentException.
		byte[] tpByte=Base64.decode(adList.get(0).getsImage(), Base64.DEFAULT);
	    // decodeByteArray returns null when the bytes are not a decodable image, and
	    // setImageBitmap(null) then leaves the content image empty.
	    Bitmap bmp=BitmapFactory.decodeByteArray(tpByte, 0, tpByte.length);
		iv_content.setImageBitmap(bmp);
	}
	
	
}
