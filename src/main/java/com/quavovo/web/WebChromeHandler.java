/*
 * Connects a WebView page to the app by showing JavaScript alert and confirm as app dialogs and
 * driving an optional progress bar. It posts the page title, a photo chooser and picked images
 * over EventBus, each tagged with pageTag. takePhoto stores a camera output path and posts a
 * chooser intent. onActivityResult handles only request code 2748: it makes a resized copy of the
 * chosen or captured image and posts the copy's URI.
 */
package com.quavovo.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.MessageEvent;
import com.quavovo.util.FileUtils;
import com.quavovo.view.CustomAlertBuilder;

import java.util.ArrayList;
import java.util.List;

public class WebChromeHandler extends WebChromeClient{
	/**
	 * Both the camera's temporary file and the resized copies are written under this directory.
	 */
	public static final String photoDir = StoragePaths.dcimDir;
	private String pageTag = "";
	private ProgressBar progressBar = null;
	
	/**
	 * 记录图片路径
	 */
	private String pendingPhotoPath = "";
	
	public WebChromeHandler(ProgressBar progressBar, String pageTag){
		this.progressBar = progressBar;
		this.pageTag = pageTag;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Returning true means the app handles the dialog, so one of the dialog listeners must
		// complete the JsResult.
		showJsDialog(0, view, url, message, result);
		return true;
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		showJsDialog(1, view, url, message, result);
		return true;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(progressBar!=null){
			progressBar.setProgress(newProgress);
		}
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		de.greenrobot.event.EventBus.getDefault().post(new MessageEvent(977, title, pageTag));
		super.onReceivedTitle(view, title);
	}
	
	/**
	 * 处理定位权限
	 */
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Grants geolocation to every origin without prompting; false means the grant is not
		// retained.
		callback.invoke(origin, true, false);
	}
	
	/**
	 * 弹出
	 * @param type 0为ALERT，1为CONFIRM
	 */
	private void showJsDialog(int type, WebView view, String url, String message, JsResult result){
		// Cancel, OK and the optional Cancel button all complete the same JsResult. If building or
		// showing the dialog throws, the result is cancelled so the page is not left waiting.
		try {
			AlertDialog.Builder builder = new CustomAlertBuilder(view.getContext());
			View contentView = LayoutInflater.from(view.getContext()).inflate( R.layout.view_alert_common, null);
			TextView messageTv = (TextView) contentView.findViewById(R.id.message_tv);
			ListView listView = (ListView) contentView.findViewById(R.id.common_listview);

			messageTv.setText(message);
			listView.setVisibility(View.GONE);

			builder.setTitle(R.string.hint);
			builder.setCancelable(true);
			builder.setOnCancelListener(new CancelListener(
					result));
			builder.setPositiveButton(R.string.ok,
					new ConfirmListener(result));
			// Only type 1 (confirm) gets a negative button; an alert has OK only.
			if (type==1) {
				builder.setNegativeButton(R.string.cancel,
				        new NegativeListener(result));
			}

			AlertDialog dialog = builder.create();
			// The inflated layout is placed with zero spacing; its list view was hidden above
			// because only the message is shown.
			dialog.setView(contentView, 0, 0, 0, 0);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			result.cancel();
		}
	}
	
	/**
	 * 获取相机和文件
	 */
	public void takePhoto(){
		//相机
		List<Intent> cameraIntents = new ArrayList<Intent>();
		Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
    	
    	// The timestamped path is chosen before the camera runs and is kept for onActivityResult
    	// to read.
    	pendingPhotoPath = photoDir + "IMG_" + System.currentTimeMillis() +".jpg";
    	Uri outputFileUri = Uri.fromFile(FileUtils.createFile(pendingPhotoPath));
    	captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
    	
    	final PackageManager packageManager = QuavovoApplication.getAppContext().getPackageManager();
    	List<ResolveInfo> cameraActivities = packageManager.queryIntentActivities(captureIntent, 0);
    	// Builds one explicit intent per installed camera app, each with the same output URI, so
    	// they appear beside the gallery picker in the chooser.
    	for(ResolveInfo resolveInfo : cameraActivities){
    		String packageName = resolveInfo.activityInfo.packageName;
    		Intent intent = new Intent(captureIntent);
    		intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
    		intent.setPackage(packageName);
    		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
    		cameraIntents.add(intent);
    	}
    		
    	//文件
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT); 
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // The gallery picker becomes the chooser's main intent, and the camera intents go in as
        // initial intents; the chooser is posted with code 982 for the host to launch.
        galleryIntent.setType("image/*");
        
    	//选择适当的图片
        Intent chooserIntent = Intent.createChooser(galleryIntent, null);
        // 将额外的意图添加到选择器中
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,cameraIntents.toArray(new Parcelable[] {}));
        
        // 用选择器打开
        de.greenrobot.event.EventBus.getDefault().post(new MessageEvent(982, chooserIntent, pageTag));
	}
	
	/**
	 * A result carrying a data URI is treated as a gallery pick: content URIs are resolved through
	 * DataHelper and file URIs by their path. Otherwise the pending camera path is used. That path
	 * is cleared first, so it is read only once.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(requestCode==2748){
			String sourcePath = pendingPhotoPath;
			pendingPhotoPath = "";
			Uri outputPath = null;
			boolean isPhoto = true;
			
			if(data != null && Activity.RESULT_OK == resultCode && data.getData() != null) {
				isPhoto = false;
				Uri uri = data.getData();
				if(ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())){
					sourcePath = DataHelper.getPathFromUri(QuavovoApplication.getAppContext(), uri);
				} else if(ContentResolver.SCHEME_FILE.equals(uri.getScheme())){
					sourcePath = uri.getEncodedPath();
				}
			}
			
			// 拷贝照片文件
			if(!TextUtils.isEmpty(sourcePath)) {
				// File.length() is 0 for a missing or empty file, so a cancelled capture produces
				// no copy and no event.
				if(FileUtils.createFile(sourcePath).length() > 0) {
					String targetPath = photoDir + "IMG_" + System.currentTimeMillis() + "_NEW" + FileUtils.getExtension(sourcePath);
					FileUtils.copyResizedImage(QuavovoApplication.getAppContext(), targetPath, sourcePath, 800);
					outputPath = Uri.fromFile(FileUtils.createFile(targetPath));
				}
				// Only the camera's temporary file is deleted; gallery originals stay in place.
				if(isPhoto){
					FileUtils.removeFile(sourcePath);
				}
			}
			
			if(outputPath != null) {
				// The URI of the copy is posted with code 956.
				de.greenrobot.event.EventBus.getDefault().post(new MessageEvent(956, outputPath, pageTag));
			}
		}
	}
}
