/*
 * Shows one face of a card as a custom View: it picks a face from the card's face list, fits it to
 * the screen with a scale and margins, and draws the face's background, image, shape and text
 * elements on a scaled, translated canvas. When touchX and touchY are both positive at draw time,
 * onDraw hit-tests the text elements, selects one and either starts an action (dial, mail, map,
 * browse) or, in edit mode, reports its screen position to a listener. The editing methods add,
 * move, resize, recolor, refont and delete the selected text element. syncFaceItems writes the
 * element lists back into the current face, so getFaceList returns the edits. selectedIndex and
 * lastSelectedIndex index into textItems and are reset whenever that list is rebuilt.
 */
package com.quavovo.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.activity.PowerWebViewActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SupplyDemandDetailActivity;
import com.quavovo.adapter.CardAddAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.card.element.ColorBlockElement;
import com.quavovo.card.element.FileImageElement;
import com.quavovo.card.element.ImageElement;
import com.quavovo.card.element.LineElement;
import com.quavovo.card.element.TextElement;
import com.quavovo.model2.Element;
import com.quavovo.model2.Placement;
import com.quavovo.model2.TextItem;
import com.quavovo.config.UrlBuilder;
import com.quavovo.font.cache.FontFileManager;
import com.quavovo.message.MessageHandler;
import com.quavovo.model.CardDetail;
import com.quavovo.util.CustomBase;
import com.quavovo.util.DensityUtil;
import com.quavovo.util.StringUtils;
import com.manager.task.constant.ParamKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements Runnable so the view can be handed to a thread; run posts a redraw after a
 * half-second delay.
 */
public class CardFaceView extends View implements Runnable {

	/**
	 * itemValue holds the text of the item last scanned by hitTest, set even for items that miss.
	 * The modify, call and add dialogs and addItem read it. itemTitle is set by setTitle from an
	 * item type, and getItemType maps it back to a type.
	 */
	String itemValue, itemTitle;// 正在处理的item的值与标题
	/**
	 * The dialog most recently built by any of the show*Dialog methods; each new dialog replaces
	 * the reference.
	 */
	AlertDialog dialog;
	private Uri geoUri;
	/**
	 * buildItems sets this to true when an item's style has flagD equal to 1. No code in this
	 * class sets it back to false.
	 */
	private boolean detailFlag = false;
	/**
	 * When a flag is cleared, onDraw zeroes translateX or translateY before translating, so that
	 * axis is drawn without its margin offset.
	 */
	private boolean xOffsetEnabled = true, yOffsetEnabled = true;
	/**
	 * Background renderer for layoutType 1, created by layoutFace from the whole current face.
	 */
	private ImageElement layoutRenderer;
	/**
	 * Background renderer for layoutType 0, created by layoutFace from the face size.
	 */
	private ColorBlockElement faceRenderer;
	private int viewWidth;
	float dp50;
	/**
	 * The canvas from the last onDraw. createTextElement hands it to a new TextElement when there
	 * is no style template, so it is null until the first draw.
	 */
	private Canvas canvas;
	/**
	 * Secondary text of the items of type 101 and 102 on the face whose index is 1, captured by
	 * buildItems and returned by getS101 and getS102.
	 */
	private String name101 = "", name102 = "";
	public boolean longClick = false;
	/**
	 * Either 0 or 1 here. It chooses which display dimension becomes screenShort and which branch
	 * layoutFace takes.
	 */
	int orientation = 0;
	/**
	 * Direction code for repeated moves, stored by setCoordChange4LongClick for the repeat thread.
	 */
	int longClickIndex = -1;
	private OnPageSelectListener itemLongClickListener = null;
	int yDif;
	/**
	 * Movable area in screen pixels, computed by setBoundary from the margins and screen size.
	 */
	float leftBound, rightBound, topBound, bottomBound;// 可移动的边界
	float gapX, gapY;
	private OnMatrixChangeListener itemChangeListener;
	/**
	 * Started by setCoordChange4LongClick. release interrupts it if it is still alive.
	 */
	private LongClickRepeatThread repeatThread;
	private Element currentFace;
	Placement faceSize;
	/**
	 * Live item list of currentFace. setNextFace removes blank text items from it before
	 * buildItems turns it into elements.
	 */
	private List<TextItem> currentItems = null;
	/**
	 * Margins divided by scale, so that after canvas.scale the translation shifts the face by
	 * marginX and marginY screen pixels. Example: marginX 60 at scale 1.5 gives translateX 40.
	 */
	int translateX = 0, translateY = 0;
	private int marginX = 0, marginY = 0;
	/**
	 * Index into textItems of the selected element, or -1.
	 */
	int selectedIndex = -1;
	/**
	 * The previous selection, kept so its highlight can be cleared when the selection moves; -1
	 * when there is none.
	 */
	private int lastSelectedIndex = -1;
	/**
	 * Elements of type 201, drawn between the lower and upper image layers.
	 */
	private List<LineElement> shapeItems = new ArrayList<>();
	/**
	 * Elements of types 202 to 204; drawItems layers them by type.
	 */
	private List<FileImageElement> lineItems = new ArrayList<>();
	/**
	 * Elements of types 100 to 199, drawn last so they sit on top. Selection indices refer to this
	 * list.
	 */
	List<TextElement> textItems = new ArrayList<>();
	/**
	 * Recomputed on each onDraw from the translation and pivot. drawItems adds them to element
	 * positions to set screen offsets; createTextElement and handleClick also use them.
	 */
	private float dx = 0, dy = 0;
	private String cardId = "";
	FontFileManager encryptor = null;
	int layoutType = 0;
	private int source = 0;
	/**
	 * 1-based index of the shown face, matched against Element.getIndex. It is 0 until the first
	 * setNextFace, which increments it and wraps it to 1 once it passes faces.size().
	 */
	private int faceIndex = 0;
	/**
	 * setContentView reads this to attach or remove the touch listener. setIsClickable changes it
	 * but only redraws, so the listener changes at the next setContentView.
	 */
	boolean clickEnabled = true;
	View.OnTouchListener touchListener = new CardFaceTouchListener(this);
	private MessageHandler viewResUtil;
	GestureDetector gestureDetector;
	ScaleGestureDetector scaleDetector;
	Context context;
	/**
	 * Set in the constructor from the display metrics according to orientation; layout and bounds
	 * are computed from these rather than from the view's measured size.
	 */
	private int screenShort, screenLong;
	private List<Element> faces;

	/**
	 * Sets up nothing beyond the base View: faces, the gesture detectors, encryptor and context
	 * all stay null.
	 */
	public CardFaceView(Context context) {
		super(context);
	}

	boolean fitWidth = false;

