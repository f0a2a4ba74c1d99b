/*
 * Runs a camera screen with three tabs: QR scanning (capture mode 0), self photo (1) and other
 * photo (2), which map to source types 0, 2 and 13. The surface callbacks open the camera through
 * the CameraManager. configureCamera then either sets the JPEG picture size and starts a preview
 * with accelerometer-driven autofocus, or, in scan mode, starts the decode handler whose results
 * arrive in handleDecode. A shutter press takes a picture that a worker thread crops, scales,
 * saves and appends to the photos list before the preview screen is opened for a result;
 * onActivityResult then sets photoMode, which decides how the next picture updates that list.
 * Scanned codes are routed by QR action type to other screens or to background tasks whose replies
 * come back through setData, and setCaptureMode tears down the previous mode before the next one
 * configures the camera.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.data.DataHelper;
import com.quavovo.dialog.CameraPermissionDialog;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.StringEvent;
import com.quavovo.model.AlbumInfo;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardStyle;
import com.quavovo.model.ContactInfo;
import com.quavovo.model.ItemGroup;
import com.quavovo.model.ResultItem;
import com.quavovo.model.ResultList;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.CustomBase;
import com.quavovo.util.FileUtils;
import com.quavovo.util.QRCodeParser;
import com.quavovo.util.QrUtils;
import com.quavovo.util.UserPrefs;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.FocusPopup;
import com.quavovo.view.TabCheckListener;
import com.quavovo.view.TabItem;
import com.quavovo.view.camera.Preview;
import com.quavovo.widget.RotateToast;
import com.google.zxing.client.android.CaptureHost;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;
import com.manager.task.handle.BroadCastIntent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Serves as the camera's autofocus, accelerometer and surface callback, as the host the scanning
 * classes query for camera manager, handler and viewfinder, and as the receiver of task replies.
 */
