/*
 * Draws one face of a business card and turns touches on its items into actions such as dialing,
 * messaging, mail, web, maps, copying or editing. A four-argument constructor reads the card's
 * faces and calls setNextFace, which picks the face whose number matches iCurrentFaceNo and passes
 * it to setContentView. setContentView computes zoom and margins and, for layout cards, sorts the
 * face's items into line, image and text lists. onDraw scales and translates the canvas and draws
 * those lists. When a tap or long press has stored a position in startX/startY, onDraw also runs
 * judgeItem or judgeBackGroud, so hit testing and the actions it starts happen inside a draw pass.
 * The edit, add and delete dialogs change both the drawn TextItem and the Item in itemList with
 * the same id, so the Card model matches what is shown.
 */
package com.quavovo.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.ExtendInfoActivity;
import com.quavovo.activity.R;
import com.quavovo.adapter.CardItemAddAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.entity.CardInfo;
import com.quavovo.general.CustomHandler;
import com.quavovo.model.BackGroundItem;
import com.quavovo.model.Card;
import com.quavovo.model.Face;
import com.quavovo.model.ImageBackGroud;
import com.quavovo.model.ImageItem;
import com.quavovo.model.Item;
import com.quavovo.model.LineItem;
import com.quavovo.model.Parameter;
import com.quavovo.model.Project;
import com.quavovo.model.TextItem;
import com.quavovo.provider.net.font.FontFileManager;
import com.quavovo.util.M2PUtil;
import com.quavovo.constant.QuavovoError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * A View that is also a Runnable: run() waits half a second and then posts a redraw, so the view
 * can be handed to a thread to refresh itself later.
 */
@SuppressLint("ParserError")
public class CardView extends View implements Runnable {

	/**
	 * Values for iOrientation. Portrait uses the shorter screen side as the drawing width, and
	 * landscape uses widthPixels as is.
	 */
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	/**
	 * Canvas translation applied after scaling, in unscaled units. setContentView sets it to the
	 * pixel margin divided by mScale, and onScroll shifts it by the drag distance divided by
	 * mScale, so the card follows the finger at any zoom.
	 */
	private int mScrollingX = 0, mScrollingY = 0;// 绘制起始位置
	/**
	 * Pixel margins before zoom, reset from X_DP_INIT and Y_DP_INIT on every face change;
	 * setContentView may then widen or shift them.
	 */
	private int mScrollingXInit = 0, mScrollingYInit = 0;// 绘制起始位置初始值
	private Context mContext;
	private int mViewWidth;//绘制得名片宽
	private DisplayMetrics dm;
	/**
	 * Face currently shown; only setNextFace assigns it.
	 */
	private Face surface;
	/**
	 * Faces of the card. Each Face's NO is matched against iCurrentFaceNo, while delItem and
	 * addItem write back to index iCurrentFaceNo - 1.
	 */
	private List<Face> mFaceList;
	/**
	 * Items of the shown face. Edits, additions and deletions write into this list so the model
	 * stays in step with the drawn lists.
	 */
	private List<Item> itemList = null;
	/**
	 * Size parameters of the shown face. Layout cards pass width and height through
	 * M2PUtil.MM2Pixel, and image cards use them directly.
	 */
	private Parameter para;
	/**
	 * Drawable wrappers built from itemList by setContentView; all three are cleared and rebuilt
	 * on each face change.
	 */
	private List<LineItem> lineList = new ArrayList<LineItem>();
	private List<ImageItem> imageList = new ArrayList<ImageItem>();
	private List<TextItem> textList = new ArrayList<TextItem>();
	/**
	 * Index into textList of the selected text item and of the one selected before it, or -1 for
	 * none. The edit and delete dialogs and the move methods return early at -1.
	 */
	private int currentPosition = -1, lastPosition = -1;
	private BackGroundItem bgItem;
	private ImageBackGroud imageBackGroudItem;
	private boolean isContains = false;
	/**
	 * Touch position stored by a tap or long press, already divided by the zoom. onDraw runs hit
	 * testing only while both values are above zero, and a hit resets them to 0 so that touch is
	 * acted on once.
	 */
	private float startX = 0, startY = 0;
	/**
	 * Zoom factor and its pivot. onDraw scales the canvas by mScale around (mPx, mPy), and onScale
	 * moves the pivot to the pinch focus.
	 */
	private float mScale = 0.5f,  mPx = 0, mPy = 0;
	/**
	 * Stays at 440 for an image card whose face has no parameters.
	 */
	private int mViewHeight = 440;//绘制得名片高
	private Uri uri;
	/**
	 * One of MODE_DEFAULT, MODE_MODIFY or MODE_COMMENT. judgeItem uses it to decide what a tap
	 * does and whether type-100 items can be hit.
	 */
	private int opMode = 0;
	/**
	 * Most recently built dialog. Every dialog's buttons dismiss through this field, so building a
	 * new dialog replaces the reference the older one would use.
	 */
	private AlertDialog alertDialog;
	private String itemTitle;// 条目标题
	private String itemContent;// 条目内容
	/**
	 * When empty, addItem adds no separate prefix item.
	 */
	private String sPre = "";// 条目前缀
	/**
	 * Kind of the current touch sequence. ACTION_DOWN clears all four, a second finger sets
	 * isScale, and the gesture listener sets the others.
	 */
	private boolean isTap = false, isScrolling = false, isScale = false,
			isLong = false;
	private GestureDetector gestureDetector;
	/**
	 * Receives QuavovoError.NOAPP when no activity can open a web or map intent.
	 */
	private CustomHandler customHandler;
	public static final int MODE_DEFAULT = 0;// 默认模式， 可点击
	public static final int MODE_MODIFY = 1;// 编辑模式，可点击
	public static final int MODE_COMMENT = 2;// 主页模式
	private ScaleGestureDetector scaleGetstureDetector;
	/**
	 * 50 dp in pixels; onScale only forces an immediate invalidate while the finger spacing stays
	 * above it.
	 */
	private float threshold;
	/**
	 * Finger spacing when the second finger lands, and on each later two-finger move.
	 */
	private float oldValue, newValue;
	/**
	 * Both are recomputed on every draw from the scroll offset, the zoom and its pivot, and are
	 * added to item start positions to store their screen positions.
	 */
	private float xdif = 0, ydif = 0;//xdif是名片的x的偏移值，初始值是0
	/**
	 * Card id passed to ExtendInfoActivity when a name or company item is tapped; when it is
	 * empty, the item text is shown in a toast instead.
	 */
	private String sCardId = "";
	private FontFileManager ffManager = null;
	/**
	 * Bit 4 of the card type, isolated with DD4. 0 selects layout drawing of separate items, and 1
	 * selects drawing a single background image.
	 */
	private int iCardTypeD = 0;
	private int DD4 = 0x01;
	/**
	 * setContentView only ever sets this to true, when an item's D parameter equals 1.
	 */
	private boolean hasD = false;
	private int iCurrentFaceNo = 0; // 正面为1，反面为2，1面为1，2面为2，就是脸的数字标记
	private OnItemChangeListener onItemChangeListener;
	private int screenWidth;
	private boolean isClickable = true;// 是否响应触摸。true可点击触摸，触摸时名片滚动，false不能滚动
	private boolean isXOffset =true;//x方向可以偏移
	private boolean isYOffset =true;//y方向可以偏移
	private boolean isToClear=false;
	private String s101 = "", s102 = "";// 姓名， 公司  
	private int iOrientation=0;// 横竖屏0竖，1横
	/**
	 * Holds the direction code that CoordChangeThread repeats while a long click lasts.
	 */
	private int iCoorType = -1;//控制上下左右移动
	