	/**
	 * Order matters: setNextFace (through layoutFace) sets marginX and marginY, and setBoundary
	 * reads them afterwards.
	 */
	public CardFaceView(Context context, CardDetail card, int Orientation, boolean needTransYOnLand, boolean fitWidth) {
		super(context);
		this.fitWidth = fitWidth;
		viewResUtil = new MessageHandler(context);
		gestureDetector = new GestureDetector(context, new PhotoGestureListener(this));
		scaleDetector = new ScaleGestureDetector(context, new PhotoScaleListener(this));
		this.context = context;
		// A non-empty cardId makes a tap on a type 101 or 102 item open the detail activity; an
		// empty one shows the item's text in a toast instead.
		cardId = card.getJob();
		this.context = context;
		this.orientation = Orientation;
		layoutType = StringUtils.toInt(card.getGroupIndex());
		source = card.getSource();
		if (this.orientation == 0) {
			// For orientation 0, screenShort is the smaller display dimension and screenLong the
			// larger; a 1080x1920 display gives 1080 and 1920.
			screenShort = QuavovoApplication.displayMetrics.widthPixels < QuavovoApplication.displayMetrics.heightPixels ? QuavovoApplication.displayMetrics.widthPixels
					: QuavovoApplication.displayMetrics.heightPixels;
			screenLong = QuavovoApplication.displayMetrics.widthPixels < QuavovoApplication.displayMetrics.heightPixels ? QuavovoApplication.displayMetrics.heightPixels
					: QuavovoApplication.displayMetrics.widthPixels;
		} else if (this.orientation == 1) {
			// For orientation 1 the comparison flips: screenShort takes the larger dimension and
			// screenLong the smaller, so 1080x1920 gives 1920 and 1080. Any other orientation
			// leaves both at 0.
			screenShort = QuavovoApplication.displayMetrics.widthPixels > QuavovoApplication.displayMetrics.heightPixels ? QuavovoApplication.displayMetrics.widthPixels
					: QuavovoApplication.displayMetrics.heightPixels;
			screenLong = QuavovoApplication.displayMetrics.widthPixels > QuavovoApplication.displayMetrics.heightPixels ? QuavovoApplication.displayMetrics.heightPixels
					: QuavovoApplication.displayMetrics.widthPixels;
		}
		encryptor = FontFileManager.getInstance();
		dp50 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, QuavovoApplication.displayMetrics);
		// A card with no photo, or with an empty face list, shows an error toast and no face.
		// faces then stays null or empty, and getFaceSize and hasMaskedField then give 0 and false.
		if (card.photo != null) {
			faces = card.photo.getFaces();
			if (faces != null && faces.size() > 0) {
				setNextFace(needTransYOnLand);
			} else {
				CustomToast.makeCustomTextResource(context, R.string.card_err, Toast.LENGTH_SHORT).show();
			}
		} else {
			CustomToast.makeCustomTextResource(context, R.string.card_err, Toast.LENGTH_SHORT).show();
		}
		// Runs even when no face was shown; the margins are then still 0.
		setBoundary(fitWidth);
	}

	/**
	 * Defaults: orientation 0, landscape margin shift on, fitWidth off.
	 */
	public CardFaceView(Context context, CardDetail card) {
		this(context, card, 0, true, false);
	}

	/**
	 * Uses the given orientation with the landscape margin shift on and fitWidth on.
	 */
	public CardFaceView(Context context, CardDetail card, int Orientation) {
		this(context, card, Orientation, true, true);
	}

	/**
	 * Passes true for needTransYOnLand whatever value the caller gives, and fitWidth false.
	 */
	public CardFaceView(Context context, CardDetail card, int Orientation, boolean needTransYOnLand) {
		this(context, card, Orientation, true, false);
	}

	/**
	 * Uses the device's current configuration, not the orientation field. Portrait keeps 40dp free
	 * at the top and 120dp at the bottom. Landscape with fitWidth keeps 20dp at the top and 100dp
	 * on the right, and extends 20dp past screenLong. Otherwise the status bar height is taken off
	 * the bottom.
	 */
	private void setBoundary(boolean fitWidth) {

		leftBound = marginX;
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			topBound = marginY + DensityUtil.dip2px(40);
			rightBound = screenShort - marginX;
			bottomBound = screenLong - marginY - DensityUtil.dip2px(120);
		} else if (fitWidth) {
			topBound = marginY + DensityUtil.dip2px(20);
			rightBound = screenShort - marginX - DensityUtil.dip2px(100);
			bottomBound = screenLong + DensityUtil.dip2px(20);
		} else {
			topBound = marginY;
			rightBound = screenShort - marginX;
			bottomBound = screenLong - marginY - QuavovoApplication.statusBarHeight;
		}
	}

	public void showNextFace() {
		// Advances to the next face with the landscape margin shift on.
		setNextFace(true);
	}

	public void setNextFace(boolean needTransYOnLand) {
		// Order matters: the selection is dropped and syncFaceItems writes the current elements
		// into the face being left before faceIndex changes.
		resetSelection();
		syncFaceItems();
		// A zero pivot makes scaling for the new face start from the top-left corner.
		pivotX = 0;
		pivotY = 0;
		// Both orientation values set a 5dp horizontal and 10dp vertical margin; layoutFace may
		// override them.
		if (orientation == 0) {
			marginX = DensityUtil.dip2px(5);
			marginY = DensityUtil.dip2px(10);
		} else if (orientation == 1) {
			marginX = DensityUtil.dip2px(5);
			marginY = DensityUtil.dip2px(10);
		}
		// 删除空白文字元素
		if (faces != null && faces.size() > 0) {

			// Every face is cleaned, not only the next one. The inner loop walks backwards, so
			// removing an item never skips the one after it.
			for (int i = 0; i < faces.size(); i++) {
				List<TextItem> textItems = faces.get(i).getItems();
				if (textItems != null && textItems.size() > 0) {
					for (int j = textItems.size() - 1; j >= 0; j--) {
						TextItem textItem = textItems.get(j);
						if (TextUtils.isEmpty(textItem.getContent()) && textItem.getType() >= 100 && textItem.getType() < 200) {// 内容为空，且为文字类型
							textItems.remove(j);
						}
					}
					faces.get(i).setItems(textItems);
				}
			}
			// Example with three faces: faceIndex 3 becomes 4, which exceeds the size and wraps to
			// 1.
			faceIndex++;
			if (faceIndex > faces.size()) {
				faceIndex = 1;
			}

			// Cleared first. If no face has getIndex equal to faceIndex, both stay null,
			// setContentView is not called, and the previous elements remain in the lists.
			faceSize = null;
			currentItems = null;
			for (int i = 0; i < faces.size(); i++) {
				Element face = faces.get(i);
				if (face.getIndex() == faceIndex) {
					currentFace = face;
					faceSize = currentFace.getSize();
					currentItems = currentFace.getItems();
					this.setContentView(needTransYOnLand);
					return;
				}
			}
		}
	}

	/**
	 * Drops both selection indices and calls onReset on the change listener if one is set.
	 */
	private void resetSelection() {
		selectedIndex = -1;
		lastSelectedIndex = -1;
		if (itemChangeListener != null) {
			itemChangeListener.onReset();
		}
	}

	/**
	 * Rebuilds the elements from currentItems, lays out the face, then attaches or removes the
	 * touch listener according to clickEnabled. Fonts loaded for buildItems are released
	 * afterwards, and postInvalidate requests a redraw from any thread.
	 */
	public void setContentView(boolean needTransYOnLand) {
		buildItems();
		layoutFace(needTransYOnLand);
		if (clickEnabled) {
			setClickable(true);
			setFocusable(true);
			setLongClickable(true);
			setOnTouchListener(touchListener);
		} else {
			setClickable(false);
			setFocusable(false);
			setLongClickable(false);
			setOnTouchListener(null);
		}
		// Releases the font files loaded while buildItems resolved each text element's font.
		encryptor.releaseFontFiles();
		postInvalidate();
	}

	/**
	 * Sets scale, minScale, the margins, the view size and the translation for the current face.
	 * layoutType 0 converts face sizes with DensityUtil.toPx, layoutType 1 uses them as they are,
	 * and any other layoutType changes nothing.
	 */
	private void layoutFace(boolean needTransYOnLand) {
		switch (layoutType) {
		case 0:
			if (faceSize != null) {
				// A face taller than it is wide gets a sixth of the short side as its horizontal
				// margin on each side.
				if (faceSize.getWidth() < faceSize.getHeight()) {
					marginX = screenShort / 6;
				}
				if (orientation == 0) {
					// Example: screenShort 1080, marginX 180 and a face 360 px wide after toPx
					// give scale (1080 - 360) / 360 = 2.0. minScale is capped at 2.
					scale = (screenShort - marginX * 2) / DensityUtil.toPx(faceSize.getWidth());
					minScale = Math.min(scale, 2);
				} else {
					// Orientation 1 leaves 160dp of the short side free. minScale equals scale, so
					// setScale never goes below the fitted size.
					scale = (screenShort - DensityUtil.dip2px(160)) / DensityUtil.toPx(faceSize.getWidth());
					minScale = scale;
					if (needTransYOnLand) {
						marginY += 50;
						if (marginX < 50) {
							marginX += 20;
						} else {
							marginX = 50;
						}
					}
					if (fitWidth) {
						// Fits the face into the width left beside the content (less 20) and the
						// long side (less 20). If that width exceeds the card width, the height
						// decides the scale. Example: screenShort 1920, contentWidth 1100, card
						// 400x530, screenLong 1080: 800 > 400, so scale = 1060 / 530 = 2 and
						// marginX = (1920 - 1100 - 800) / 2 = 10.
						float leftWidth = screenShort - QuavovoApplication.contentWidth - 20, cardWidth = DensityUtil.toPx(faceSize
								.getWidth()), leftHeight = screenLong - 20, cardHeight = DensityUtil.toPx(faceSize.getHeight());
						if (leftWidth > cardWidth) {
							scale = leftHeight / cardHeight;
						} else {
							scale = leftWidth / cardWidth;
						}
						minScale = scale;
						marginY = 10;
						marginX = (int) ((screenShort - QuavovoApplication.contentWidth - scale * cardWidth) / 2.0f);
					} else {
						// The scale comes from the height, and the face is centred on both axes.
						// Example: screenLong 1080, status bar 60, face height 500 after toPx: fY
						// = 1000, scale 2.0, marginY = (1080 - 60 - 1000) / 2 = 10.
						float ft = DensityUtil.toPx(faceSize.getWidth());// 缩放级别由高度确定
						int fY = screenLong - QuavovoApplication.statusBarHeight - 20;// 预留出20的空间
						scale = fY / DensityUtil.toPx(faceSize.getHeight());
						int fX = (int) (ft * scale);
						minScale = scale;
						marginY = (screenLong - QuavovoApplication.statusBarHeight - fY) / 2;
						marginX = (screenShort - fX) / 2;
					}
				}

				// The view width is what the horizontal margins leave of the short side; the
				// height is the scaled face height.
				viewWidth = screenShort - marginX * 2;
				viewHeight = (int) (DensityUtil.toPx(faceSize.getHeight()) * scale);
				faceRenderer = new ColorBlockElement(faceSize);// 新建一个渲染器;
			}
			// Computed even when faceSize is null, using whatever scale is already set.
			translateX = (int) (marginX / scale);
			translateY = (int) (marginY / scale);
			break;
		// Same fitting as layoutType 0, but face sizes are not converted, and the landscape branch
		// runs only when needTransYOnLand is set.
		case 1:
			if (faceSize != null) {
				if (faceSize.getWidth() < faceSize.getHeight()) {
					marginX = screenShort / 6;
				}

				// Example: screenShort 1080, marginX 90, face width 300 give scale 900 / 300 = 3
				// and viewHeight 3 times the face height.
				scale = (screenShort - marginX * 2) / faceSize.getWidth();
				minScale = scale;
				viewHeight = (int) (faceSize.getHeight() * scale);
			} else {
				// Without a face size, the view height falls back to 440 scaled by the display
				// density.
				viewHeight = (int) (440 * DensityUtil.getDensity());
			}
			if (orientation == 1 && needTransYOnLand) {
				marginY += 50;
				if (marginX < 50) {
					marginX += 20;
				} else {
					marginX = 50;
				}
				if (faceSize != null && fitWidth) {
					// Like the layoutType 0 fitting, but the content width leaves 10 spare, and
					// the nav bar height is taken off the available height and used as the top
					// margin.
					float leftWidth = screenShort - QuavovoApplication.contentWidth - 10, cardWidth = faceSize.getWidth(), leftHeight = screenLong - QuavovoApplication.navBarHeight - 20, cardHeight = faceSize
							.getHeight();
					if (leftWidth > cardWidth) {
						scale = leftHeight / cardHeight;
					} else {
						scale = leftWidth / cardWidth;
					}
					minScale = scale;
					marginY = QuavovoApplication.navBarHeight + 10;
					marginX = (int) ((screenShort - QuavovoApplication.contentWidth - scale * cardWidth) / 2.0f);
				} else if (faceSize != null) {
					// The height decides first. If the resulting width exceeds screenShort, the
					// width (keeping 10 px spare) decides instead. Example: 1920x1080, status bar
					// 60, face 1000x250: fY 1000, scale 4, fX 4000 > 1920, so fX 1910, scale 1.91,
					// fY 477.5, marginY 271, marginX 5.
					float fY = screenLong - QuavovoApplication.statusBarHeight - 20;// 预留出20的空间
					scale = fY / (int) faceSize.getHeight();
					float fX = faceSize.getWidth() * scale;
					if (fX > screenShort) {// 宽度超出屏幕时改由宽度确定缩放级别
						fX = screenShort - 10;// 预留10px的空间
						scale = fX / (int) faceSize.getWidth();
						fY = faceSize.getHeight() * scale;
					}
					minScale = scale;
					marginY = (screenLong - QuavovoApplication.statusBarHeight - (int) fY) / 2;
					marginX = (int) ((screenShort - fX) / 2.0f);
				}

			}
			// Computed after the landscape overrides, so the translation matches the final
			// margins.
			translateX = (int) (marginX / scale);
			translateY = (int) (marginY / scale);
			viewWidth = screenShort - marginX * 2;
			layoutRenderer = new ImageElement(currentFace);
			break;
		}
	}

	/**
	 * Rebuilds all three element lists from currentItems in reverse order. textItems therefore
	 * holds the last item first, and because later elements are drawn over earlier ones, items
	 * earlier in currentItems end up on top.
	 */
	private void buildItems() {
		shapeItems.clear();
		lineItems.clear();
		textItems.clear();
		if (currentItems != null && currentItems.size() > 0) {// 倒序遍历
			for (int i = currentItems.size() - 1; i >= 0; i--) {
				TextItem item = currentItems.get(i);
				// flagD is checked only while detailFlag is false; once one item sets it, the rest
				// are not examined.
				if (!this.isDetailFlag()) {
					if (item.getStyle().getFlagD() == 1) {
						setHasD(true);
					}
				}
				if (item.getType() == 201) {
					LineElement e = new LineElement(item, layoutType, screenShort);
					shapeItems.add(e);
				} else if (item.getType() > 201 && item.getType() < 205) {
					FileImageElement e = new FileImageElement(item, layoutType, screenShort);
					lineItems.add(e);
				} else if (item.getType() < 200 && item.getType() >= 100) {
					TextElement te = new TextElement(item, layoutType);
					te.setScreenX((float) screenShort);
					// Names are captured only on the face with index 1; other faces leave name101
					// and name102 unchanged.
					if (faceIndex == 1) {
						if (item.getType() == 101) {
							name101 = te.getSecondaryText();
						} else if (item.getType() == 102) {
							name102 = te.getSecondaryText();
						}
					}
					String faceName = null;
					// A font lookup failure is only logged, and the element then receives a null
					// face name.
					try {
						faceName = encryptor.resolveFontForText(te.getSecondaryText(), te.getFontFamily(), te.getBold());
					} catch (Exception e) {
						e.printStackTrace();
					}
					te.setTypeface(faceName);
					textItems.add(te);
				}
			}
		}
	}

	public void setXOffset(boolean enabled) {
		xOffsetEnabled = enabled;
	}

	public void setYOffset(boolean enabled) {
		yOffsetEnabled = enabled;
	}

	@Override
	public boolean isClickable() {
		return clickEnabled;
	}

	public void setIsClickable(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
		postInvalidate();
	}

	public int getFaceSize() {
		// Number of faces on the card, 0 when the card had no face list.
		return faces == null ? 0 : faces.size();
	}

	public int getViewWidth() {
		return viewWidth;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	/**
	 * 两指之间的距离
	 */
	protected float spanDistance(MotionEvent ev) {
		// Distance between pointers 0 and 1; pointers at (0,0) and (30,40) give 50. If reading
		// pointer 1 throws, x and y stay 0 and the result is 0.
		float x = 0, y = 0;
		try {
			x = ev.getX(0) - ev.getX(1);
			y = ev.getY(0) - ev.getY(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (float) Math.sqrt(x * x + y * y);
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		// Above 1 the value is clamped to the range minScale to 2; at or below 1 only the minScale
		// floor applies. Example with minScale 0.8: 3 becomes 2, 0.5 becomes 0.8, 0.9 stays 0.9.
		this.scale = scale;
		if (this.scale > 1) {
			this.scale = Math.min(Math.max(this.scale, minScale), 2f);
		} else {
			this.scale = Math.max(this.scale, minScale);
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.canvas = canvas;
		// Scales about the pivot, then translates by the margins in scaled units. dx and dy fold
		// both into one offset; translateX 40, pivotX 100 and scale 2 give dx = 40 + 50 - 100 =
		// -10.
		canvas.scale(scale, scale, pivotX, pivotY);
		// The zeroing lasts: translateX and translateY stay 0 until layoutFace sets them again.
		if (!yOffsetEnabled) {
			translateY = 0;
		}
		if (!xOffsetEnabled) {
			translateX = 0;
		}
		canvas.translate(translateX, translateY);
		dx = translateX + pivotX / scale - pivotX;
		dy = translateY + pivotY / scale - pivotY;
		CustomBase.debug("touch", "dif x=" + dx + ",y=" + dy);
		// A missing renderer or face size shows an error toast and skips the item drawing. This
		// repeats on every draw while the condition holds.
		if (layoutType == 1) {
			if (layoutRenderer == null) {
				CustomToast.makeCustomTextResource(context, R.string.tip_data_error, Toast.LENGTH_SHORT).show();
				return;
			}
			layoutRenderer.draw(canvas);
		} else if (layoutType == 0) {
			if (faceSize == null) {
				CustomToast.makeCustomTextResource(context, R.string.tip_data_error, Toast.LENGTH_SHORT).show();
				return;
			}

			faceRenderer.draw(canvas);
		}
		drawItems(canvas);
		// A tap is pending only while both coordinates are positive. handleClick zeroes them after
		// a hit, so a hit point is not tested again.
		if (touchX > 0 && touchY > 0) {
			hitTest();
		}
		super.onDraw(canvas);
	}

	private void drawItems(Canvas canvas) {
		// Draw order sets the stacking: type 203 images, then 204, then shapes, then 202 images,
		// then text on top. After drawing, elements get their position plus dx and dy as screen
		// offsets for this frame's hit tests.
		FileImageElement lastLine = null;
		if (lineItems != null && lineItems.size() > 0) {
			FileImageElement line = null;
			// 先画203类型，再画204类型
			for (int i = 0; i < lineItems.size(); i++) {
				line = lineItems.get(i);
				if (line.getData().getType() == 203) {
					line.draw(canvas);
				}
			}
			for (int i = 0; i < lineItems.size(); i++) {
				line = lineItems.get(i);
				if (line.getData().getType() == 204) {
					line.draw(canvas);
				}
			}
			line.setOffsetX(line.getPosX() + dx);
			line.setOffsetY(line.getPosY() + dy);
		}
		if (shapeItems != null && shapeItems.size() > 0) {
			for (int i = 0; i < shapeItems.size(); i++) {
				LineElement shape = shapeItems.get(i);
				shape.draw(canvas);
				shape.setOffsetX(shape.getX() + dx);
				shape.setOffsetY(shape.getY() + dy);
			}
		}
		if (lineItems != null && lineItems.size() > 0) {
			for (int i = 0; i < lineItems.size(); i++) {
				lastLine = lineItems.get(i);
				if (lastLine.getData().getType() == 202) {
					lastLine.draw(canvas);
				}
			}
			lastLine.setOffsetX(lastLine.getPosX() + dx);
			lastLine.setOffsetY(lastLine.getPosY() + dy);
		}
		if (textItems != null && textItems.size() > 0) {
			for (int i = 0; i < textItems.size(); i++) {
				TextElement te = textItems.get(i);
				te.draw(canvas);
				// The screen position stored here is what hitTest compares the tap against.
				te.setScreenX(te.getStartX() + dx);
				te.setScreenY(te.getStartY() + dy);
			}
		}
	}

	public void showModifyDialog() {
		// Needs a selection. The title comes from the selected element's type, and the editor is
		// prefilled with itemValue with the cursor at the end. The ok label sits on the negative
		// button and cancel on the positive one.
		if (selectedIndex != -1) {
			AlertDialog.Builder builder = new CustomDialogBuilder(context);
			View view = View.inflate(context, R.layout.view_alert_modify, null);
			setTitle(textItems.get(selectedIndex).getType());
			builder.setTitle(itemTitle);
			EditText content = (EditText) view.findViewById(R.id.itemContent);
			content.setText(itemValue);
			content.setSelection(itemValue.length());
			builder.setNegativeButton(R.string.ok, new ModifyConfirmListener(this, content));
			builder.setPositiveButton(R.string.cancel, new ModifyCancelListener(this, content));
			dialog = builder.create();
			dialog.setView(view, 0, 0, 0, 0);
			dialog.show();
		}
	}

	protected Dialog showCallDialog(int type) {
		// Builds a call dialog for itemValue and shows it. It is also returned, and handleClick
		// calls show on the returned dialog.
		CustomDialogBuilder builder = new CustomDialogBuilder(context);
		builder.setHeaderTitle(R.string.options);
		View view = View.inflate(context, R.layout.view_alert_call_sms, null);
		EditText phone = (EditText) view.findViewById(R.id.phone);
		String number = itemValue;
		// Adds the international plus to a leading 86: "(86..." becomes "(+86..." and "86 1234"
		// becomes "+86 1234". Anything else is left as it is.
		if (itemValue.startsWith("(86")) {
			number = "(+86" + number.substring(3);
		} else if (itemValue.startsWith("86 ")) {
			number = "+86 " + number.substring(3);
		}
		phone.setText(number);
		Drawable callIcon = context.getResources().getDrawable(R.drawable.dialog_ic_call);
		Drawable smsIcon = context.getResources().getDrawable(R.drawable.dialog_ic_sms);
		builder.setLeftIconButton(R.string.option_calling, callIcon, new CallClickListener(this, phone));
		// Type 181 gets only the call button; the other phone types also get an SMS button.
		if (type != 181) {// 电话不能发短信
			builder.setRightIconButton(R.string.option_send_message, smsIcon, new SmsClickListener(this, phone));
		}
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		return dialog;
	}

	public void showDeleteDialog() {
		// Does nothing without a selection. The delete and cancel listeners receive this view.
		if (selectedIndex != -1) {
			AlertDialog.Builder builder = new CustomDialogBuilder(context);
			builder.setTitle(R.string.hint);
			builder.setMessage(R.string.edit_del_item_hint);
			builder.setNegativeButton(R.string.delete, new DeleteConfirmListener(this));
			builder.setPositiveButton(R.string.cancel, new DeleteCancelListener(this));
			dialog = builder.create();
			dialog.show();
		}
	}

	protected void deleteSelectedItem() {
		// Removes the selected element, clears both indices and writes the shorter list back into
		// the face. onReset is called without a null check, so a change listener must be set
		// before deleting.
		if (selectedIndex != -1 && textItems != null && textItems.size() > 0) {
			textItems.remove(selectedIndex);
			selectedIndex = -1;
			lastSelectedIndex = -1;
			itemChangeListener.onReset();
			syncFaceItems();
			postInvalidate();
		}
	}

	public void showAddItemDialog() {
		// Clears any highlight and pending tap first, so the add flow starts with no selection.
		if (lastSelectedIndex != -1) {
			textItems.get(lastSelectedIndex).setSelected(false);
			selectedIndex = -1;
			lastSelectedIndex = -1;
			touchY = 0;
			touchX = 0;
			postInvalidate();
		}
		AlertDialog.Builder builder = new CustomDialogBuilder(context);
		CardAddAdapter adapter = new CardAddAdapter(context);
		builder.setTitle(R.string.edit_add_item);
		builder.setAdapter(adapter, new AddItemSelectListener(this, adapter));
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void showAddContentDialog() {
		// itemTitle serves both as the prefix text (with ":" appended) and as the dialog title.
		// The item type is fixed when the dialog is built, through getItemType.
		AlertDialog.Builder builder = new CustomDialogBuilder(context);
		View view = View.inflate(context, R.layout.view_alert_card_add_item, null);
		EditText prefix = (EditText) view.findViewById(R.id.pre_et);
		EditText content = (EditText) view.findViewById(R.id.content_et);
		prefix.setText(itemTitle + ":");
		content.setHorizontallyScrolling(true);
		content.addTextChangedListener(new ContentTextWatcher(this, content));
		builder.setTitle(itemTitle);
		int itemType = getItemType();
		builder.setNegativeButton(R.string.ok, new AddConfirmListener(this, content, itemType, prefix));
		builder.setPositiveButton(R.string.cancel, new AddCancelListener(this));
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	protected int getItemType() {
		// Maps itemTitle back to a type by comparing it with localized strings. Unmatched titles,
		// including the prefix-characters title, give 100.
		int type = 100;
		if (itemTitle.equals(context.getString(R.string.card_add_array_person_name))) {
			type = 101;
		} else if (itemTitle.equals(context.getString(R.string.card_add_array_mobile))) {
			type = 179;
		} else if (itemTitle.equals(context.getString(R.string.card_add_array_org))) {
			type = 102;
		} else if (itemTitle.equals(context.getString(R.string.card_add_array_dept))) {
			type = 103;
		} else if (itemTitle.equals(context.getString(R.string.card_add_array_title))) {
			type = 104;
		} else if (itemTitle.equals(context.getString(R.string.card_add_array_addr))) {
			type = 131;
		} else if (itemTitle.equals(context.getString(R.string.card_add_array_phone))) {
			type = 181;
		} else if (itemTitle.equals(context.getString(R.string.card_add_array_email))) {
			type = 133;
		} else if (itemTitle.equals(context.getString(R.string.card_add_array_web))) {
			type = 135;
		} else if (itemTitle.equals(context.getString(R.string.card_add_array_fax))) {
			type = 182;
		} else if (itemTitle.equals(context.getString(R.string.card_add_array_post_code))) {
			type = 132;
		} else if (itemTitle.equals(context.getString(R.string.card_add_array_prefix_characters))) {
		}
		return type;
	}

	protected void addItem(int type) {
		// A non-empty pendingText becomes a separate type 100 element, placed 5 px left of the new
		// item at the same y. Example: item startX 200 and prefix width 60 give prefix startX 135.
		TextElement item = createTextElement(type, itemValue);
		if (!TextUtils.isEmpty(pendingText)) {// 前缀文字放在新项的左边
			TextElement prefix = createTextElement(100, pendingText);
			prefix.setStartX(item.getStartX() - prefix.getWidth() - 5.0f);
			prefix.setStartY(item.getStartY());
			if (prefix != null) {
				textItems.add(prefix);
			}
		}
		if (item != null) {
			if (textItems == null) {
				textItems = new ArrayList<>();
			}
			// Appended last, so it is drawn on top and becomes the selection; the listener
			// receives its screen position.
			textItems.add(textItems.size(), item);
			touchX = 0;
			touchY = 0;
			selectedIndex = textItems.size() - 1;
			textItems.get(selectedIndex).setSelected(true);
			if (lastSelectedIndex != -1) {
				textItems.get(lastSelectedIndex).setSelected(false);
			}
			lastSelectedIndex = selectedIndex;
			if (itemChangeListener != null) {
				itemChangeListener.onOffsetChanged(item.getScreenX(), item.getScreenY());
			}
		}
		syncFaceItems();
		postInvalidate();
	}

	private TextElement createTextElement(int type, String text) {
		// Style source, in order: the first existing item of the same type (copied and shifted 10
		// down); otherwise a template of another known kind, chosen by fixed priority; otherwise a
		// new item at the screen centre.
		Map<Integer, TextElement> sameKindItems = new HashMap<>();
		TextElement element = null;
		if (textItems != null && textItems.size() > 0) {
			for (TextElement te : textItems) {
				if (te.getType() == type) {// 已有同类型的项，复制其样式
					element = new TextElement(te.getData().copy(), layoutType);
					element.setStartY(element.getStartY() + 10.0f);
					break;
				}
				// Later items of a kind overwrite earlier ones in the map, so the template is the
				// last such item scanned before any same-type match.
				if (te.getType() >= 101 && te.getType() <= 104 || te.getType() >= 131 && te.getType() <= 135
						|| te.getType() >= 179 && te.getType() <= 182) {
					sameKindItems.put(te.getType(), te);
				}
			}
		}
		if (element == null) {
			TextItem newItem = new TextItem();
			// dx and dy are only a fallback. With display metrics present, the item starts at the
			// screen centre, converted through fromPx.
			float x = dx;
			float y = dy;
			if (QuavovoApplication.displayMetrics != null) {
				x = QuavovoApplication.displayMetrics.widthPixels / 2;
				y = QuavovoApplication.displayMetrics.heightPixels / 2;
			}
			newItem.setType(type);
			newItem.getStyle().setLeft(DensityUtil.fromPx(x));
			newItem.getStyle().setTop(DensityUtil.fromPx(y));
			TextElement template = null;
			if (sameKindItems.size() > 0) {// 按优先级选取一个模板项
				// Example: with items of types 102 and 133 present, 133 is chosen because it comes
				// earlier in this order.
				if (sameKindItems.get(131) != null) {
					template = sameKindItems.get(131);
				} else if (sameKindItems.get(132) != null) {
					template = sameKindItems.get(132);
				} else if (sameKindItems.get(133) != null) {
					template = sameKindItems.get(133);
				} else if (sameKindItems.get(135) != null) {
					template = sameKindItems.get(135);
				} else if (sameKindItems.get(181) != null) {
					template = sameKindItems.get(181);
				} else if (sameKindItems.get(182) != null) {
					template = sameKindItems.get(182);
				} else if (sameKindItems.get(103) != null) {
					template = sameKindItems.get(103);
				} else if (sameKindItems.get(104) != null) {
					template = sameKindItems.get(104);
				} else if (sameKindItems.get(179) != null) {
					template = sameKindItems.get(179);
				} else if (sameKindItems.get(102) != null) {
					template = sameKindItems.get(102);
				} else if (sameKindItems.get(101) != null) {
					template = sameKindItems.get(101);
				}
			}
			if (template != null) {
				TextItem copy = template.getData().copy();
				copy.setType(type);
				element = new TextElement(copy, layoutType);
				element.setType(type);
				element.setStartY(element.getStartY() + 10.0f);
			} else {
				// Uses the canvas from the last draw, which is null before the first onDraw.
				element = new TextElement(newItem, canvas);
			}
		}
		// Each new element gets a fresh random id and state 0. A text size of 0 is replaced by
		// 8sp.
		element.setId(UUID.randomUUID().toString());
		element.setState(0);
		element.setSecondaryText(text);
		if (element.getTextSize() == 0) {
			element.setTextSize((int) DensityUtil.sp2px(8.0f));
		}
		String faceName = null;
		try {
			faceName = encryptor.resolveFontForText(element.getSecondaryText(), element.getFontFamily(), element.getBold());
		} catch (Exception e) {
			e.printStackTrace();
		}
		encryptor.releaseFontFiles();
		element.setTypeface(faceName);
		// The width is measured with a plain Paint at the element's text size, without the
		// resolved typeface; the height is simply the text size.
		Paint paint = new Paint();
		float textSize = element.getTextSize();
		paint.setTextSize(textSize);
		element.setWidth(paint.measureText(text));
		element.setHeight(textSize);
		return element;
	}

	/**
	 * Result of the current hit test; handleClick clears it.
	 */
	boolean hitTested = false;// 碰撞检测结果,是否被选中
	/**
	 * Tap position for the next hit test. 0 means no tap is pending.
	 */
	float touchX = 0, touchY = 0;// 本次点击位置
	/**
	 * The lowest scale setScale allows, set by layoutFace to the fitted scale (or, in layoutType 0
	 * portrait, the fitted scale capped at 2).
	 */
	private float minScale = 0;// 放缩级别的最小值，由最佳显示尺寸宽高决定。
	/**
	 * scale starts at 0.5 until layoutFace replaces it. pivotX and pivotY are the zoom centre,
	 * reset to 0 on each face change.
	 */
	float scale = 0.5f, pivotX = 0, pivotY = 0, downX = 0, downY = 0;// 放缩级别，由放缩手势决定
	private int viewHeight = 440;
	private int opMode = 0;// 操作模式: 共有0，编辑1
	/**
	 * Placed as a separate type 100 element to the left of the item addItem creates, when it is
	 * not empty.
	 */
	String pendingText = "";// 待添加项的前缀文字

	/**
	 * handleClick acts on a hit only when this is true; otherwise it just clears the tap.
	 */
	boolean actionEnabled = false;

	boolean dragged = false;
	/** 全屏显示时为true；竖屏非全屏时不加偏移量 **/
	boolean fullscreenMode = false;
	boolean pendingRedraw = false;
	/**
	 * When true, a hit reports the item's type and text to the long-click listener instead of
	 * running an action.
	 */
	boolean longClickMode = false;

	@Override
	public void run() {
		// Posts a redraw after a 500 ms pause; an interrupt during the pause skips the redraw.
		try {
			Thread.sleep(500);
			postInvalidate();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans textItems in order and stops at the first eligible element that contains the tap.
	 * Eligible means a type above getSmallTP: 100 and up in edit mode, 101 and up otherwise. Each
	 * eligible miss before the hit runs deselect, which sets selectedIndex to -1.
	 */
	public void hitTest() {
		if (textItems != null) {
			for (int i = 0; i < textItems.size(); i++) {
				TextElement te = textItems.get(i);
				int smallTP = getSmallTP();
				if (te.getType() > smallTP) {
					hitTested = te.hitTest(touchX, touchY, te.getType());
					itemValue = te.getSecondaryText();
					if (hitTested) {// 如果被选中，

						selectedIndex = i;
						handleClick(te.getType(), te.getLinkFlag(), te);
						break;
					} else {
						deselect(i);
					}
				}
			}
			// If the selection changed, the old element loses its highlight and a redraw is
			// posted. A scan that hits nothing leaves selectedIndex at -1.
			if (selectedIndex != lastSelectedIndex) {
				if (lastSelectedIndex != -1) {
					textItems.get(lastSelectedIndex).setSelected(false);
				}
				lastSelectedIndex = selectedIndex;
				postInvalidate();
			}
		}
	}

	private int getSmallTP() {
		// Edit mode (1) lowers the threshold so that type 100 prefix elements can be tapped too.
		return opMode == 1 ? 99 : 100;
	}

	/**
	 * Runs after every hit. In long-click mode it only notifies the listener. In mode 0 it starts
	 * the action for the type; in mode 1 it sets itemTitle and reports the element's position. The
	 * tap is always cleared at the end.
	 */
	private void handleClick(int type, int hasLink, TextElement text) {
		if (longClickMode) {
			if (itemLongClickListener != null) {
				itemLongClickListener.onItemSelected(type, itemValue);
			}
		} else {
			if (actionEnabled) {
				switch (opMode) {
				case 0:
					switch (type) {
					case 101:
					case 102:
						if (!TextUtils.isEmpty(cardId)) {
							Intent intent = new Intent(context, SupplyDemandDetailActivity.class);
							// Opens the detail page with a route URL built for this card id.
							intent.putExtra(ParamKeys.url, UrlBuilder.buildRouteUrl(String.format("?action=101&cardid=%1$s", cardId)));
							context.startActivity(intent);
						} else {
							CustomToast.makeCustomText(context, itemValue, Toast.LENGTH_SHORT).show();
						}
						break;
					case 131:// 地址,使用百度
						// Masked values, those containing "**", get no action.
						if (isMaskedText(itemValue)) {
							break;
						}
						// The address is UTF-8 encoded and tried as a geo: query. Without a
						// handler, a web geocoder page opens in the in-app web view, with the app
						// name as the source parameter.
						try {
							String value = URLEncoder.encode(itemValue, "UTF-8");
							geoUri = Uri.parse("geo:0,0?q=" + value);
							Intent intent = new Intent(Intent.ACTION_VIEW, geoUri);
							if (QuavovoApplication.canHandleIntent(intent)) {
								context.startActivity(intent);
							} else {
								intent = new Intent(context, PowerWebViewActivity.class);
								intent.putExtra(ParamKeys.url, "http://api.map.baidu.com/geocoder?address=" + value + "&output=html&src="
										+ context.getString(R.string.app_name));
								context.startActivity(intent);
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						break;
					case 179:// 移动电话
						if (isMaskedText(itemValue)) {
							break;
						}
						showCallDialog(type).show();
						break;
					case 181:// 电话
						if (isMaskedText(itemValue)) {
							break;
						}
						showCallDialog(type).show();
						break;
					case 133:// 邮箱
						if (isMaskedText(itemValue)) {
							break;
						}
						geoUri = Uri.parse("mailto:" + itemValue);
						Intent intent = new Intent(Intent.ACTION_SENDTO, geoUri);
						// With no mail handler, a mailbox content URI is tried. If starting it
						// throws, an error toast is shown.
						if (QuavovoApplication.canHandleIntent(intent)) {
							context.startActivity(intent);
						} else {
							try {
								intent = new Intent();
								intent.setData(Uri.parse("content:/ui.email.android.com/view/mailbox"));
								context.startActivity(intent);
							} catch (Exception e) {
								CustomToast.makeCustomTextResource(context, R.string.operate_err, Toast.LENGTH_SHORT).show();
							}
						}
						break;
					case 135:// 网页链接
						if (isMaskedText(itemValue)) {
							break;
						}
						intent = new Intent(context, PowerWebViewActivity.class);
						String webValue = itemValue.startsWith("http") ? itemValue : "http://" + itemValue;
						intent.putExtra(ParamKeys.url, webValue);
						if (QuavovoApplication.canHandleIntent(intent)) {
							context.startActivity(intent);
						}
						break;
					default:
						// Other types only show their text in a toast, and only when the element's
						// link flag is 1.
						if (hasLink == 1) {
							CustomToast.makeCustomText(context, itemValue, Toast.LENGTH_SHORT).show();// 其他以打印的形式
						}
						break;
					}
					break;
				case 1:// 编辑时，只更改title，并通过listener传值给调用方
					setTitle(type);
					if (itemChangeListener != null) {
						CustomBase.debug("touch", "x=" + downX + ",y=" + downY);
						CustomBase.debug("touch", "screen x=" + text.getScreenX() + ",y=" + text.getScreenY());
						CustomBase.debug("touch", "start x=" + text.getStartX() + ",y=" + text.getStartY());
						CustomBase.debug("touch", "mScale" + scale);
						// Reports the element's horizontal centre and top edge on screen: start
						// position times scale plus dx and dy. Example: startX 100, width 40,
						// scale 2, dx 10 give x = 250.
						itemChangeListener.onOffsetChanged((text.getStartX() + text.getWidth() / 2.0f) * scale + dx, text.getStartY() * scale + dy);
					}
					break;
				}
			}
		}
		// Clearing the tap here keeps onDraw from hit-testing the same point again.
		touchX = 0;
		touchY = 0;
		hitTested = false;
	}

	private void setTitle(int type) {
		// Picks a localized title for each known type; unknown types get the default title.
		switch (type) {
		case 100:
			itemTitle = context.getString(R.string.card_add_array_prefix_characters);
			break;
		case 101:
			itemTitle = context.getString(R.string.item_title_personname);
			break;
		case 102:
			itemTitle = context.getString(R.string.item_title_orgname);
			break;
		case 103:
			itemTitle = context.getString(R.string.item_title_depart);
			break;
		case 104:
			itemTitle = context.getString(R.string.item_title_titles);
			break;
		case 105:
			itemTitle = context.getString(R.string.item_title_title);
			break;
		case 106:
			itemTitle = context.getString(R.string.item_title_business_introduction);
			break;
		case 131:
			itemTitle = context.getString(R.string.item_title_orgaddr);
			break;
		case 132:
			itemTitle = context.getString(R.string.item_title_postcode);
			break;
		case 133:
			itemTitle = context.getString(R.string.item_title_orgmail);
			break;
		case 134:
			itemTitle = context.getString(R.string.item_title_stockcode);
			break;
		case 135:
			itemTitle = context.getString(R.string.item_title_web);
			break;
		case 179:
			itemTitle = context.getString(R.string.item_title_mbno);
			break;
		case 181:
			itemTitle = context.getString(R.string.item_title_mobile);
			break;
		case 182:
			itemTitle = context.getString(R.string.item_title_fax);
			break;
		default:
			itemTitle = context.getString(R.string.item_title_def);
			break;
		}
	}

	private void deselect(int i) {
		// onReset fires only when the missed element is the last one in textItems, so a scan that
		// misses everything resets the listener once.
		if (itemChangeListener != null && i == textItems.size() - 1 && !hitTested) {
			itemChangeListener.onReset();
		}
		selectedIndex = -1;
	}

	public void setYDif(int iFrameTop) {
		// Only stores the value; nothing else in this class reads yDif.
		yDif = iFrameTop;

	}

	public void setMode(int mode) {
		opMode = mode;
	}

	public int getOpMode() {
		return opMode;
	}

	/*
	 * 判断文本是否含有**号*/
	public boolean isMaskedText(String text) {
		// True for two consecutive asterisks anywhere in the text.
		return text.contains("**");
	}

	/**
	 * Checks every face, not only the shown one. Types 101 to 199 count (100 is excluded) when the
	 * content is empty or only asterisks; "***" matches, "a**" does not.
	 */
	public boolean hasMaskedField() {
		List<TextItem> items;
		if (faces == null) {
			return false;
		}
		for (Element face : faces) {
			items = face.getItems();
			if (items == null) {
				continue;
			}
			for (TextItem item : items) {
				if (item.getType() > 100 && item.getType() < 200 && (TextUtils.isEmpty(item.getContent()) || item.getContent().matches("\\*+"))) {
					return true;
				}
			}
		}
		return false;
	}

	public String getS101() {
		return name101;
	}

	public String getS102() {
		return name102;
	}

	public void setCoordChange(int direction) {
		// Moves the selected element 5 px per call. Up and left stop unless the result stays
		// positive; down and right go on only while the far edge is inside the face, or freely
		// when faceSize is null. Example: startY 4 moving up gives -1, so it does not move.
		if (selectedIndex != -1 && textItems != null && textItems.size() > 0) {
			TextElement te = textItems.get(selectedIndex);
			float startX = te.getStartX();
			float startY = te.getStartY();
			float width = te.getWidth();
			float height = te.getHeight();
			switch (direction) {
			case 650: {// 上移
				float y = startY - 5.0f;
				if (y > 0) {
					te.setStartY(y);
				}
				break;
			}
			case 651:// 下移
				// && binds tighter than ||, so this reads as (has a size and the bottom is inside)
				// or (no size).
				if (faceSize != null && startY + height < DensityUtil.toPx(faceSize.getHeight()) || faceSize == null) {
					te.setStartY(5.0f + startY);
				}
				break;
			case 652: {// 左移
				float x = startX - 5.0f;
				if (x > 0) {
					te.setStartX(x);
				}
				break;
			}
			case 653:// 右移
				if (faceSize != null && startX + width < DensityUtil.toPx(faceSize.getWidth()) || faceSize == null) {
					te.setStartX(5.0f + startX);
				}
				break;
			default:
				break;
			}
			postInvalidate();
		}
	}

	public void setCoordChange4Click(int direction) {
		// Clears longClick before a single 5 px move.
		longClick = false;
		setCoordChange(direction);
	}

	public void setCoordChange4LongClick(int direction) {
		// Sets longClick, stores the direction and starts a new repeat thread for repeated moves.
		// A reference to an earlier thread is replaced, not interrupted.
		longClick = true;
		repeatThread = new LongClickRepeatThread(this);
		longClickIndex = direction;
		repeatThread.start();
	}

	public void setOnItemChangeListener(OnMatrixChangeListener listener) {
		itemChangeListener = listener;
	}

	public boolean isDetailFlag() {
		return detailFlag;
	}

	public void setHasD(boolean hasD) {
		// Only assigns when the value differs; there is no listener or redraw.
		if (detailFlag != hasD) {
			detailFlag = hasD;
		}
	}

	public boolean hasPersonName() {
		return findItem(101) != null;
	}

	public String getName() {
		TextItem item = findItem(101);
		return item != null ? item.getContent() : "";
	}

	/**
	 * Returns the first item of the type across all faces in list order, or null. It reads the
	 * face data, so unsynced element edits are not seen.
	 */
	public TextItem findItem(int type) {
		if (faces != null) {
			for (Element face : faces) {
				List<TextItem> items = face.getItems();
				if (items != null && items.size() > 0) {
					for (TextItem item : items) {
						if (item.getType() == type) {
							return item;
						}
					}
				}
			}
		}
		return null;
	}

	public int getOrientation() {
		return orientation;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	/**
	 * Replaces the items of the face at list position faceIndex - 1 with text, then image, then
	 * shape data. Before the first face is shown (faceIndex 0), it does nothing.
	 */
	public void syncFaceItems() {
		List<TextItem> items = new ArrayList<>();
		if (textItems != null && textItems.size() > 0) {
			for (TextElement te : textItems) {
				items.add(te.getData());
			}
		}
		if (lineItems != null && lineItems.size() > 0) {
			for (FileImageElement line : lineItems) {
				items.add(line.getData());
			}
		}
		if (shapeItems != null && shapeItems.size() > 0) {
			for (LineElement shape : shapeItems) {
				items.add(shape.getData());
			}
		}
		if (faces != null && faces.size() > 0 && faceIndex > 0) {
			faces.get(faceIndex - 1).setItems(items);
		}
	}

	public List<Element> getFaceList() {
		// Syncs first, so the returned faces include the current edits.
		syncFaceItems();
		return faces;
	}

	public void release() {
		// Recycles the images and the layout renderer, and interrupts a running repeat thread.
		// lineItems becomes null, which the null checks in drawItems and syncFaceItems allow for.
		if (lineItems != null && lineItems.size() > 0) {
			for (int i = 0; i < lineItems.size(); i++) {
				lineItems.get(i).recycle();
			}
			lineItems.clear();
			lineItems = null;
		}
		if (layoutRenderer != null) {
			layoutRenderer.recycle();
		}
		if (repeatThread != null && repeatThread.isAlive()) {
			repeatThread.interrupt();
		}
	}

	/**
	 * For code 531, progress is centred on 50: size 20 with progress 60 becomes 30, and with
	 * progress 40 becomes 10. Other codes change nothing, but the face is still synced and
	 * redrawn.
	 */
	public void adjustSelected(int type, int progress) {
		if (selectedIndex != -1 && textItems != null && textItems.size() > 0) {
			TextElement te = textItems.get(selectedIndex);
			int textSize = te.getTextSize();
			te.getFillColor();
			switch (type) {
			case 531:// 调整字号
				te.setTextSize(textSize + (progress - 50));
				break;
			default:
				break;
			}
		}
		syncFaceItems();
		postInvalidate();
	}

	public void setOnItemLongClickListener(OnPageSelectListener listener) {
		itemLongClickListener = listener;
	}

	/**
	 * A null faceName leaves the element unchanged; otherwise both the family name and the
	 * typeface are replaced.
	 */
	public void setChoiceFont(String faceName, String fontName) {
		if (selectedIndex != -1 && textItems != null && textItems.size() > 0) {
			TextElement te = textItems.get(selectedIndex);
			if (faceName != null) {
				te.setFontFamily(fontName);
				te.setTypeface(faceName);
			}
		}
		syncFaceItems();
		postInvalidate();
	}

	public void setChoiceColor(int color) {
		// Without a selection nothing changes, but the face is still synced and redrawn.
		if (selectedIndex != -1 && textItems != null && textItems.size() > 0) {
			textItems.get(selectedIndex).setFillColor(color);
		}
		syncFaceItems();
		postInvalidate();
	}

	public String getChoiceText() {
		// Empty string when there is no selection.
		return selectedIndex != -1 && textItems != null && textItems.size() > 0 ? textItems.get(selectedIndex).getSecondaryText() : "";
	}

	public int getChoiceColor() {
		// 0 when there is no selection.
		return selectedIndex != -1 && textItems != null && textItems.size() > 0 ? textItems.get(selectedIndex).getFillColor() : 0;
	}

}