public class CameraActivity extends BaseActivity implements
		Camera.AutoFocusCallback, SensorEventListener,
		SurfaceHolder.Callback, CaptureHost, TaskDataCallback {

	private ImageView shutterView; // 拍照按钮
	private ImageView flashModeView; // 闪光灯
	private ImageView focusModeView; // 聚焦模式
	private ImageView helpView; // 帮助提示
	private ImageView autoFocusView;
	private ImageView uploadFailedView; // 上传失败图标
	private Preview preview; // 拍照界面
	private CameraManager cameraManager; // 相机管理工具类
	/**
	 * Created only when scan mode is entered and shut down when leaving it or on destroy;
	 * handleDecode reports each decode to it.
	 */
	private com.google.zxing.client.android.InactivityTimer inactivityTimer; // 相机超时取消工具
	/**
	 * False when the ringer is not in normal mode; playSound then stays silent unless the caller
	 * forces the sound.
	 */
	private boolean soundEnabled; // 允许播放声音
	private SoundPool soundPool;
	private int clickSoundId;
	private int beepSoundId;
	/**
	 * Non-null only while scan mode runs: created in initDecodeHandler, cleared in
	 * stopDecodeHandler, and handed out by getHandler.
	 */
	com.google.zxing.client.android.CaptureActivityHandler decodeHandler;

	private SensorManager sensorManager; // 重力感应
	private List<String> supportedFlashModes; // 闪光灯模式列表
	private List<String> supportedFocusModes; // 聚焦模式列表
	private OrientationEventListener orientationListener;
	private FocusPopup focusModePopup;
	/**
	 * Parallel to focusModeIcons, so index i of one matches index i of the other; the order also
	 * sets fallback priority in applyFocusModes.
	 */
	private String[] focusModeValues; // 聚焦模式值
	private int[] focusModeIcons; // 聚焦模式图标
	View cameraErrorView;
	/**
	 * 0 for scanning, 2 for self photo and 13 for other photo; stored as the kind of each new
	 * photo and passed on to the preview screen.
	 */
	private int sourceType; // 拍照类型（用来判断是否可以显示扫描按键）
	/**
	 * Kept from the intent so that showAllTabs restores all three tabs only when the screen was
	 * entered with 13.
	 */
	private int initialSourceType; // 初始进入时的拍照类型
	private String userId; // 用户编码
	private int userStatus;

	private TabItem qrcodeTab, // 扫察二维码拍照
			selfPhotoTab, // 自拍
			otherPhotoTab; // 他拍
	/**
	 * Compared by the tab listener against each tab's tag, so a tab whose tag equals the current
	 * mode is ignored.
	 */
	int captureMode = -1; // 拍照模式（-1：未初始化，0：扫察二维码，1：自拍，2：他拍）

	/**
	 * Set from QrUtils.getQrAction on each scanned QR code; setData reads it to pick the success
	 * text for type 3.
	 */
	private int qrcodeType = -1; // 二维码类型
	/**
	 * Non-empty only when the intent carries a groupid extra; that sends scans down the group path
	 * in handleGroupQrCode and makes every task reply schedule a camera restart.
	 */
	private String groupId = ""; // 组id
	/**
	 * Filled for QR action types above 100 and passed to QRCodeConfirmActivity when the 1801 reply
	 * arrives.
	 */
	private String qrUrl = ""; // 扫描结果url
	private String qrParam = ""; // 扫描结果参数

	// Qrcode 二维码拍照相关变量
	private ViewfinderView viewfinderView; // 二维码扫块
	private TextView resultTextView; // 结果文本框
	String resultText;
	private final long delayMillis = 200L;

	// Camera 照相机相关变量
	private SurfaceView surfaceView;
	private Camera camera = null;
	SurfaceHolder surfaceHolder;
	/**
	 * Cleared when the device lacks the autofocus feature; together with autoFocusEnabled it gates
	 * requestAutoFocus.
	 */
	boolean autoFocusSupported = true;
	/**
	 * Toggled by the flash button: true means auto or on, false means off.
	 */
	private boolean flashEnabled = true;
	private boolean autoFocusEnabled = true;

	/**
	 * Surface size from surfaceChanged; surfaceHeight is the divisor that maps screen units to
	 * preview units in cropBitmap.
	 */
	private float surfaceWidth = 0.f;
	private float surfaceHeight = 0.f;
	/**
	 * Preview size and chosen picture size, written by configurePictureSize and cropBitmap; a zero
	 * in any of them makes configureCamera return before the preview starts.
	 */
	private float previewWidth = 0.f;
	private float previewHeight = 0.f;
	private float pictureWidth = 0.f;
	private float pictureHeight = 0.f;

	/**
	 * Target output size: scaleBitmap stretches every saved picture to it, and
	 * configurePictureSize uses it as the minimum picture size.
	 */
	private final float preferredPictureWidth = 1280.f;
	private final float preferredPictureHeight = 782.f;

	private ArrayList<AlbumInfo> photos = new ArrayList<AlbumInfo>();
	/**
	 * Decides in addPhotoResult whether the next picture starts a new entry or updates the last
	 * one; set from result codes in onActivityResult.
	 */
	private int photoMode = 0; // 相片模式
	private final int modeNewPhoto = 0;
	private final int modeRetakePhoto = 1;
	private final int modeAddSelf = 10;
	private final int modeAddOther = 11;

	private int lastState = 0;
	private int tipStyle = 0;
	private int shutterState = 0;
	private int focusState = 0;
	private long lastFocusTime = 0; // 最后聚焦时间

	/**
	 * True between camera.autoFocus and onAutoFocus or cancelAutoFocus; prevents overlapping focus
	 * requests.
	 */
	private boolean focusing = false;

	@Override
	protected void onCreate(Bundle bundle) {
		// Sounds load and views are wired before readIntentExtras, because that method sets tab
		// checks and visibility and may finish the activity; the camera itself opens later, from
		// surfaceCreated.
		super.onCreate(bundle);
		setContentView(R.layout.activity_camera);

		initSoundSettings();
		initViews();
		initEvents();
		readIntentExtras();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Shows the failed-upload icon only when the application reports at least one failed
		// photo; a null list hides it.
		ArrayList<AlbumInfo> failPhotos = QuavovoApplication.getInstance().getFailedPhotos(true);
		uploadFailedView.setVisibility(failPhotos != null
				&& failPhotos.size() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops the accelerometer so no focus requests arrive while paused; the camera itself is
		// released in surfaceDestroyed and onDestroy.
		unregisterSensor();
		disableOrientationListener();
		if (focusModePopup != null && focusModePopup.isShowing()) {
			focusModePopup.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		// The surface callback is removed first so no further surface events reach this activity
		// during teardown.
		if (surfaceHolder != null) {
			surfaceHolder.removeCallback(this);
			surfaceHolder = null;
		}
		shutdownInactivityTimer();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (focusModePopup != null) {
			focusModePopup.dismiss();
			focusModePopup = null;
		}
		// releaseCamera also stops the scanner and closes the driver.
		if (cameraManager != null) {
			releaseCamera();
		}
		super.onDestroy();
	}

	@Override
	protected void initViews() {

		// CustomScanner module
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		resultTextView = (TextView) findViewById(R.id.txtResult);
		// One CameraManager serves both scanner and photo modes; openCamera takes the raw Camera
		// from it.
		cameraManager = new CameraManager(this);
		viewfinderView.setCameraManager(cameraManager);

		// Camera module
		shutterView = (ImageView) findViewById(R.id.shutter);
		autoFocusView = (ImageView) findViewById(R.id.auto_bg);
		flashModeView = (ImageView) findViewById(R.id.flash_mode);
		focusModeView = (ImageView) findViewById(R.id.focus_mode);

		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		// Registering here makes surfaceCreated open the camera and surfaceChanged configure it.
		surfaceHolder.addCallback(this);
		surfaceHolder.setKeepScreenOn(true);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		helpView = (ImageView) findViewById(R.id.camera_help);
		uploadFailedView = (ImageView) findViewById(R.id.upload_faild);

		qrcodeTab = (TabItem) findViewById(R.id.camera_tab_item_qrode);
		selfPhotoTab = (TabItem) findViewById(R.id.camera_tab_item_takeself);
		otherPhotoTab = (TabItem) findViewById(R.id.camera_tab_item_takeother);
		preview = (Preview) findViewById(R.id.camera_preview);
		focusModeValues = getResources().getStringArray(
				R.array.pref_camera_focusmode_entryvalues);
		// Icons are loaded after focusModeValues because the two arrays are indexed together.
		loadFocusModeIcons();
		cameraErrorView = findViewById(R.id.view);
	}

	/**
	 * Resolves each entry of the icon array to a drawable id, storing 0 for entries that are not
	 * resources, then recycles the TypedArray.
	 */
	private void loadFocusModeIcons() {
		TypedArray iconIds = getResources().obtainTypedArray(
				R.array.pref_camera_focusmode_icons);
		int numOfEntries = iconIds.length();
		focusModeIcons = new int[numOfEntries];
		for (int i = 0; i < numOfEntries; i++) {
			focusModeIcons[i] = iconIds.getResourceId(i, 0);
		}
		iconIds.recycle();
	}

	@Override
	protected void initEvents() {

		// Each tab's tag equals the capture mode it selects; the tab listener reads it.
		qrcodeTab.setTag(0);
		qrcodeTab.setOnCheckedChangeListener(tabCheckListener);
		selfPhotoTab.setTag(1);
		selfPhotoTab.setOnCheckedChangeListener(tabCheckListener);
		otherPhotoTab.setTag(2);
		otherPhotoTab.setOnCheckedChangeListener(tabCheckListener);

		// These tags are the keys clickListener switches on.
		autoFocusView.setTag(850);
		autoFocusView.setOnClickListener(clickListener);
		shutterView.setTag(851);
		shutterView.setOnClickListener(clickListener);
		flashModeView.setTag(852);
		flashModeView.setOnClickListener(clickListener);
		focusModeView.setTag(853);
		focusModeView.setOnClickListener(clickListener);
		helpView.setTag(454);
		helpView.setOnClickListener(clickListener);
		uploadFailedView.setTag(125);
		uploadFailedView.setOnClickListener(clickListener);
		viewfinderView.setTag(520);
		viewfinderView.setOnClickListener(clickListener);
	}

	/**
	 * Only acts when a camera is open; any exception from takePicture is swallowed, so a failed
	 * shot leaves the screen unchanged.
	 */
	final void capturePhoto() { // 拍照
		try {
			if (camera != null) {
				camera.takePicture(shutterCallback, null, pictureCallback);
			}
		} catch (Exception e) {
		}
	}

	protected void setResultText(String resultText) {
		this.resultText = resultText;
		resultTextView.setText(this.resultText);
	}

	/**
	 * Scales to the target size, writes a JPEG at quality 80 under StoragePaths.cardImageDir and
	 * returns the file; pictureCallback treats a null result as failure and opens nothing.
	 */
	File saveBitmap(Bitmap bmp, String fileName) {
		Bitmap compressedBitmap = scaleBitmap(bmp);
		File ret = FileUtils.saveBitmapToFile(compressedBitmap,
				StoragePaths.cardImageDir + fileName, 80);

		if (bmp != null)
			bmp.recycle();
		if (compressedBitmap != null)
			compressedBitmap.recycle();
		return ret;
	}

	/**
	 * Scales each axis independently to 1280 by 782, so the aspect ratio is not kept: a 2000 by
	 * 1000 crop gets factors 0.64 and 0.782 and comes out about 1280 by 782. The source bitmap is
	 * recycled.
	 */
	public Bitmap scaleBitmap(Bitmap srcBitmap) { // 缩放
		float fOriginalW = srcBitmap.getWidth();
		float fOriginalH = srcBitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleW = preferredPictureWidth / fOriginalW;
		float scaleH = preferredPictureHeight / fOriginalH;
		matrix.postScale(scaleW, scaleH);
		int w = (int) fOriginalW;
		int h = (int) fOriginalH;
		Bitmap newBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, w, h, matrix,
				true);
		srcBitmap.recycle();
		return newBitmap;
	}

	/**
	 * Cuts out the picture region lying under autoFocusView on screen. Screen units become preview
	 * units via previewWidth divided by surfaceHeight, then picture units via pictureWidth divided
	 * by previewWidth. The frame's top and height become the picture's left and width, and its
	 * width becomes the picture's height, centred vertically.
	 */
	public Bitmap cropBitmap(Bitmap srcBitmap) { // 裁剪
		pictureWidth = srcBitmap.getWidth();
		pictureHeight = srcBitmap.getHeight();

		float fTransition = previewWidth / surfaceHeight;

		// Example: previewWidth 800, surfaceHeight 1600, a frame at top 400 that is 600 tall and
		// 900 wide, and a 1600 by 1200 picture. The factor 0.5 gives 200, 300 and 450; the factor
		// 2 then gives left 400, width 600, height 900, and a top of 600 minus 450, which is 150.
		float fTop = autoFocusView.getTop() * fTransition;
		float fCutH = (autoFocusView.getBottom() - autoFocusView.getTop())
				* fTransition;
		float fCutW = (autoFocusView.getRight() - autoFocusView.getLeft())
				* fTransition;
		fTransition = pictureWidth / previewWidth;
		int iPictureL = (int) (fTop * fTransition);
		int iPictureT = (int) (pictureHeight / 2 - fCutW * fTransition / 2);
		int iPictureW = (int) (fCutH * fTransition);
		int iPictureH = (int) (fCutW * fTransition);
		// Clamps the width so the region stops at the picture's right edge; the height is not
		// clamped.
		if (iPictureL + iPictureW > pictureWidth)
			iPictureW = (int) (pictureWidth - iPictureL);

		CustomBase.debug(",,,,imageCut,,,,,,fPreviewW=" + previewWidth
				+ ",fPreviewH=" + previewHeight + ",fPictureW=" + pictureWidth
				+ ",fPictureH=" + pictureHeight);
		CustomBase.debug(",,,,imageCut,,,,,,iPictureL=" + iPictureL + ",iPictureT="
				+ iPictureT + ",iPictureW=" + iPictureW + ",iPictureH="
				+ iPictureH);

		return Bitmap.createBitmap(srcBitmap, iPictureL, iPictureT, iPictureW,
				iPictureH);
	}

	/**
	 * Mode 0 picks the beep and any other mode the click. A forced play (isHandlePlay true)
	 * ignores the ringer check; otherwise sound plays only when soundEnabled.
	 */
	void playSound(boolean isHandlePlay, int mode) { // 播放提示音
		if (soundPool != null) {
			int soundType = 0;
			switch (mode) {
			case 0:
				soundType = beepSoundId;
				break;
			default:
				soundType = clickSoundId;
				break;
			}

			if (isHandlePlay || (!isHandlePlay && soundEnabled))
				soundPool.play(soundType, 1, 1, 0, 0, 1);
		}
	}

	/**
	 * The popup is built once, with the modes read at first configuration, and shown at the
	 * button's screen x, offset by the button's height from the bottom; nothing happens before a
	 * camera is open.
	 */
	protected void showFocusModePopup() {
		if (camera != null) {
			if (focusModePopup == null) {
				focusModePopup = new FocusPopup(this, supportedFocusModes);
			}
			int xOffset[] = { 0, 0 };
			focusModeView.getLocationOnScreen(xOffset);
			focusModePopup
					.showAtLocation(focusModeView, Gravity.BOTTOM
							| Gravity.LEFT, xOffset[0], focusModeView
							.getHeight());
		}
	}

	/**
	 * In photo modes the picture size and JPEG format are set before the preview starts, and if no
	 * picture size was chosen it returns without starting any preview. Scan mode skips the
	 * parameters and goes straight to startCapture. Exceptions are printed and leave capture
	 * unstarted.
	 */
	private void configureCamera() {
		if (camera != null) {
			// Runs in every mode, but flash and focus setup take effect only the first time, while
			// their supported lists are still null.
			initCameraFeatures();
			try {
				if (captureMode != 0) {
					Camera.Parameters parameters = camera.getParameters();
					configurePictureSize(parameters);

					if (pictureWidth == 0 || pictureHeight == 0
							|| previewWidth == 0 || previewHeight == 0) {
						return;
					}

					parameters.setPictureFormat(PixelFormat.JPEG);
					parameters.setJpegQuality(100);
					camera.setParameters(parameters);
				}
				startCapture();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initCameraFeatures() { // 初始化聚焦和闪光模式
		initFlashMode();
		initAutoFocus();
	}

	/**
	 * Runs once per activity, since supportedFocusModes stays set after the first call.
	 */
	private void initAutoFocus() { // 初始化聚焦模式
		if (supportedFocusModes == null) {
			try {
				autoFocusSupported = getPackageManager().hasSystemFeature(
						"android.hardware.camera.autofocus");
			} catch (Exception e) {
				autoFocusSupported = false;
			}
			supportedFocusModes = camera.getParameters()
					.getSupportedFocusModes();
			applyFocusModes(supportedFocusModes);
		}
	}

	/**
	 * A null list disables autofocus, and a single supported mode makes the button unclickable.
	 * The saved preference is used if the camera supports it; otherwise the first entry of
	 * focusModeValues that the camera supports is taken, in array order.
	 */
	private void applyFocusModes(List<String> supportedModes) { // 设置聚合模式
		if (supportedModes == null) {
			autoFocusEnabled = false;
		} else {
			if (supportedModes.size() == 1)
				focusModeView.setClickable(false);
			else
				focusModeView.setClickable(true);

			UserPrefs pref = new UserPrefs(this);
			String focusModeValue = pref.getFocusMode();
			if (!supportedModes.contains(focusModeValue)) {
				for (int i = 0, length = focusModeValues.length; i < length; i++) {
					if (supportedModes.indexOf(focusModeValues[i]) >= 0) {
						focusModeValue = focusModeValues[i];
						break;
					}
				}
			}
			setFocusMode(focusModeValue);
		}
	}

	/**
	 * Infinity and fixed modes turn off autofocus requests, so requestAutoFocus just shows the
	 * focused frame; every other mode keeps them on. With no camera the button is hidden.
	 */
	private void setFocusMode(String value) {
		if (camera != null) {
			if (TextUtils.equals(Camera.Parameters.FOCUS_MODE_INFINITY, value)
					|| TextUtils.equals(Camera.Parameters.FOCUS_MODE_FIXED,
							value)) {
				autoFocusEnabled = false;
			} else {
				autoFocusEnabled = true;
			}
			focusModeView.setVisibility(View.VISIBLE);
			setFocusModeBackground(value);
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFocusMode(value);
			camera.setParameters(parameters);
		} else {
			focusModeView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Matches by position in focusModeValues; a value not in that array leaves the background
	 * unchanged.
	 */
	private void setFocusModeBackground(String focusModeValue) {
		for (int i = 0, length = focusModeValues.length; i < length; i++) {
			if (TextUtils.equals(focusModeValue, focusModeValues[i])) {
				focusModeView.setBackgroundResource(focusModeIcons[i]);
				break;
			}
		}
	}

	/**
	 * Runs once. The flash is set up when the feature is declared or the camera reports any flash
	 * mode; auto or on is preferred, otherwise the first reported mode is applied.
	 */
	private void initFlashMode() { // 初始化闪光灯模式
		if (supportedFlashModes == null) {
			boolean flashSupported = false;
			try {
				flashSupported = getApplicationContext().getPackageManager()
						.hasSystemFeature("android.hardware.camera.flash");
			} catch (Exception e) {
			}
			supportedFlashModes = camera.getParameters()
					.getSupportedFlashModes();
			if (flashSupported
					|| (supportedFlashModes != null && supportedFlashModes
							.size() > 0)) {
				if (!enableAutoFlash() && null != supportedFlashModes) {
					setFlashMode(supportedFlashModes.get(0));
				}
			}
		}
	}

	/**
	 * Does nothing on cameras that report no flash modes; otherwise it alternates between off and
	 * the enableAutoFlash choice.
	 */
	protected void toggleFlash() {
		if (supportedFlashModes != null) {
			flashEnabled = !flashEnabled;
			if (flashEnabled) {
				enableAutoFlash();
			} else {
				setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			}
		}
	}

	/**
	 * Returns true only when auto or on was applied, preferring auto; false tells initFlashMode to
	 * fall back to the first supported mode.
	 */
	private boolean enableAutoFlash() {
		boolean enabled = false;
		if (supportedFlashModes != null) {
			enabled = true;
			if (supportedFlashModes
					.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
				setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
			} else if (supportedFlashModes
					.contains(Camera.Parameters.FLASH_MODE_ON)) {
				setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			} else {
				enabled = false;
			}
		}
		return enabled;
	}

	/**
	 * An unsupported value is not written to the parameters, but the icon still changes for auto,
	 * on and off; other values leave the icon as it was.
	 */
	protected void setFlashMode(String flashModeValue) {
		if (camera != null && supportedFlashModes != null) {
			flashModeView.setVisibility(View.VISIBLE);
			Camera.Parameters parameters = camera.getParameters();
			if (supportedFlashModes.contains(flashModeValue)) {
				parameters.setFlashMode(flashModeValue);
			}
			if (TextUtils.equals(Camera.Parameters.FLASH_MODE_AUTO,
					flashModeValue)
					|| TextUtils.equals(Camera.Parameters.FLASH_MODE_ON,
							flashModeValue)) {
				flashModeView
						.setBackgroundResource(R.drawable.camera_flashmode_on_selector);
			} else if (TextUtils.equals(Camera.Parameters.FLASH_MODE_OFF,
					flashModeValue)) {
				flashModeView
						.setBackgroundResource(R.drawable.camera_flashmode_off_selector);
			}
			camera.setParameters(parameters);
		} else {
			flashModeView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Photo modes start the accelerometer, the raw preview and a first focus request; scan mode
	 * creates the decode handler if needed, then starts the manager's preview.
	 */
	private void startCapture() {
		if (captureMode != 0) {
			if (camera != null) {
				registerSensor();
				camera.startPreview();
				requestAutoFocus();
			}
		} else {
			if (cameraManager != null) {
				initDecodeHandler();
				cameraManager.startPreview();
			}
		}
	}

	/**
	 * A request is ignored while one is running, unless that one started more than 2000 ms ago, in
	 * which case it is cancelled and restarted. If focus started at 0 ms, a call at 1000 ms does
	 * nothing and a call at 2500 ms restarts it. The shutter stops blinking until the next
	 * success.
	 */
	final void requestAutoFocus() {
		Camera mCamera = camera;
		try {
			if (mCamera != null) {
				clearShutterAnimation();
				if (autoFocusSupported && autoFocusEnabled) {
					long now = System.currentTimeMillis();
					if (focusing && lastFocusTime > 0
							&& (now - lastFocusTime) > 2 * 1000) {
						cancelAutoFocus();
					}
					if (!focusing) {
						autoFocusView
								.setBackgroundResource(R.drawable.takephoto_bg_auto_normal);
						camera.autoFocus(this);
						focusing = true;
						lastFocusTime = System.currentTimeMillis();
					}
				} else {
					// Without autofocus the frame is shown as focused at once.
					autoFocusView
							.setBackgroundResource(R.drawable.takephoto_bg_auto_succeed);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Calls the camera only in photo modes with autofocus present, but always clears the flag and
	 * timestamp so the next request can start.
	 */
	private void cancelAutoFocus() {
		if (autoFocusSupported && captureMode != 0 && camera != null) {
			camera.cancelAutoFocus();
		}
		focusing = false;
		lastFocusTime = 0;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) { // 聚焦成功后闪烁拍照按钮
		focusing = false;
		lastFocusTime = 0;
		if (success) {
			autoFocusView
					.setBackgroundResource(R.drawable.takephoto_bg_auto_succeed);
			startShutterAnimation();
		} else {
			autoFocusView
					.setBackgroundResource(R.drawable.takephoto_bg_auto_failed);
		}
	}

	/**
	 * The target is 1280 by 782, raised to the preview size on each axis: a 640 by 480 preview
	 * keeps 1280 by 782, while a 1920 by 1080 preview gives 1920 by 1080. Sizes are walked in
	 * ascending width whatever order the camera reports, and the first that passes
	 * isBetterPictureSize is kept.
	 */
	public void configurePictureSize(Camera.Parameters parameters) {
		Camera.Size aSize = parameters.getPreviewSize();
		previewWidth = aSize.width;
		previewHeight = aSize.height;
		float preferHeight = preferredPictureHeight;
		float preferWidth = preferredPictureWidth;

		List<Camera.Size> listSize = parameters.getSupportedPictureSizes();
		if (listSize != null && listSize.size() > 0) {
			preferWidth = preferWidth >= previewWidth ? preferredPictureWidth
					: previewWidth;
			preferHeight = preferHeight >= previewHeight ? preferredPictureHeight
					: previewHeight;

			if (listSize.get(0).width <= listSize.get(listSize.size() - 1).width) {
				for (Camera.Size size : listSize) {
					if (isBetterPictureSize(preferWidth, preferHeight, size))
						break;
				}
			} else {
				for (int i = listSize.size() - 1; i >= 0; i--) {
					if (isBetterPictureSize(preferWidth, preferHeight,
							listSize.get(i)))
						break;
				}
			}
		}
		CustomBase.debug(",,,,,,,,,,fPreviewW=" + previewWidth + ",fPreviewH"
				+ previewHeight + ",fPictureW=" + pictureWidth + ",fPictureH="
				+ pictureHeight);
		// If no size passed, the size from an earlier call, or 0 by 0 on the first, is set, and
		// configureCamera then stops.
		parameters.setPictureSize((int) pictureWidth, (int) pictureHeight);
	}

	/**
	 * A size qualifies if it covers the target on both axes and is at least as close to the target
	 * on one axis as the current choice. On the first call the current choice is 0, so with a 1280
	 * by 782 target, 1600 by 1200 passes because 320 is at most 1280. The qualifying size becomes
	 * the new choice.
	 */
	private boolean isBetterPictureSize(float preferWidth, float preferHeight,
			Camera.Size size) {
		if (size.width >= preferWidth && size.height >= preferHeight) {
			if (Math.abs(size.width - preferWidth) <= Math.abs(pictureWidth
					- preferWidth)
					|| Math.abs(size.height - preferHeight) <= Math
							.abs(pictureHeight - preferHeight)) {
				pictureWidth = size.width;
				pictureHeight = size.height;
				return true;
			}
		}
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		CustomBase.debug(",,,,,,,,,,surfaceChanged");
		// Runs on every size change and reapplies camera configuration and preview start.
		surfaceWidth = width;
		surfaceHeight = height;
		configureCamera();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		CustomBase.debug(",,,,,,,,,,surfaceCreated");
		// Opens only if no camera is held, so a surface recreated after release reopens it.
		if (camera == null)
			openCamera(holder);
	}

	/**
	 * On success the error view is hidden and camera errors go to errorCallback. An IOException
	 * only shows the error view, while a RuntimeException also shows the permission dialog.
	 */
	void openCamera(SurfaceHolder holder) {
		try {
			cameraManager.openDriver(holder);
			camera = cameraManager.getCamera();
			camera.setErrorCallback(errorCallback);
			cameraErrorView.setVisibility(View.GONE);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			cameraErrorView.setVisibility(View.VISIBLE);
		} catch (RuntimeException e) {
			new CameraPermissionDialog().show(getSupportFragmentManager(), "");
			cameraErrorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		CustomBase.debug(",,,,,,,,,,surfaceDestroyed");
		releaseCamera();
	}

	/**
	 * Stops scanning and closes the driver before dropping the reference; the orientation listener
	 * is dropped in every case.
	 */
	protected void releaseCamera() {
		if (camera != null) {
			if (cameraManager != null) {
				stopScanner();
				cameraManager.closeDriver();
			}
			camera = null;
		}
		releaseOrientationListener();
	}

	private void releaseOrientationListener() {
		if (orientationListener != null) {
			orientationListener = null;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the photo preview opened by openPhotoSuccess, and returned data
		// replaces the photos list with the one it carries. Result 1001 or 1002 starts new photos
		// (1002 also restores hidden tabs), 1003 or 1005 adds to the last photo and keeps only the
		// current tab, 1004 retakes the last photo, and 1006 closes the screen.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			photos.clear();
			photos = (ArrayList<AlbumInfo>) data
					.getSerializableExtra(ParamKeys.PHOTO_LIST);
		}
		switch (requestCode) {
		case 1: {
			switch (resultCode) {
			case 1001: {
				photoMode = modeNewPhoto;
				break;
			}
			case 1005: {
				photoMode = modeAddOther;
				showTabsForMode();
				break;
			}
			case 1003: {
				photoMode = modeAddSelf;
				showTabsForMode();
				break;
			}
			case 1004:
				photoMode = modeRetakePhoto;
				break;
			case 1002: {
				photoMode = modeNewPhoto;
				if (!qrcodeTab.isShown())
					showAllTabs();
				break;
			}
			case 1006: {
				finish();
				break;
			}
			default:
				break;
			}
		}
			break;
		}
	}

	@Override
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public Handler getHandler() {
		return decodeHandler;
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Reads the current account; the user id and status are later sent with each photo. Photo
	 * modes need a positive status, a user id and a non-empty id of type 5; otherwise a toast
	 * shows and the activity finishes.
	 */
	private void readIntentExtras() {
		CardStyle currentCardInfo = DataHelper.getCurrentAccount();
		userId = currentCardInfo.getFontFamily();
		userStatus = currentCardInfo.getMargin();
		sourceType = getIntent().getIntExtra(ParamKeys.SOURCE_TYPE, 13); // 默认他拍
		initialSourceType = sourceType;

		if (getIntent().hasExtra("groupid")) {
			groupId = getIntent().getStringExtra("groupid");
		}

		if (sourceType > 0
				&& (userStatus <= 0 || TextUtils.isEmpty(userId) || TextUtils
						.isEmpty(DataHelper.getIdByType(5)))) {
			CustomToast
					.makeCustomText(
							this,
							Html.fromHtml("<html><h1><br>"
									+ getString(R.string.photo_get_err)
									+ "</h1></html>"), 0).show();
			finish();
		}

		// Source type 0 allows scanning only, 2 allows self photos only, and 13, the default,
		// shows all tabs starting on other photo; other values check no tab.
		if (sourceType == 0) {
			qrcodeTab.setChecked(true);
			otherPhotoTab.setVisibility(View.GONE);
			selfPhotoTab.setVisibility(View.GONE);
		} else if (sourceType == 13) {
			otherPhotoTab.setChecked(true);
		} else if (sourceType == 2) {
			selfPhotoTab.setChecked(true);
			otherPhotoTab.setVisibility(View.GONE);
			qrcodeTab.setVisibility(View.GONE);
		}
	}

	/**
	 * Sounds are muted whenever the ringer is not in normal mode.
	 */
	private void initSoundSettings() {
		soundEnabled = true;
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			soundEnabled = false;
		}
		loadSounds();
	}

	private void loadSounds() {
		// A pool of two streams on the music stream; load returns the ids that playSound picks
		// from.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		clickSoundId = soundPool.load(mContext, R.raw.melmerix_camera_click, 0);
		beepSoundId = soundPool.load(mContext, R.raw.beep, 0);
	}

	AlertDialog dialog;

	@Override
	protected Dialog onCreateDialog(int id, final Bundle args) {

		// Builds managed dialogs: 312 reports a bad group code and only dismisses, 146 reports no
		// card, and 3005 shows the tip from args; both of the last two close the screen on OK.
		// Other ids go to the superclass.
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		builder.setTitle(R.string.hint);

		String prompt = "";
		switch (id) {
		case 312: {
			prompt = getResources().getString(
					R.string.qrcode_info_fail);
			builder.setMessage(prompt);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
		}
			break;
		case 146: {
			prompt = getResources().getString(
					R.string.qrcode_nocard);
			builder.setMessage(prompt);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							CameraActivity.this.finish();
						}
					});
			break;
		}
		case 3005:
			prompt = args != null ? args.getString(
					"tip") : "";
			builder.setMessage(prompt);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							CameraActivity.this.finish();
						}
					});
			break;
		default:
			return super.onCreateDialog(id);
		}
		dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		return dialog;
	}

	@Override
	public void setData(int dataID, TaskData taskData) {
		// With a group id set, every reply schedules a camera restart in 1500 ms. Only codes 0,
		// 501, 502, 202, -2318 and -80000 are handled here; any other code goes to the superclass.
		if (!TextUtils.isEmpty(groupId))
			scheduleRestart(1500);
		int code = taskData.getReturnCode();
		if (code == 0
				|| code == 501
				|| code == 502
				|| code == 202
				|| code == -2318
				|| code == -80000) {
			switch (dataID) {
			// 1801 answers the request sent for QR action types above 100 and opens the
			// confirmation screen with the stored url and param.
			case 1801: {
				ContactInfo contact = (ContactInfo) taskData.getPayload();
				Intent intent = new Intent(this, QRCodeConfirmActivity.class);
				intent.putExtra("code", code);
				intent.putExtra("url", qrUrl);
				intent.putExtra("param", qrParam);
				intent.putExtra("data", contact);
				this.startActivity(intent);

			}
				break;
			// 3005 always ends in a dialog that closes the screen. 202 gives the member text; 0
			// and -2318 give the creator text (with a variant for QR type 3) plus the enumgroup
			// broadcast; the other accepted codes give an empty message.
			case 3005: {
				String msg = "";
				switch (code) {
				case 202:
					msg = getString(R.string.group_invite_agree_succ_member);
					break;
				case 0:
				case -2318: {
					msg = qrcodeType == 3 ? getString(R.string.group_invite_agree_succ_creator_a)
							: getString(R.string.group_invite_agree_succ_creator);
					sendBroadcast(new BroadCastIntent(
							"com.quavovo.enumgroup"));
				}
					break;
				}
				Bundle args = new Bundle();
				args.putString("tip", msg);
				showDialog(3005, args);
			}
				break;
			// 3006 is handled only for -80000. An entry type of 0 in the first entry means success
			// and -2318 means already checked in; any other type, or an empty list, is passed up
			// as a reply with that type or -80007.
			case 3006: {
				if (taskData.getReturnCode() == -80000) {
					ResultList list = (ResultList) taskData.getPayload();
					if (list != null && list.getEntries().size() > 0) {
						ResultItem item = list.getEntries()
								.get(0);
						if (item.type == 0) {
							// 成功
							toast(R.string.t_group_qrcodecheckinresult_success);
						} else if (item.type == -2318) {
							// 已签到
							toast(R.string.t_group_qrcodecheckinresult_alreadycheckedin);
						} else {
							super.setData(
									dataID,
									createResult(item.type));
						}
					} else {
						super.setData(
								dataID,
								createResult(-80007));
					}
				}

			}
				break;

			default:
				break;
			}
		} else {
			super.setData(dataID, taskData);
		}
	}

	/** Button事件，拍摄按钮事件 **/
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on the tags set in initEvents.
			int vID = (Integer) v.getTag();

			switch (vID) {
			case 850:
				requestAutoFocus();
				break;
			case 851:
				capturePhoto();
				break;
			case 852:
				toggleFlash();
				break;
			case 853:
				showFocusModePopup();
				break;
			case 454:
				new RotateToast(CameraActivity.this, R.string.doudi_camera_tip,
						tipStyle).show();
				break;
			case 125:
				Intent intent = new Intent(CameraActivity.this,
						UploadFailedActivity.class);
				startActivity(intent);
				break;
			case 520: // 点击二维码结果框
				// Restarts decoding and clears the last result image.
				resetDecoder();
				break;
			default:
				break;
			}
		}
	};

	/** Camera拍照事件，并把照片保存到SD卡 **/
	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(final byte[] data, Camera camera) {
			// Returns early when the picture size is not positive. Decoding, cropping, scaling,
			// saving and addPhotoResult run on a new thread, and only opening the preview is
			// posted back to the UI thread.
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPictureSize();
			if (size.width <= 0 || size.height <= 0)
				return;
			playSound(false, 0);

			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					bitmap = cropBitmap(bitmap); // 裁剪图
					File bitMapFile = saveBitmap(bitmap, UUID.randomUUID()
							.toString() + ".jpg");
					if (bitMapFile != null) {
						addPhotoResult(bitMapFile); // 将照片路径保存在相应对象中
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								openPhotoSuccess();
							}
						});
					}
				}
			}).start();
		}
	};

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
		}
	};
	Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {

		@Override
		public void onError(int error, Camera camera) {
			// A camera error releases the camera and shows the error view; it is reopened only
			// through surfaceCreated.
			releaseCamera();
			cameraErrorView.setVisibility(View.VISIBLE);
		}
	};

	/** Tab按钮事件，打开相应的拍照方式 **/
	TabCheckListener tabCheckListener = new TabCheckListener() {
		@Override
		public void onCheckedChanged(TabItem view, boolean checked) {
			// Acts only when the tab's tag differs from the current mode; the checked flag itself
			// is not read.
			if ((Integer) view.getTag() != captureMode) {
				switch ((Integer) view.getTag()) {
				case 0:
					setCaptureMode(0);
					break;
				case 1:
					setCaptureMode(1);
					break;
				case 2:
					setCaptureMode(2);
					break;
				}
			}

		}
	};

	float lastX = 0;
	float lastY = 0;
	float lastZ = 0;

	private void feedbackScan() {

		// In scan mode captureMode is 0, so the beep plays, followed by a 200 ms vibration.
		playSound(false, captureMode);
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
	}

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// Ignored outside scan mode. QR codes are first offered to the group path. Without a group
		// id, the action type picks the route: 0 is plain content, 1 opens a card screen, 2 opens
		// a group screen, 3 sends a request with the group code if the user has a card, and types
		// above 100 start a request whose reply arrives as 1801. Other barcode formats go straight
		// to handleQrResult.
		if (captureMode == 0) {
			inactivityTimer.onActivity();
			viewfinderView.drawResultBitmap(barcode);
			feedbackScan();
			if (BarcodeFormat.QR_CODE == rawResult.getBarcodeFormat()) {
				qrcodeType = QrUtils.getQrAction(rawResult.getText());

				if (!handleGroupQrCode(qrcodeType == 1, rawResult)) {
					switch (qrcodeType) {
					case 0:
						handleQrResult(rawResult, barcode);
						break;
					case 1:
						Intent cardIntent = new Intent(this, MipianInfoOtherActivity.class);
						String cardId = QrUtils.getCardId(rawResult.getText());
						CardDetail cardDetail = new CardDetail();
						if (!TextUtils.isEmpty(cardId)){
							cardDetail.setJob(cardId);
						}
						cardIntent.putExtra("cardinfo", cardDetail);
						cardIntent.putExtra("cardremark", QrUtils.getCardRemark(rawResult.getText()));
						cardIntent.putExtra("viewfromtype", 11);
						startActivity(cardIntent);
						break;
					case 2:
						Intent groupIntent = new Intent(this, GroupInfoActivity.class);
						groupIntent.putExtra("id", QrUtils.getGroupId(rawResult.getText()));
						groupIntent.putExtra("cardremark", QrUtils.getCardRemark(rawResult.getText()));
						groupIntent.putExtra("authcode", "");
						startActivity(groupIntent);
						break;
					case 3:
						String groupCode = QrUtils.getGroupId(rawResult.getText());
						// Shows dialog 146 when no card exists, and 312 when the code carries no
						// group id.
						if (DataHelper.getCardCount() > 0) {
							if (!TextUtils.isEmpty(groupCode)) {
								TaskDispatcher.runStringTripleWithBar(this, DataHelper.getCurrentUserCode(), groupCode, "");
							} else {
								showDialog(312, null);
							}
						} else
							showDialog(146, null);
						break;
					default:
						if (qrcodeType > 100) {
							qrParam = QRCodeParser.getParam(rawResult.getText());
							qrUrl = QrUtils.getUrl(qrParam);
							TaskDispatcher.runStringStringIntNoBar(this, qrUrl, qrParam, 0);
						}

						break;
					}
				}
			} else {
				handleQrResult(rawResult, barcode);
			}
		}
	}

	/**
	 * Returns true whenever a group id is set, so handleDecode skips its normal routing. Only a
	 * card code (ctrlTips true) is accepted: its card id is sent in an ItemGroup titled with the
	 * group id, and a URL in the code gets cardid and groupid parameters and goes to an
	 * ImageSaveTask thread. Anything else schedules a restart in 3000 ms and shows the
	 * invalid-format toast.
	 */
	private boolean handleGroupQrCode(boolean ctrlTips, Result rawResult) {
		boolean isGroupAction = !TextUtils.isEmpty(groupId);
		if (isGroupAction) {
			if (ctrlTips && rawResult != null) {
				List<String> cardIds = new ArrayList<String>();
				String cardId = QrUtils.getCardId(rawResult.getText());
				cardIds.add(cardId);
				ItemGroup group = new ItemGroup();
				group.items = cardIds;
				group.title = groupId;
				TaskDispatcher.runAgRequest(this, group);
				String url = QrUtils.decodeBase64Url(rawResult.getText());
				if (null != url && !TextUtils.isEmpty(url)) {
					url += url.contains("?") ? "&" : "?";
					url += "cardid=" + cardId;
					url += "&groupid=" + groupId;
					if (!(url.startsWith("http") || url.startsWith("https://"))){
						url = "http://" + url;
					}
					new Thread(new ImageSaveTask(CameraActivity.this, url)).start();
				}
				
			} else {
				scheduleRestart(3000);
				toast(R.string.t_group_qrcodecheckinresult_formatinvalid);
			}
		}
		return isGroupAction;
	}

	/**
	 * Builds a reply carrying only a return code, so the superclass's setData can report it.
	 */
	private TaskData createResult(int code) {
		TaskData data = new TaskData();
		data.setReturnCode(code);
		return data;
	}

	/**
	 * Posting through the viewfinder runs a CameraRestartTask on the UI thread after the delay.
	 */
	private void scheduleRestart(long delayMillis) {
		viewfinderView
				.postDelayed(new CameraRestartTask(this), delayMillis);
	}

	final void resetDecoder() {
		// Restarts decoding only when a decode handler exists, which is only in scan mode.
		if (decodeHandler != null) {
			decodeHandler.restartPreviewAndDecode();
		}

		if (viewfinderView != null)
			viewfinderView.drawResultBitmap(null);
	}

	private void handleQrResult(Result rawResult, Bitmap barcode) {
		if (!handleGroupQrCode(false, null)) {
			String url = rawResult.getText();
			if (url.startsWith("http://") || url.startsWith("https://")
					|| url.startsWith("www.")) {
				String lang = "l=" + QuavovoApplication.getLanguage();

				url += url.contains("?") ? "&" : "?";
				url += lang;
				if (!(url.startsWith("http") || url.startsWith("https://"))) {
					url = "http://" + url;
				}
				Intent intent = new Intent(CameraActivity.this,
						PowerWebViewActivity.class);
				intent.putExtra(ParamKeys.URL, url);
				startActivity(intent);
			} else { // 非网址直接显示结果
				setResultText(rawResult.getBarcodeFormat().toString() + ":" + rawResult.getText());
			}
		}
	}

	/**
	 * 设置拍照方式并刷新结果领
	 * 
	 * @param captureStyle
	 */
	void setCaptureMode(int captureStyle) {
		// The previous mode's focus, decoding, timer and sensor are stopped before the new mode
		// configures the camera.
		stopCurrentMode();
		// Set before the tab is checked, so the tab listener sees that tab's tag equal to
		// captureMode and does not call back in.
		captureMode = captureStyle;

		switch (captureMode) {
		case 0:
			new RotateToast(CameraActivity.this, R.string.scan_tip, tipStyle)
					.show();
			clearShutterAnimation();
			initInactivityTimer();
			sourceType = 0;
			qrcodeTab.setChecked(true);
			// false selects scanning; the photo cases pass true to show the photo preview.
			setScanMode(false);
			break;
		case 1:
			new RotateToast(CameraActivity.this, R.string.photo_self, tipStyle)
					.show();
			sourceType = 2;
			selfPhotoTab.setChecked(true);
			setScanMode(true);
			break;
		case 2:
			new RotateToast(CameraActivity.this, R.string.photo_other, tipStyle)
					.show();
			sourceType = 13;
			otherPhotoTab.setChecked(true);
			setScanMode(true);
			break;
		}
	}

	/**
	 * Unchecks all tabs and stops focus, the scanner's preview and decode handler, the inactivity
	 * timer and the accelerometer.
	 */
	private void stopCurrentMode() {
		qrcodeTab.setChecked(false);
		selfPhotoTab.setChecked(false);
		otherPhotoTab.setChecked(false);
		cancelAutoFocus();
		stopScanner();
		shutdownInactivityTimer();
		unregisterSensor();
	}

	private void stopScanner() {
		if (cameraManager != null) {
			cameraManager.stopPreview();
		}
		stopDecodeHandler();
	}

	/**
	 * pickerMode true shows the photo preview and enables the photo controls; false shows the
	 * viewfinder and result text and disables them. Both end in configureCamera, which starts the
	 * capture that captureMode calls for.
	 */
	private void setScanMode(boolean pickerMode) {
		if (pickerMode) {
			viewfinderView.setVisibility(View.GONE);
			resultTextView.setVisibility(View.GONE);
			preview.setVisibility(View.VISIBLE);
			shutterView.setEnabled(true);
			helpView.setEnabled(true);
			uploadFailedView.setEnabled(true);
			focusModeView.setEnabled(true);
		} else {
			viewfinderView.setVisibility(View.VISIBLE);
			resultTextView.setVisibility(View.VISIBLE);
			preview.setVisibility(View.INVISIBLE);
			shutterView.setEnabled(false);
			helpView.setEnabled(false);
			uploadFailedView.setEnabled(false);
			focusModeView.setEnabled(false);
		}
		configureCamera();
	}

	/**
	 * Registers only when not already registered, and resets the stored readings so the first
	 * event just seeds them.
	 */
	private void registerSensor() {
		if (sensorManager == null) {
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			Sensor sensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
			lastX = 0;
			lastY = 0;
			lastZ = 0;
		}
	}

	/**
	 * Nulling the manager lets registerSensor register again next time.
	 */
	private void unregisterSensor() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Any axis changing by 0.5 or more between readings counts as movement and, in photo
		// modes, requests focus: x going from 0.1 to 0.7 triggers it. When all stored values are
		// 0, the reading is copied in first, so its deltas are 0.
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (lastX == 0 && lastY == 0 && lastZ == 0) {
			lastX = x;
			lastY = y;
			lastZ = z;
		}
		float deltX = Math.abs(lastX - x);
		float deltY = Math.abs(lastY - y);
		float deltZ = Math.abs(lastZ - z);
		if (deltX >= 0.5 || deltY >= 0.5 || deltZ >= 0.5) { // 处于非静止状态
			if (captureMode != 0)
				requestAutoFocus();
		}
		lastX = x;
		lastY = y;
		lastZ = z;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void disableOrientationListener() { // 屏幕旋转停止
		if (orientationListener != null) {
			orientationListener.disable();
		}
	}

	/**
	 * Created lazily on entering scan mode; shutdownInactivityTimer nulls it so the next entry
	 * creates a fresh one.
	 */
	private void initInactivityTimer() {
		if (inactivityTimer == null)
			inactivityTimer = new com.google.zxing.client.android.InactivityTimer(
					this);
	}

	private void shutdownInactivityTimer() {
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
			inactivityTimer = null;
		}
	}

	/**
	 * A new photo gets a random UUID link, the source type as kind and the file path as author.
	 * Retake overwrites path and kind of the last entry, and add-self or add-other sets its cover;
	 * these three require photos to be non-empty.
	 */
	protected void addPhotoResult(File bitmapFile) {
		String url = bitmapFile.getAbsolutePath();

		switch (photoMode) {
		case modeNewPhoto:
			AlbumInfo newPhoto = new AlbumInfo();
			newPhoto.link = UUID.randomUUID().toString();
			newPhoto.setKind(sourceType);
			newPhoto.author = url;
			photos.add(newPhoto);
			break;
		case modeRetakePhoto:
			photos.get(photos.size() - 1).author = url;
			photos.get(photos.size() - 1).kind = sourceType;
			break;
		case modeAddSelf:
			photos.get(photos.size() - 1).cover = url;
			break;
		case modeAddOther:
			photos.get(photos.size() - 1).cover = url;
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the preview with request code 1 and the full list; its result comes back to
	 * onActivityResult.
	 */
	protected void openPhotoSuccess() {
		Intent intent = new Intent(this, TakedPhotoSuccActivity.class);
		intent.putExtra(ParamKeys.PHOTO_LIST, photos);
		intent.putExtra(ParamKeys.USER_ID, userId);
		intent.putExtra(ParamKeys.USER_STATUS, userStatus);
		intent.putExtra(ParamKeys.SOURCE_TYPE, sourceType);
		startActivityForResult(intent, 1); // 打开照片预览界面
	}

	/**
	 * Blinks the shutter between full and half opacity, reversing every 500 ms, until cleared;
	 * skipped when the button is not visible.
	 */
	private void startShutterAnimation() {
		if (shutterView != null && shutterView.getVisibility() == View.VISIBLE) {
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
			animation.setDuration(500);
			shutterView.startAnimation(animation);
		}
	}

	final void clearShutterAnimation() {
		if (shutterView != null && shutterView.getVisibility() == View.VISIBLE) {
			shutterView.clearAnimation();
		}
	}

	/**
	 * Used after add-self or add-other: only the current photo tab stays, and the scan tab is
	 * hidden in every case.
	 */
	private void showTabsForMode() {
		if (captureMode == 1) { // 自拍模式显示自拍Tab
			selfPhotoTab.setVisibility(View.VISIBLE);
			otherPhotoTab.setVisibility(View.GONE);
		}
		if (captureMode == 2) { // 他拍模式显示他拍Tab
			otherPhotoTab.setVisibility(View.VISIBLE);
			selfPhotoTab.setVisibility(View.GONE);
		}
		qrcodeTab.setVisibility(View.GONE); // 隐藏扫察二维码Tab
	}

	/**
	 * Restores all tabs only when the screen was entered with source type 13; other entries keep
	 * their limited tabs.
	 */
	private void showAllTabs() {
		if (initialSourceType == 13) {
			otherPhotoTab.setVisibility(View.VISIBLE);
			selfPhotoTab.setVisibility(View.VISIBLE);
			qrcodeTab.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Nulled after quitting so a later initDecodeHandler builds a new handler.
	 */
	final void stopDecodeHandler() {
		if (decodeHandler != null) {
			decodeHandler.quitSynchronously();
			decodeHandler = null;
		}
	}

	private void initDecodeHandler() {
		if (decodeHandler == null) {
			decodeHandler = new com.google.zxing.client.android.CaptureActivityHandler(
					this);
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onEventMainThread(Event event) {
		super.onEventMainThread(event);

		// A StringEvent's text is applied as the focus mode when a camera is open.
		if (event instanceof StringEvent && camera != null) {
			setFocusMode(((StringEvent) event).text);
		}
	}

}