	/**
	 * These three constructors create the view without a card. No gesture detectors, display
	 * metrics, font manager or faces are set up.
	 */
	public CardView(Context context) {
		super(context);

	}

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Builds the view for portrait use, because iOrientation is still 0 here. It reads display
	 * metrics from the application context, converts the initial margins to pixels and shows the
	 * first face through setNextFace. A null card or an empty face list shows an error toast and
	 * leaves nothing loaded.
	 */
	public CardView(Context context, Card card, CardInfo cardInfo) {

		super(context);
		customHandler = new CustomHandler(context);
		gestureDetector = new GestureDetector(context,
				new GestureListener());
		scaleGetstureDetector = new ScaleGestureDetector(context,
				new ScaleLitener());
		mContext = context;
		sCardId = cardInfo.getsCardid();
		mContext = context;
		// Example: card type 0x15 shifted right by 4 is 0x1, and masking with 0x01 gives 1, an
		// image card; type 0x05 gives 0, a layout card.
		iCardTypeD = (cardInfo.getiCardtype() >> 4) & DD4;
		dm = QuavovoApplication.getContext().getResources().getDisplayMetrics();
		if(iOrientation==CardView.SCREEN_ORIENTATION_PORTRAIT){
			// Takes the smaller side so the width is the short edge even if the metrics are
			// landscape; 1920 by 1080 gives 1080.
			screenWidth=dm.widthPixels>dm.heightPixels?dm.heightPixels:dm.widthPixels;
		}
		else if(iOrientation==CardView.SCREEN_ORIENTATION_LANDSCAPE){
			screenWidth=dm.widthPixels;
		}
		mScrollingXInit = M2PUtil.dip2px(context, X_DP_INIT);
		mScrollingYInit = M2PUtil.dip2px(context, Y_DP_INIT);
		ffManager = FontFileManager.getInstance(mContext);
		// 50 dp converted to pixels with the screen density.
		threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				50, dm);
		if (card != null) {
			mFaceList = card.getfList();
			if (mFaceList != null && mFaceList.size() > 0) {
				setNextFace();
			} else {
				CustomToast.makeText(context, R.string.card_err,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			CustomToast.makeText(context, R.string.card_err,
					Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Same as the three-argument constructor, but stores the orientation first so landscape can
	 * use the full widthPixels. The initial margins are not computed here; setNextFace computes
	 * them before the first layout.
	 */
	public CardView(Context context, Card card, CardInfo cardInfo,int orientation) {

		super(context);
		customHandler = new CustomHandler(context);
		gestureDetector = new GestureDetector(context,
				new GestureListener());
		scaleGetstureDetector = new ScaleGestureDetector(context,
				new ScaleLitener());
		mContext = context;
		sCardId = cardInfo.getsCardid();
		mContext = context;
		iOrientation=orientation;
		iCardTypeD = (cardInfo.getiCardtype() >> 4) & DD4;
		dm = QuavovoApplication.getContext().getResources().getDisplayMetrics();
	
		if(iOrientation==CardView.SCREEN_ORIENTATION_PORTRAIT){
			screenWidth=dm.widthPixels>dm.heightPixels?dm.heightPixels:dm.widthPixels;
		}
		else if(iOrientation==CardView.SCREEN_ORIENTATION_LANDSCAPE){
			screenWidth=dm.widthPixels;
		}
		
		ffManager = FontFileManager.getInstance(mContext);
		threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				50, dm);
		if (card != null) {
			mFaceList = card.getfList();
			if (mFaceList != null && mFaceList.size() > 0) {
				setNextFace();
			} else {
				CustomToast.makeText(context, R.string.card_err,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			CustomToast.makeText(context, R.string.card_err,
					Toast.LENGTH_SHORT).show();
		}

	}

	// 切换名片正反面
	public void setNextFace() {

		// Advances to the next face number and wraps past the face count back to 1, so with two
		// faces successive calls show 1, 2, 1. The margins are reset first because landscape
		// layout adds to them in setContentView, and without the reset every face change would
		// push the card further.
		mScrollingXInit = M2PUtil.dip2px(mContext, X_DP_INIT);
		mScrollingYInit = M2PUtil.dip2px(mContext, Y_DP_INIT);
		if (mFaceList != null && mFaceList.size() > 0) {

			// Starts at 0, so the first call from a constructor selects face 1.
			iCurrentFaceNo++;

			if (iCurrentFaceNo > mFaceList.size()) {
				iCurrentFaceNo = 1;
			}

			// Cleared first so that, if no face carries the number, a layout card's onDraw finds
			// para null and shows the data-error toast rather than drawing the previous face.
			para = null;
			itemList = null;

			for (int i = 0; i < mFaceList.size(); i++) {
				Face face = mFaceList.get(i);
				if (face.getNO() == iCurrentFaceNo) {
					surface = face;
					para = surface.getP();
					itemList = surface.getiList();
					setContentView();
					break;
				}
			}
		}
	}

	/**
	 * Lays out the face chosen by setNextFace. For a layout card the zoom makes the card's pixel
	 * width equal the screen width minus both margins: a 1080-pixel screen with 14-pixel margins
	 * leaves 1052 pixels, so a card 526 pixels wide gets mScale 2. The method then converts every
	 * item into a drawable wrapper, attaches or removes touch handling, and posts a redraw.
	 */
	public void setContentView() {

		if (iCardTypeD == 0) {

			if (para != null) {
				// A card taller than wide gets a margin of one sixth of the screen on each side,
				// so it is drawn narrower; a 1080-pixel screen gives 180 on each side.
				if(para.getW()<para.getH()){
					mScrollingXInit=screenWidth/6;
				}
				if(iOrientation==CardView.SCREEN_ORIENTATION_PORTRAIT){
					mScale = (screenWidth - 2 * mScrollingXInit)/ M2PUtil.MM2Pixel(para.getW());
					// The starting zoom is capped at 2, and setScale uses this value as the lower
					// limit for pinch zoom.
					mInitscale = Math.min(mScale, 2);
				}
				else{
					// Landscape reserves 160 dp of width, then moves the start 20 pixels right and
					// 50 down. mViewWidth is computed afterwards, so the 20-pixel shift narrows it
					// by 40.
					mScale = (screenWidth - M2PUtil.dip2px(mContext, 160))/ M2PUtil.MM2Pixel(para.getW());
					mInitscale =mScale;
					mScrollingYInit+=50;
					mScrollingXInit+=20;	
				}
				mViewWidth = screenWidth - 2 * mScrollingXInit;
				mViewHeight = (int) (M2PUtil.MM2Pixel(para.getH()) * mScale);
				bgItem = new BackGroundItem(para);
			}

			// The canvas is scaled before it is translated, so the pixel margin is divided by the
			// zoom to land at the same screen position; 20 pixels at zoom 2 becomes 10.
			mScrollingX = (int) (mScrollingXInit / mScale);
			mScrollingY = (int) (mScrollingYInit / mScale);

			lineList.clear();
			imageList.clear();
			textList.clear();

			if (itemList != null && itemList.size() > 0) {

				for (int k = 0; k < itemList.size(); k++) {
					Item tempItem = itemList.get(k);
					if (tempItem.getP().getD() == 1) {
						setHasD(true);
					}
					// Type 201 is drawn as a line, 202 to 204 as images and 100 to 199 as text;
					// items of any other type are not drawn.
					if (tempItem.getTP() == 201) {
						LineItem lineItem = new LineItem(tempItem);
						lineList.add(lineItem);
					} else if (tempItem.getTP() > 201 && tempItem.getTP() < 205) {
						ImageItem imageItem = new ImageItem(tempItem);
						imageList.add(imageItem);
					} else if (tempItem.getTP() < 200 && tempItem.getTP() >= 100) {
						TextItem textItem = new TextItem(tempItem);
						// Name and company strings are taken only from face 1, by types 101 and
						// 102.
						if(iCurrentFaceNo==1){
						if (tempItem.getTP()==101) {
							s101 = textItem.getContent();
						}else if( tempItem.getTP()==102)
						{
							s102 = textItem.getContent();
						}
						}
						// 查询文本字符是否在字库中
						String stringFontPathRet = null;
						// A failed font lookup is logged and leaves the path null; the text item
						// is still added.
						try {
							stringFontPathRet = ffManager
									.CharsIsExistInFontFile(
											textItem.getContent(),
											textItem.getFont(),
											textItem.getBold());
						} catch (Exception e) {
							e.printStackTrace();
						}
						textItem.setFontUsedInDraw(stringFontPathRet);
						textList.add(textItem);
					}
				}
			}
		} else if (iCardTypeD == 1) {
			// Image cards scale from para's width directly, without MM2Pixel, and keep the 440
			// default height when para is missing.
			if (para != null) {
				if(para.getW()<para.getH()){
					mScrollingXInit=screenWidth/6;
				}
				mScale = (screenWidth - 2 * mScrollingXInit)
						/ para.getW();
				mViewHeight = (int) (para.getH() * mScale);
			} else {
				mViewHeight = 440;
			}
			mInitscale = mScale;
			mScrollingX = (int) (mScrollingXInit / mScale);
			mScrollingY = (int) (mScrollingYInit / mScale);
			mViewWidth = screenWidth - 2 * mScrollingXInit;
			imageBackGroudItem = new ImageBackGroud(surface);
		}
		// setIsClickable alone only changes the check inside mTouchListener. The clickable,
		// focusable and listener settings are changed here, at the next face change.
		if(isClickable){
			setClickable(true);
			setFocusable(true);
			setLongClickable(true);
			setOnTouchListener(mTouchListener);
		}else{
			setClickable(false);
			setFocusable(false);
			setLongClickable(false);
			setOnTouchListener(null);
		}
	    // Drops fonts cached during the lookups above.
	    ffManager.clearFontFileCache();
		postInvalidate();
	}
	
	public boolean isXOffset() {
		return isXOffset;
	}

	/**
	 * When false, onDraw resets the scroll offset on that axis to 0 on every draw, discarding
	 * scrolling in that direction.
	 */
	public void setXOffset(boolean isXOffset) {
		this.isXOffset = isXOffset;
	}

	public boolean isYOffset() {
		return isYOffset;
	}

	public void setYOffset(boolean isYOffset) {
		this.isYOffset = isYOffset;
	}
	
	

	public boolean isClickable() {
		return isClickable;
	}

	/**
	 * Takes full effect only at the next setContentView, which attaches or removes the touch
	 * listener.
	 */
	public void setIsClickable(boolean isClickable) {
		this.isClickable = isClickable;
		postInvalidate();
	}

	public int getFaceSize() {

		return mFaceList.size();
	}
	
	public int getViewWidth() {
		return mViewWidth;
	}

	public int getViewHeight() {
		return mViewHeight;
	}

	/**
	 * Distance between the first two pointers; pointers at (0, 0) and (30, 40) give 50. With one
	 * pointer, getX(1) throws, the exception is logged and both differences stay 0, so the result
	 * is 0.
	 */
	protected float spaceing(MotionEvent event) {
		float x = 0, y = 0;
		try {
			x = event.getX(0) - event.getX(1);
			y = event.getY(0) - event.getY(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return FloatMath.sqrt(x * x + y * y);
	}

	public float getScale() {

		return mScale;
	}

	/**
	 * Clamps the zoom so it never drops below mInitscale and, once above 1, never exceeds 2. With
	 * mInitscale 0.8, an input of 2.5 becomes 2, 0.5 becomes 0.8 and 1.5 stays.
	 */
	public void setScale(float scale) {

		mScale = scale;
		if (mScale > 1) {
			mScale = Math.min(Math.max(mScale, mInitscale), 2);
		} else {
			mScale = Math.max(mScale, mInitscale);
		}
		postInvalidate();
	}

	/**
	 * Draws in card units by scaling around the pivot and then translating by the scroll offset.
	 * Layout cards are drawn in this order: background, images of type 203, images of type 204,
	 * lines, images of type 202, hit testing, then text, so text ends up on top. Each item's
	 * screen position is stored after it is drawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		canvas.scale(mScale, mScale, mPx, mPy);
		
		// Axes with offset disabled are pinned to 0 on every draw.
		if(!isYOffset){
			mScrollingY=0;
		}
		if(!isXOffset){
			mScrollingX=0;
		}
		canvas.translate(mScrollingX, mScrollingY);
		// Example: with scroll 10, pivot 100 and zoom 2, xdif is 10 + 100 / 2 - 100 = -40.
		xdif = mScrollingX + mPx / mScale - mPx;
		ydif = mScrollingY + mPy / mScale - mPy;

		// An image card is tested for hits before its background is drawn, then drawn in one call.
		if (iCardTypeD == 1) {
			if (imageBackGroudItem == null) {
				CustomToast.makeText(mContext, R.string.tip_data_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			judgeBackGroud();
			imageBackGroudItem.drawItem(canvas);
		} else if (iCardTypeD == 0) {

			if (para == null) {
				CustomToast.makeText(mContext, R.string.tip_data_error,
						Toast.LENGTH_SHORT).show();
				return;
			}

			bgItem.drawItem(canvas);
			// 背景
			ImageItem imageitem = null;
			if (imageList != null && imageList.size() > 0) {
				for (int i = 0; i < imageList.size(); i++) {
					imageitem = imageList.get(i);
					if (imageitem.getiTP() == 203) {
						imageitem.drawItem(canvas);
					}
				}
				// 第二个画Iamge图片
				for (int i = 0; i < imageList.size(); i++) {
					imageitem = imageList.get(i);
					if (imageitem.getiTP() == 204) {
						imageitem.drawItem(canvas);
					}
				}
				imageitem.setScreenX(imageitem.getStartX()+xdif);
				imageitem.setScreenY(imageitem.getScreenY()+ydif);
			}
			// 线条
			LineItem lineItem = null;
			if (lineList != null && lineList.size() > 0) {
				for (int i = 0; i < lineList.size(); i++) {
					lineItem = lineList.get(i);
					lineItem.drawItem(canvas);
					// 保存坐标
					lineItem.setScreenX(lineItem.getStartX() + xdif);
					lineItem.setScreenY(lineItem.getStartY() + ydif);
				}
			}
			// 边框与背景
			if (imageList != null && imageList.size() > 0) {
				ImageItem imageitem_Round = null;
				for (int i = 0; i < imageList.size(); i++) {
					imageitem_Round = imageList.get(i);
					if (imageitem_Round.getiTP() == 202) {
						imageitem_Round.drawItem(canvas);
					}
				}
				imageitem_Round.setScreenX(imageitem_Round.getStartX()+xdif);
				imageitem_Round.setScreenY(imageitem_Round.getScreenY()+ydif);
			}
			// Hit testing runs only when a tap or long press left a position. judgeItem may open
			// dialogs or start activities from inside this draw.
			if (startX > 0 && startY > 0) {
				judgeItem();
			}
			// 文字
			TextItem textItem;
			if (textList != null && textList.size() > 0) {
				for (int i = 0; i < textList.size(); i++) {
					textItem = textList.get(i);
					textItem.drawItem(canvas);
					textItem.setScreenX(textItem.getStartX() + xdif);
					textItem.setScreenY(textItem.getStartY() + ydif);
				}
			}

		}
		super.onDraw(canvas);
	}

	/**
	 * Sends events to one detector at a time: the gesture detector until a second finger lands,
	 * then the scale detector until the next ACTION_DOWN. When the view is not clickable it
	 * returns false, so the event passes on.
	 */
	OnTouchListener mTouchListener = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if(isClickable){
				boolean result=false;
				switch (event.getAction()) {
				// A new sequence clears every gesture flag and re-enables long press.
				case MotionEvent.ACTION_DOWN:
					isScale = false;
					isTap = false;
					isLong = false;
					isScrolling = false;
					gestureDetector.setIsLongpressEnabled(true);
					break;
	
				case MotionEvent.ACTION_UP:
					gestureDetector.setIsLongpressEnabled(true);
					break;
				// A second finger records the starting spacing and clears any stored tap position
				// so no item is hit. It also turns off long press so the pinch is not taken as a
				// long press.
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_2_DOWN:
					oldValue = spaceing(event);
					startX = 0;
					startY = 0;
					isScale = true;
					isTap = false;
					isLong = false;
					isScrolling = false;
					gestureDetector.setIsLongpressEnabled(false);
					break;
				case MotionEvent.ACTION_MOVE:
	
					if (isScale && event.getPointerCount() > 1) {
						newValue = spaceing(event);
					}
					break;
				}
	
				// Once isScale is set, the rest of the sequence goes only to the scale detector,
				// so scrolling and taps stop until a new ACTION_DOWN. An exception from the scale
				// detector is logged and the event is reported as not handled.
				if (!isScale) {
					result = gestureDetector.onTouchEvent(event);
				} else {
	
					try {
						result = scaleGetstureDetector.onTouchEvent(event);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return result;
			}
			return false;
			
		}
	};

	/**
	 * Turns single-finger gestures into scroll offsets and stored touch positions that the next
	 * draw acts on.
	 */
	class GestureListener extends
			GestureDetector.SimpleOnGestureListener {

		public boolean onDown(MotionEvent e) {

			return super.onDown(e);
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			if (!isScale) {
				isScrolling = true;
				// distanceX is the travel since the last call, measured opposite to the finger, so
				// subtracting it moves the card with the finger. Dividing by the zoom converts
				// pixels to card units, so a 40-pixel drag at zoom 2 moves the offset by 20.
				mScrollingX -= distanceX / mScale;
				mScrollingY -= distanceY / mScale;
				// A scroll discards any stored tap position so the redraw doesn't hit an item.
				startX = 0;
				startY = 0;
				postInvalidate();
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			isScrolling = true;
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		public boolean onSingleTapUp(MotionEvent e) {

			if (!isScale) {
				isTap = true;
				// Uses raw screen coordinates. Y is reduced by mYDif from setYDif, and then both
				// are divided by the zoom: raw (300, 500) with mYDif 100 at zoom 2 gives (150,
				// 200).
				startX = e.getRawX() / mScale;
				startY = (e.getRawY() - mYDif) / mScale;
				postInvalidate();
			}
			return super.onSingleTapUp(e);

		}

		public void onLongPress(MotionEvent e) {
			if (!isScale) {
				// Same position rule as a tap; isLong makes judgeItem copy the item text instead
				// of opening an action.
				isLong = true;
				startX = e.getRawX() / mScale;
				startY = (e.getRawY() - mYDif) / mScale;
				postInvalidate();
			}
			super.onLongPress(e);
		}
	}

	/**
	 * Lowest zoom setScale allows; set by setContentView.
	 */
	private float mInitscale = 0;

	// 编辑模式下弹出修改框
	public void createModifyDialog() {

		// Opens an editor for the text item at currentPosition, prefilled with itemContent and
		// titled with itemTitle, both left by the last judgeItem hit. The cancel button is hidden,
		// and with no selection the method returns without showing anything.
		if (currentPosition == -1) {
			return;
		}
		AlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
		View customView = View.inflate(mContext, R.layout.view_alert_modify,
				null);
		TextView tv_title = (TextView) customView.findViewById(R.id.title_tv);
		tv_title.setText(itemTitle);
		customView.findViewById(R.id.dismiss_btn).setVisibility(View.GONE);
		final EditText et_itemContent = (EditText) customView
				.findViewById(R.id.itemContent);
		et_itemContent.setText(itemContent);
		// Puts the cursor after the existing text.
		et_itemContent.setSelection(itemContent.length());
		Button btnOk = (Button) customView.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				String content = et_itemContent.getText().toString().trim();
				// Empty text or text holding "**" is refused with a toast, and the dialog stays
				// open.
				if (TextUtils.isEmpty(content)) {
					CustomToast.makeText(mContext, R.string.content_empty,
							Toast.LENGTH_SHORT).show();
				} else {
					if (!isContainStar(content)) {
						// The drawn item gets the new text and a fresh font lookup. Then the Item
						// with the same id in itemList gets the same text, so the model matches
						// what is drawn.
						textList.get(currentPosition).setContent(content);
						String stringFontPathRet = null;
						try {
							stringFontPathRet = ffManager
									.CharsIsExistInFontFile(
											textList.get(currentPosition)
													.getContent(),
											textList.get(currentPosition)
													.getFont(),
											textList.get(currentPosition)
													.getBold());
						} catch (Exception e) {
							e.printStackTrace();
						}
						ffManager.clearFontFileCache();
						textList.get(currentPosition).setFontUsedInDraw(
								stringFontPathRet);
						String sID = textList.get(currentPosition).getId();
						Item mCurrItem;
						for (int i = 0; i < itemList.size(); i++) {
							mCurrItem = itemList.get(i);
							if (sID.equals(mCurrItem.getID())) {
								mCurrItem.setT(content);
								break;
							}
						}
						postInvalidate();
						// The dialog closes only after a successful edit.
						alertDialog.dismiss();
					} else {
						CustomToast.makeText(mContext,
								R.string.content_star_err,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		Button btnCancel = (Button) customView.findViewById(R.id.dismiss_btn);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alertDialog = builder.create();
		alertDialog.setView(customView, 0, 0, 0, 0);
		alertDialog.show();
	}

	/**
	 * Builds but does not show a dialog to dial or message the number in itemContent; the caller
	 * calls show(). Id 181 hides the message option. Both actions read the editable field, so any
	 * change the user makes there is what gets used.
	 */
	protected Dialog createDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		View callView = View.inflate(mContext, R.layout.view_alert_call_sms,
				null);
		final EditText et_phone = (EditText) callView.findViewById(R.id.phone);
		String number = itemContent;
		// A leading "(86" or "86 " gets a plus sign, so "86 10 1234" becomes "+86 10 1234".
		// Only the leading prefix is rewritten.
		if (itemContent.startsWith("(86")) {
			number = "(+86" + number.substring(3);
		} else if (itemContent.startsWith("86 ")) {
			number = "+86 " + number.substring(3);
		}
		et_phone.setText(number);
		LinearLayout call_Layout = (LinearLayout) callView
				.findViewById(R.id.call);
		call_Layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String tmpPhone = et_phone.getText().toString().trim();
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				Uri uri = Uri.parse("tel:" + tmpPhone);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				mContext.startActivity(intent);
				alertDialog.dismiss();
			}
		});
		LinearLayout sms_Layout = (LinearLayout) callView.findViewById(R.id.sms);
		if (id == 181) {
			sms_Layout.setVisibility(View.GONE);
		}
		sms_Layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Uri uri = Uri.parse("smsto:" + et_phone.getText().toString().trim());
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				mContext.startActivity(intent);
				alertDialog.dismiss();
			}
		});
		alertDialog = builder.create();
		alertDialog.setView(callView, 0, 0, 0, 0);
		return alertDialog;
	}

	// 删除item
	public void showDelDialog() {

		// Asks before deleting the selected text item; Delete dismisses the dialog and then runs
		// delItem. Without a selection the method returns.
		if (currentPosition == -1) {
			return;
		}
		AlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
		View customView = View.inflate(mContext, R.layout.view_alert_common,
				null);
		TextView tv_title = (TextView) customView.findViewById(R.id.title_tv);
		TextView tv_message = (TextView) customView
				.findViewById(R.id.message_tv);
		Button btnCancel = (Button) customView.findViewById(R.id.dismiss_btn);
		btnCancel.setVisibility(View.GONE);
		tv_title.setText(R.string.hint);
		tv_message.setText(R.string.edit_del_item_hint);
		builder.setPositiveButton(R.string.delete,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						alertDialog.dismiss();
						delItem();
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						alertDialog.dismiss();
					}
				});
		alertDialog = builder.create();
		alertDialog.setView(customView, 0, 0, 0, 0);
		alertDialog.show();
	}

	/**
	 * Removes the selected text item from textList and the Item with the same id from itemList,
	 * then writes the list back to the shown face. Both selection indexes are cleared because the
	 * remaining items have shifted position.
	 */
	protected void delItem() {
		if (currentPosition != -1 && textList != null && textList.size() > 0) {
			String sId = textList.get(currentPosition).getId();
			for (int i = 0; i < itemList.size(); i++) {
				if (sId.equals(itemList.get(i).getID())) {
					itemList.remove(i);
					break;
				}
			}
			textList.remove(currentPosition);
			mFaceList.get(iCurrentFaceNo - 1).setiList(itemList);
			currentPosition = -1;
			lastPosition = -1;
			postInvalidate();
		}
	}

	// 添加新item
	// 选着type
	public void showChoiceDialog() {

		// First step of adding an item: lists the kinds from CardItemAddAdapter. Choosing one
		// stores its title in itemTitle and opens showAddDialog, which maps that title back to a
		// type.
		AlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
		View customView = View.inflate(mContext, R.layout.view_alert_common,
				null);
		TextView tv_title = (TextView) customView.findViewById(R.id.title_tv);
		TextView tv_message = (TextView) customView
				.findViewById(R.id.message_tv);
		tv_message.setVisibility(View.GONE);
		Button btnCancel = (Button) customView.findViewById(R.id.dismiss_btn);
		btnCancel.setVisibility(View.GONE);
		ListView lv_add = (ListView) customView
				.findViewById(R.id.common_listview);
		lv_add.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.edit_add_item);
		final CardItemAddAdapter mAdapter = new CardItemAddAdapter(mContext);
		lv_add.setAdapter(mAdapter);
		lv_add.setOnItemClickListener(new ListView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				alertDialog.dismiss();
				itemTitle = (String) mAdapter.getItem(position);
				showAddDialog();
			}
		});
		alertDialog = builder.create();
		alertDialog.setView(customView, 0, 0, 0, 0);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

	// 添加已获取类型的item
	public void showAddDialog() {

		// Second step of adding: the prefix field starts as the title plus a colon. OK applies the
		// same empty and "**" checks as the edit dialog and calls addItem with the type taken from
		// the title.
		AlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
		View customView = View.inflate(mContext,
				R.layout.view_alert_card_add_item, null);
		TextView tv_title = (TextView) customView.findViewById(R.id.title_tv);
		final EditText et_pre = (EditText) customView.findViewById(R.id.pre_et);
		final EditText et_itemContent = (EditText) customView
				.findViewById(R.id.content_et);
		et_pre.setText(itemTitle + ":");
		et_itemContent.setHorizontallyScrolling(true);
		et_itemContent.addTextChangedListener(new TextWatcher() {

			// The range just typed or pasted.
			int editStart, editEnd;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				editStart = start;
				editEnd = start + count;
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Counts every line break in the whole text, not only in the range just entered.
			int Tagcount = 0;

			public void afterTextChanged(Editable s) {

				// This only acts when the text just typed or pasted holds a line break. Line
				// breaks just put in that make a second one are removed, last first, so "a\nb\n"
				// becomes "a\nb".
				if (s.length() > 0) {
					if (s.toString().substring(editStart, editEnd).contains("\n")) {
						Tagcount = 0;
						for (int i = 0; i < s.length(); i++) {
							if (String.valueOf(s.charAt(i)).equals("\n")) {
								Tagcount++;
							}
						}
						if (Tagcount >= 2) {
							CustomToast.makeText(mContext, R.string.line_max,
									Toast.LENGTH_SHORT).show();
							ContentTextWatcher.removeAddedBreaks(s, editStart, editEnd, Tagcount);
							// Keeps the cursor at the end of the text that is set back into the
							// field.
							int tempSelection = s.length();
							et_itemContent.setText(s);
							et_itemContent.setSelection(tempSelection);
							et_itemContent.requestFocus();
						}
					}
				}
			}
		});
		tv_title.setText(itemTitle);
		// The type is fixed from itemTitle when the dialog opens.
		final int iType = getItemType();
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						itemContent = et_itemContent.getText().toString().trim();
						// The prefix is trimmed, so a prefix of only spaces counts as empty and
						// adds no prefix item.
						sPre = et_pre.getText().toString().trim();
						if (TextUtils.isEmpty(itemContent)) {
							CustomToast.makeText(mContext,
									R.string.content_empty, Toast.LENGTH_SHORT)
									.show();
						} else {
							if (isContainStar(itemContent)) {
								CustomToast.makeText(mContext,
										R.string.content_star_err,
										Toast.LENGTH_SHORT).show();
							} else {
								addItem(iType);
								alertDialog.dismiss();
							}
						}
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						alertDialog.dismiss();
					}
				});
		alertDialog = builder.create();
		alertDialog.setView(customView, 0, 0, 0, 0);
		alertDialog.show();
	}

	/**
	 * Maps the localized title chosen in showChoiceDialog back to an item type by string
	 * comparison. The mobile title gives 179 and the phone title 181, while the prefix-characters
	 * title and any unmatched title give 100.
	 */
	protected int getItemType() {

		int iType = 100;
		if (itemTitle
				.equals(mContext.getString(R.string.card_add_array_person_name))) {
			iType = 101;
		} else if (itemTitle
				.equals(mContext.getString(R.string.card_add_array_mobile))) {
			iType = 179;
		}  else if (itemTitle.equals(mContext
				.getString(R.string.card_add_array_org))) {
			iType = 102;
		} else if (itemTitle
				.equals(mContext.getString(R.string.card_add_array_dep))) {
			iType = 103;
		} else if (itemTitle
				.equals(mContext.getString(R.string.card_add_array_title))) {
			iType = 104;
		} else if (itemTitle
				.equals(mContext.getString(R.string.card_add_array_addr))) {
			iType = 131;
		} else if (itemTitle
				.equals(mContext.getString(R.string.card_add_array_phone))) {
			iType = 181;
		} else if (itemTitle
				.equals(mContext.getString(R.string.card_add_array_email))) {
			iType = 133;
		} else if (itemTitle.equals(mContext
				.getString(R.string.card_add_array_web))) {
			iType = 135;
		} else if (itemTitle
				.equals(mContext.getString(R.string.card_add_array_fax))) {
			iType = 182;
		} else if (itemTitle
				.equals(mContext.getString(R.string.card_add_array_post_code))) {
			iType = 132;
		} else if (itemTitle
				.equals(mContext
						.getString(R.string.card_add_array_prefix_characters))) {
			iType = 100;
		}
		return iType;
	}

	/**
	 * Adds a text item of the given type holding itemContent. When sPre is not empty, it first
	 * adds a type-100 prefix item placed just left of it on the same row. The main item is added
	 * last, so it becomes the selection and the listener's onStart is called.
	 */
	protected void addItem(int type) {

		Item mAddItem = createItem(type, itemContent);
		TextItem mAddTextItem = createTextItem(mAddItem);
		if (!TextUtils.isEmpty(sPre)) {
			Item mPreItem = createItem(100, sPre);
			if (mPreItem != null && mAddItem != null) {
				// The prefix's right edge ends 2 units left of the item: with the item at X 40 and
				// a prefix 10 wide, the prefix goes to 28.
				mPreItem.getP().setX(
						mAddItem.getP().getX() - mPreItem.getP().getW() - 2f);
				mPreItem.getP().setY(mAddItem.getP().getY());
			}
			TextItem mPreTextItem = createTextItem(mPreItem);
			if (mPreTextItem != null) {
				textList.add(mPreTextItem);
				itemList.add(mPreItem);
			}
		}
		if (mAddTextItem != null) {
			textList.add(mAddTextItem);
			itemList.add(mAddItem);
			mFaceList.get(iCurrentFaceNo - 1).setiList(itemList);
			startX = 0;
			startY = 0;
			// Selects the new item and clears the highlight on the previous one.
			currentPosition = textList.size() - 1;
			textList.get(currentPosition).setContains(true);
			if (lastPosition != -1) {
				textList.get(lastPosition).setContains(false);
			}
			lastPosition = currentPosition;
			if (onItemChangeListener != null) {
				onItemChangeListener.onStart();
			}
		}
		postInvalidate();
	}

	/**
	 * When a text item of the same type already exists, starts from getSelf() of the first such
	 * Item and moves it down by its font size converted from points to mm, so the new entry sits
	 * below it. Otherwise a new Item goes at the centre of the screen converted to mm. In both
	 * cases the item gets a new random id, the given text, D set to 0, and a size measured with
	 * Paint.
	 */
	private Item createItem(int type, String content) {

		Item mItem = null;
		TextItem mTextItem = null;
		TextItem item;
		int i;
		if (textList != null && textList.size() > 0) {
			for (i = 0; i < textList.size(); i++) {
				item = textList.get(i);
				if (item.getiTP() == type) {
					mTextItem = item;
					break;
				}
			}
		}
		if (mTextItem != null) {
			for (i = 0; i < itemList.size(); i++) {
				String sId = mTextItem.getId();
				if (sId.equals(itemList.get(i).getID())) {
					mItem = itemList.get(i).getSelf();
					break;
				}
			}
			mItem.getP().setY(
					mItem.getP().getY() + M2PUtil.Pt2MM(mItem.getP().getS()));
		} else {
			mItem = new Item();
			// The offsets are used only when display metrics are missing; otherwise the screen
			// centre replaces them.
			float  iLeft = xdif, iTop = ydif;
			if (dm != null) {
				iLeft = dm.widthPixels / 2;
				iTop = dm.heightPixels / 2;
			}
			mItem.setTP(type);
			mItem.getP().setX(M2PUtil.Pixel2MM(iLeft));
			mItem.getP().setY(M2PUtil.Pixel2MM(iTop));
			
		}
		mItem.setID(UUID.randomUUID().toString());
		mItem.setT(content);
		mItem.getP().setD(0);
		// Width is measureText at the item's size converted from points to pixels, then to mm;
		// height is that font size.
		Paint paint = new Paint();
		float fSize = M2PUtil.Pt2Pixel(mItem.getP().getS());
		paint.setTextSize(fSize);
		float iWidth = paint.measureText(content);
		mItem.getP().setW(M2PUtil.Pixel2MM(iWidth));
		mItem.getP().setH(M2PUtil.Pixel2MM(fSize));

		return mItem;
	}

	/**
	 * Returns null for a null item. Otherwise it wraps the item and looks up a font that holds its
	 * characters; a failed lookup leaves the font path null.
	 */
	private TextItem createTextItem(Item item) {

		TextItem mTextItem;
		if (item == null) {
			mTextItem = null;
		} else {
			mTextItem = new TextItem(item);
			// 查询文本字符是否在字库中
			String stringFontPathRet = null;
			try {
				stringFontPathRet = ffManager
						.CharsIsExistInFontFile(
								mTextItem.getContent(),
								mTextItem.getFont(),
								mTextItem.getBold());
			} catch (Exception e) {
				e.printStackTrace();
			}
			ffManager.clearFontFileCache();
			mTextItem.setFontUsedInDraw(stringFontPathRet);
		}
		return mTextItem;
	}

	/**
	 * Sleeps 500 ms on the calling thread, then uses postInvalidate, which Android allows from a
	 * non-UI thread.
	 */
	public void run() {
		try {
			Thread.sleep(500);
			postInvalidate();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the text of the first type-101 item on the first face in list order, or an empty
	 * string if there is none. It reads the items directly, so edits are reflected, unlike s101,
	 * which is set only on load.
	 */
	public String getName() {

		String name = "";
		List<Item> iList = mFaceList.get(0).getiList();
		for (int i = 0; i < iList.size(); i++) {
			Item item = iList.get(i);
			if (item.getTP() == 101) {
				name = item.getT();
				break;
			}
		}
		return name;
	}

	/**
	 * Tests the stored touch against text items in list order and acts on the first one that
	 * contains it. Type-100 items can be hit only in MODE_MODIFY. A long press copies the text. A
	 * tap in default mode opens an action chosen by type, and in modify mode sets itemTitle and
	 * calls the listener's onStart. The listener's onStop is called when the last item in the list
	 * is tested and missed.
	 */
	public void judgeItem() {
		for (int i = 0; i < textList.size(); i++) {
			TextItem textItem = textList.get(i);
			int iSmallTp = 100;
			if (opMode == MODE_MODIFY) {
				iSmallTp = 99;
			}
			if (textItem.getiTP() > iSmallTp) {
				isContains = textItem.isContains(startX, startY,
						textItem.getiTP());
				// On a hit the loop breaks here, leaving itemContent as that item's text for the
				// dialogs.
				itemContent = textItem.getContent();
				if (isContains) {
					currentPosition = i;
					// Moving to a new item clears the highlight flag on the previous selection.
					if (currentPosition != lastPosition) {
						if (lastPosition != -1) {
							textList.get(lastPosition).setContains(false);
						}
						lastPosition = currentPosition;
					}

					if (isLong) {
						copyContent(itemContent);
					} else if (isTap) {
						switch (opMode) {
						case MODE_DEFAULT:
							PackageManager packageManager = mContext
									.getPackageManager();
							// Each intent is started only if queryIntentActivities finds at least
							// one handler; otherwise the handler gets NOAPP or a fallback is
							// tried.
							boolean isIntentSafe = false;
							int iType = textItem.getiTP();
							switch (iType) {
							// Name and company open ExtendInfoActivity with the card id and the
							// item type.
							case 101 :
							case 102:
								if(!TextUtils.isEmpty(sCardId)){
									Intent intent = new Intent(mContext,
											ExtendInfoActivity.class);
									intent.putExtra(EMJsonKeys.CARDID, sCardId);
									intent.putExtra(EMJsonKeys.TYPE,
											iType);
									mContext.startActivity(intent);
								}else{
									CustomToast.makeText(mContext, itemContent,
											Toast.LENGTH_SHORT).show();
								}
								break;
							// Phone types open the call dialog; text holding "**" opens nothing.
							case 179:
								if (!isContainStar(itemContent)) {
									createDialog(179).show();
								}
								break;
							case 181:
								if (!isContainStar(itemContent)) {
									createDialog(181).show();
								}
								break;
							case 133:
								if (!isContainStar(itemContent)) {
									// With no mailto handler, an intent with a fixed mailbox URI
									// is tried, and if starting it throws, an error toast is
									// shown.
									uri = Uri.parse("mailto:" + itemContent);
									Intent intent = new Intent(
											Intent.ACTION_SENDTO, uri);
									if (packageManager.queryIntentActivities(
											intent, 0).size() > 0) {
										isIntentSafe = true;
									}
									if (isIntentSafe) {
										mContext.startActivity(intent);
									} else {
										try {
											Intent mailboxIntent = new Intent();
											mailboxIntent.setData(Uri
													.parse("content:/ui.email.android.com/view/mailbox"));
											mContext.startActivity(mailboxIntent);
										} catch (Exception e) {
											CustomToast.makeText(mContext,
													R.string.operate_err,
													Toast.LENGTH_SHORT).show();
										}
									}

								}
								break;
							case 135:
								if (!isContainStar(itemContent)) {
									if (itemContent.startsWith("http")) {
										uri = Uri.parse(itemContent);
									} else {
										uri = Uri.parse("http://"
												+ itemContent);
									}
									Intent returnIt = new Intent(
											Intent.ACTION_VIEW, uri);
									if (packageManager.queryIntentActivities(
											returnIt, 0).size() > 0) {
										isIntentSafe = true;
									}
									if (isIntentSafe) {
										mContext.startActivity(returnIt);
									} else {
										customHandler.sendEmptyMessage(QuavovoError.NOAPP);
									}
								}
								break;
							case 131:
								try {
									if (!isContainStar(itemContent)) {
										// The address is URL-encoded into a geo query, so spaces
										// become plus signs.
										String addr = URLEncoder.encode(
												itemContent, "UTF-8");
										uri = Uri.parse("geo:0,0?q=" + addr);
										Intent mapIntent = new Intent(
												Intent.ACTION_VIEW, uri);
										if (packageManager
												.queryIntentActivities(
														mapIntent, 0).size() > 0) {
											isIntentSafe = true;
										}
										if (isIntentSafe) {
											mContext.startActivity(mapIntent);
										} else {
											customHandler
													.sendEmptyMessage(QuavovoError.NOAPP);
										}
									}
								} catch (UnsupportedEncodingException e1) {
									e1.printStackTrace();
								}
								break;
							default:
								// Other types show their text in a toast only when their show flag
								// is 1.
								if (textItem.getiShow() == 1) {
									CustomToast.makeText(mContext, itemContent,
											Toast.LENGTH_SHORT).show();
								}
								break;
							}

							break;
						case MODE_MODIFY:

							boolean isClickNext = true;
							// Chooses the editor title from the item's type; unlisted types get
							// the generic title.
							switch (textItem.getiTP()) {
							case 100:
								itemTitle = mContext
										.getString(R.string.card_add_array_prefix_characters);
								break;
							case 101:
								itemTitle = mContext
										.getString(R.string.item_title_personname);
								break;
							case 102:
								itemTitle = mContext
										.getString(R.string.item_title_orgname);
								break;
							case 103:
								itemTitle = mContext
										.getString(R.string.item_title_depart);
								break;
							case 104:
								itemTitle = mContext
										.getString(R.string.item_title_titles);
								break;
							case 105:
								itemTitle = mContext
										.getString(R.string.item_title_title);
								break;
							case 106:
								itemTitle = mContext
										.getString(R.string.item_title_business_introduction);
								break;
							case 131:
								itemTitle = mContext
										.getString(R.string.item_title_orgaddr);
								break;
							case 132:
								itemTitle = mContext
										.getString(R.string.item_title_postcode);
								break;
							case 133:
								itemTitle = mContext
										.getString(R.string.item_title_orgmail);
								break;
							case 134:
								itemTitle = mContext
										.getString(R.string.item_title_stockcode);
								break;
							case 135:
								itemTitle = mContext
										.getString(R.string.item_title_web);
								break;
							case 179:
								itemTitle = mContext
										.getString(R.string.item_title_mbno);
								break;
							case 181:
								itemTitle = mContext
										.getString(R.string.item_title_mobile);
								break;
							case 182:
								itemTitle = mContext
										.getString(R.string.item_title_fax);
								break;
							default:
								itemTitle = mContext
										.getString(R.string.item_title_def);
								break;
							}
							if (isClickNext) {
								if (onItemChangeListener != null)
									onItemChangeListener.onStart();
							} else {
								if (onItemChangeListener != null)
									onItemChangeListener.onStop();
								currentPosition = -1;
							}
							break;
						case MODE_COMMENT:

							break;
						}

					}
					// A hit consumes the stored position so the next draw does not act on it
					// again.
					startX = 0;
					startY = 0;
					isContains = false;
					break;
				} else if (onItemChangeListener != null
						&& i == textList.size() - 1) {

					onItemChangeListener.onStop();
				}
				// Each tested item that misses clears the selection index.
				currentPosition = -1;
			}
		}
	}

	/**
	 * Image-card version of judgeItem. It tests the stored touch, shifted by xdif and ydif,
	 * against each text item of types 101 to 199 on the face, so type 100 is excluded and items
	 * with empty text are skipped. After a hit, startX and startY are zeroed, so later items fail
	 * the position check and only the first hit acts.
	 */
	public void judgeBackGroud() {
		if (surface.getiList() != null && surface.getiList().size() > 0) {
			for (int i = 0; i < surface.getiList().size(); i++) {
				Item sItem = surface.getiList().get(i);
				itemContent = sItem.getT();
				if (sItem.getTP() > 100 && sItem.getTP() < 200) {
					if (startX > 0 && startY > 0) {
						isContains = imageBackGroudItem.isContains(startX
								- xdif, startY - ydif, sItem);
						if (isContains && !TextUtils.isEmpty(itemContent)) {
							if (isTap) {
								PackageManager packageManager = mContext
										.getPackageManager();
								boolean isIntentSafe = false;
								int iType = sItem.getTP();
								switch (iType) {
								case 101:
								case 102:
									if (!TextUtils.isEmpty(sCardId)) {
										Intent intent = new Intent(mContext,
												ExtendInfoActivity.class);
										intent.putExtra(EMJsonKeys.CARDID,
												sCardId);
										intent.putExtra(EMJsonKeys.TYPE, iType);
										mContext.startActivity(intent);
									} else {
										CustomToast.makeText(mContext,
												itemContent, Toast.LENGTH_SHORT)
												.show();
									}
									break;
								case 131:
									try {
										String addr = URLEncoder.encode(
												itemContent, "UTF-8");
										uri = Uri.parse("geo:0,0?q=" + addr);
										Intent mapIntent = new Intent(
												Intent.ACTION_VIEW, uri);
										if (packageManager
												.queryIntentActivities(mapIntent,
														0).size() > 0) {
											isIntentSafe = true;
										}
										if (isIntentSafe) {
											mContext.startActivity(mapIntent);
										} else {
											customHandler
													.sendEmptyMessage(QuavovoError.NOAPP);
										}
									} catch (UnsupportedEncodingException e1) {
										e1.printStackTrace();
									}
									break;
								case 133:
									uri = Uri.parse("mailto:" + itemContent);
									Intent intent = new Intent(
											Intent.ACTION_SENDTO, uri);
									if (packageManager.queryIntentActivities(
											intent, 0).size() > 0) {
										isIntentSafe = true;
									}
									if (isIntentSafe) {
										mContext.startActivity(intent);
									} else {
										try {
											Intent mailboxIntent = new Intent();
											mailboxIntent.setData(Uri
													.parse("content:/ui.email.android.com/view/mailbox"));
											mContext.startActivity(mailboxIntent);
										} catch (Exception e) {
											CustomToast.makeText(mContext,
													R.string.operate_err,
													Toast.LENGTH_SHORT).show();
										}
									}
									break;
								case 135:
									if (itemContent.startsWith("http")) {
										uri = Uri.parse(itemContent);
									} else {
										uri = Uri.parse("http://"
												+ itemContent);
									}
									Intent returnIt = new Intent(
											Intent.ACTION_VIEW, uri);
									if (packageManager.queryIntentActivities(
											returnIt, 0).size() > 0) {
										isIntentSafe = true;
									}
									if (isIntentSafe) {
										mContext.startActivity(returnIt);
									} else {
										customHandler.sendEmptyMessage(QuavovoError.NOAPP);
									}
									break;
								case 179:
									createDialog(179).show();
									break;
								case 181:
									createDialog(181).show();
									break;
								// Unlike judgeItem, other types here always show their text in a
								// toast.
								default:
									CustomToast.makeText(mContext,
											itemContent, Toast.LENGTH_SHORT).show();
									break;
								}
							} else if (isLong) {
								copyContent(itemContent);
							}
							startX = 0;
							startY = 0;
							isContains = false;
						}

					}
				}
			}
		}
	}

	/**
	 * Copies through the text clipboard service and confirms with a toast.
	 */
	private void copyContent(String content) {

		android.text.ClipboardManager clip = (android.text.ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(content);// 复制内容至粘贴板
		CustomToast.makeText(mContext, R.string.copy_succ,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Vertical offset subtracted from the raw Y of taps and long presses before hit testing.
	 */
	public void setYDif(int yDif) {

		mYDif = yDif;
	}

	private int mYDif;

	/**
	 * Changes how the next tap is handled in judgeItem.
	 */
	public void setMode(int mode) {

		opMode = mode;
	}

	
	/**
	 * Default margins in dp, converted to pixels by M2PUtil.dip2px whenever a face is shown.
	 */
	private static final int X_DP_INIT = 5, Y_DP_INIT = 20;

	/**
	 * Needs two adjacent asterisks: "a*b" returns false and "a**" returns true.
	 */
	public boolean isContainStar(String text) {

		return text.contains("**");
	}
	
	/**
	 * True when any text item of types 101 to 199 on any face is empty or made only of asterisks;
	 * "***" matches and "a*" does not.
	 */
	public boolean checkStar() {
		for (Face f : mFaceList) {
			List<Item> iList = f.getiList();
			for(int i=0;i<iList.size();i++){
				Item item=iList.get(i);
				if(item.getTP()>100&&item.getTP()<200){
					if(TextUtils.isEmpty(item.getT())||  item.getT().matches("\\*+") ){
						return true;
					}
				}
			}
		}
		return false;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		super.onLayout(changed, left, top, right, bottom);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
	}

	public int getOpMode() {
		return opMode;
	}

	/**
	 * Multiplies the zoom by the pinch factor, lets setScale clamp it, and moves the pivot to the
	 * pinch focus; zoom 1 with factor 1.1 gives 1.1.
	 */
	class ScaleLitener implements ScaleGestureDetector.OnScaleGestureListener {

		public boolean onScale(ScaleGestureDetector detector) {

			float realFactor = detector.getScaleFactor();
			mScale = mScale * realFactor;
			setScale(mScale);
			mPx = detector.getFocusX();
			mPy = detector.getFocusY();
			// setScale already posts a redraw; an immediate invalidate is added only while both
			// finger spacings exceed the 50 dp threshold. Copying newValue to oldValue makes the
			// next call compare against this one.
			if (oldValue > threshold && newValue > threshold) {
				invalidate();
			}
			oldValue = newValue;
			return true;
		}

		public boolean onScaleBegin(ScaleGestureDetector detector) {

			return true;
		}

		public void onScaleEnd(ScaleGestureDetector detector) {

		}
	}

	public String getS101() {
		return s101;
	}

	public String getS102() {
		return s102;
	}

	/**
	 * Moves the selected text item 5 pixels: 800 up, 801 down, 802 left, 803 right. Both the drawn
	 * position, in pixels, and the Item's position, in mm converted from 5 pixels, change. Left
	 * and up stop once the start is no longer above 0, so a start of 3 moves to -2 and then stops.
	 * Right and down stop when the far edge reaches the card's pixel width or height, and have no
	 * limit when para is null.
	 */
	public void setCoordChange(int direction) {

		if (currentPosition == -1 || textList == null || textList.size() <= 0) {
			return;
		}
		float pSize = 5.0f;
		String sID;
		float mSize = M2PUtil.Pixel2MM(pSize);
		TextItem ti = textList.get(currentPosition);
		float fStartX = ti.getStartX();
		float fStartY = ti.getStartY();
		float fWidth = ti.getiWidth();
		float fHeight = ti.getiHeight();
		Item mCurrItem = null;
		sID = ti.getId();
		// Finds the model Item with the same id as the drawn text item.
		for (int i = 0; i < itemList.size(); i++) {
			mCurrItem = itemList.get(i);
			if (sID.equals(mCurrItem.getID())) {
				break;
			}
		}
		if (mCurrItem != null) {
			Project p = mCurrItem.getP();
			float fX = mCurrItem.getP().getX();
			float fY = mCurrItem.getP().getY();
			switch (direction) {
			case 802:
				if (fStartX > 0.0f) {
					ti.setStartX(fStartX - pSize);
					p.setX(fX - mSize);
				}
				break;
			case 803:
				if (para != null
						&& fStartX + fWidth < M2PUtil.MM2Pixel(para.getW()) || para == null) {
					ti.setStartX(fStartX + pSize);
					p.setX(fX + mSize);
				}
				break;
			case 800:
				if (fStartY > 0.0f) {
					ti.setStartY(fStartY - pSize);
					p.setY(fY - mSize);
				}
				break;
			case 801:
				if (para != null
						&& fStartY + fHeight < M2PUtil.MM2Pixel(para.getH()) || para == null) {
					ti.setStartY(fStartY + pSize);
					p.setY(fY + mSize);
				}
				break;
			}
			mCurrItem.setP(p);
			postInvalidate();
		}
	}

	/**
	 * Moves one step and sets isLongClick to false, which ends the loop of a running
	 * CoordChangeThread.
	 */
	public void setCoordChange4Click(int direction) {

		isLongClick = false;
		setCoordChange(direction);
	}

	/**
	 * Starts a thread that repeats the move until isLongClick becomes false.
	 */
	public void setCoordChange4LongClick(int direction) {

		isLongClick = true;
		mCoordThread = new CoordChangeThread();
		iCoorType = direction;
		mCoordThread.start();
	}

	private CoordChangeThread mCoordThread;
	/**
	 * Loop condition of CoordChangeThread; setCoordChange4Click sets it to false.
	 */
	public boolean isLongClick = false;

	// 长按期间持续移动当前条目
	public class CoordChangeThread extends Thread {

		/**
		 * Repeats one move every 50 ms while isLongClick stays true, using the direction saved in
		 * iCoorType.
		 */
		@Override
		public void run() {
			while (isLongClick) {

				setCoordChange(iCoorType);
				try {
					Thread.sleep(50);
				} catch (Exception e) {
				}
			}
		}
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		onItemChangeListener = listener;
	}

	public boolean isHasD() {
		return hasD;
	}

	/**
	 * Stores the flag that setContentView raises when an item's D parameter is 1.
	 */
	public void setHasD(boolean hasD) {
		if (this.hasD != hasD) {
			this.hasD = hasD;
		}
	}

	/**
	 * True when any face has an item of type 101.
	 */
	public boolean hasName() {

		return hasItem(101) != null;
	}
	/**
	 * Returns the first item of the given type, searching faces in list order and then each face's
	 * items, or null if there is none.
	 */
	public Item hasItem(int type) {

		if (mFaceList != null) {
			List<Item> mList;
			Item mItem;
			for (Face face : mFaceList) {
				mList = face.getiList();
				if (mList != null && mList.size() > 0) {
					for (Iterator<Item> iterator = mList.iterator(); iterator
							.hasNext();) {
						mItem = iterator.next();
						if (mItem.getTP() == type) {
							return mItem;
						}
					}
				}
			}
		}
		return null;
	}

	public int getOrientation(){
		return iOrientation;
	}
	/**
	 * Releases image resources and interrupts a running move thread.
	 */
	public void recyle(){
		if (imageList != null && imageList.size() > 0) {
				for (int i = 0; i < imageList.size(); i++) {
					ImageItem imageItem = imageList.get(i);
					imageItem.recyle();
				}
			}
			if (imageBackGroudItem != null) {
				imageBackGroudItem.recyle();
			}
			if(mCoordThread != null && mCoordThread.isAlive()){
				mCoordThread.interrupt();
			}
	}
	/**
	 * onStart is called when a text item is added, or tapped in modify mode; onStop is called when
	 * a tap misses the last text item in the list.
	 */
	public interface OnItemChangeListener {

		public void onStart();

		public void onStop();
	}

}
