/*
 * Fragment dialog for choosing a camera shot or a gallery image, cropping it square, encoding it
 * as Base64 and passing it on according to the tag given to newInstance. setupDialog reads the tag
 * and wires the list: 463 for the user photo and 3004 for a group logo. A tap calls selectSource,
 * which starts an activity request through the hosting BaseActivity, and the activity must forward
 * the result back into onActivityResult. A camera result (0) goes through loadPhoto and a crop (2)
 * before applyPhoto, while a gallery result (1) carries its own crop extras and goes straight to
 * applyPhoto. photoUri is the file each step reads and writes.
 */
package com.quavovo.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.GroupAdminActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.FileUtils;
import com.quavovo.util.ThumbnailLoader;
import com.quavovo.view.CustomToast;

/**
 * 照片来源的选择对话框
 *
 */
public class PhotoPickerDialog extends BaseAlertDialogFragment{

    /**
     * Points at StoragePaths.faceImageFile. It is set anew on each selectSource call and read by
     * every later step.
     */
    private Uri photoUri;
    /**
     * The last image decoded by applyPhoto, returned by getPhoto; null until applyPhoto decodes
     * one.
     */
    private Bitmap photo = null;
    /**
     * Assigned in setupDialog. It is cast to BaseActivity for every request, so the host must be
     * one.
     */
    private Context context;//也可以通过获取parentframentActivity
    
    /**
     * The tag goes into the arguments bundle so setupDialog can read it back and choose the list
     * wiring.
     */
    public static PhotoPickerDialog newInstance(int tag){
    	PhotoPickerDialog dialog = new PhotoPickerDialog();
    	Bundle bundle = new Bundle();
    	bundle.putInt("tag", tag);
    	dialog.setArguments(bundle);
    	return dialog;
    }
    
    protected void selectSource(int index){

		// The file is created before the switch, so any index still leaves a fresh target file in
		// place.
		photoUri = Uri.fromFile(FileUtils.createFile(StoragePaths.faceImageFile));
		
    	switch(index){
    	case 0:
    		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    		// Without usable storage the camera gets no output URI. onActivityResult then checks
    		// storage again and shows a toast instead of loading photoUri.
    		if(FileUtils.isStorageAvailable()){
    			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
    		}

    		((BaseActivity)context).startActivityForResult(cameraIntent, 0);
    		break;

    	case 1:
    		// The gallery request asks the picker itself to crop to a 1:1, 300x300 JPEG written
    		// into photoUri, so its result skips loadPhoto and the second crop.
    		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    		pickIntent.setType("image/*");
			pickIntent.putExtra("crop", "true");
			pickIntent.putExtra("aspectX", 1);
			pickIntent.putExtra("aspectY", 1);
			// outputX,outputY 是剪裁图片的宽高
			pickIntent.putExtra("outputX", 300);
			pickIntent.putExtra("outputY", 300);
			pickIntent.putExtra("scale", true);
			pickIntent.putExtra("return-data", false);
			pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			pickIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			pickIntent.putExtra("noFaceDetection", false); // no face detection
			((BaseActivity)context).startActivityForResult(pickIntent, 1);
    		break;
    	default:
			break;
    	}
    }
    
    /**
     * 从对应的类中调用的回调函数
     * 照片的来源只可能有照片和相机两个入口
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled request of any kind ends the flow with nothing applied.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		// The request codes match those started here: 0 for the camera, 1 for the gallery and 2
		// for the crop started by loadPhoto.
		switch (requestCode) {
		case 0:// 相机
			if (FileUtils.isStorageAvailable()){
				loadPhoto(photoUri, 0);
			}else{
				CustomToast.makeCustomTextResource(context,
						R.string.sdcard_emp_photo, Toast.LENGTH_SHORT);
			}
			break;
		case 1:// 相册
			if (data!=null && data.getData()!=null && !(data.getData() instanceof Uri)) {
				((BaseActivity)context).toast(R.string.select_tip);
				return;
			}
			applyPhoto();
			break;
			
		// The crop wrote back into photoUri, so applyPhoto reads the cropped file.
		case 2:
			applyPhoto();

			break;
		}

	}
    
    /**
	 * 处理相册或相机返回的图片，压缩保存后进行裁剪
	 * 
	 * @param myPhotoUri
	 */
	public void loadPhoto(Uri myPhotoUri, int source) {

		// The path only supplies the orientation for rotateBitmap. Source 0 uses the face image
		// file, source 1 the gallery file, and any other source does nothing.
		String path=StoragePaths.faceImageFile;
		
		switch (source) {
		case 0:
			path = StoragePaths.faceImageFile;
			break;
		case 1:
			path = ThumbnailLoader.getPathFromUri(QuavovoApplication.getAppContext(), myPhotoUri);
			break;

		default:
			return;
		}
		// 对图片进行压缩和方向校正
		Bitmap bitmap = ThumbnailLoader.decodeUri(QuavovoApplication.getAppContext(), myPhotoUri);
		bitmap = ThumbnailLoader.rotateBitmap(path, ThumbnailLoader.scaleBitmap(bitmap, 0.5f));

		// 将图片保存为项目目录下的文件
		FileUtils.saveBitmap(StoragePaths.faceImageFile, bitmap);
		// photoUri was made from faceImageFile in selectSource, so this crop reads the file just
		// saved and overwrites it. Its result comes back as request 2.
		cropImage(photoUri,300,300, 2);
	}
	
	/**
	 * 修剪图片
	 * @param uri
	 * @param outputX
	 * @param outputY
	 * @param requestCode 调用startActivityForResult(Intent,int),其中int就对应此参数
	 */
	private void cropImage(Uri uri,int outputX,int outputY,int requestCode) {

		// Input and output are the same URI, so the crop replaces the file it reads. The result comes
		// back under requestCode.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);// 是否留白
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		((BaseActivity)context).startActivityForResult(intent, requestCode);

	}
	
	/**
	 * 根据不同的事件应用不同的图片处理方式（如通过请求接口直接保存或直接返回到主界面）
	 */
	private void applyPhoto(){
		
		// When photoUri is null, photo keeps whatever it held before.
		if(photoUri!=null){
			photo = ThumbnailLoader.decodeUri(QuavovoApplication.getAppContext(), photoUri);
		}
		if(photo!=null){
			String imgBase64 = ThumbnailLoader.encodeToBase64(photo);
			if(!TextUtils.isEmpty(imgBase64)){
				// Dispatch follows the tag from newInstance. A tag other than 463 or 3004 encodes
				// the image but sends it nowhere.
				switch(tag){
					case 463:
						
						// User photo: the Base64 string is handed to TaskDispatcher together with
						// the hosting BaseActivity.
						TaskDispatcher.runStringWithBar((BaseActivity)context,imgBase64);
						break;
					// Group logo: the host must be a GroupAdminActivity, or the cast throws
					// ClassCastException.
					case 3004:
						((GroupAdminActivity)context).saveHeadImage(imgBase64);
                        break;
				}

	    	} else {
	    		// An empty Base64 string and a file that fails to decode both end in the same
	    		// thumbnail error toast.
	    		CustomToast.makeCustomTextResource(context, R.string.thumb_err, Toast.LENGTH_SHORT);
	    	}
	    	
		} else {
			CustomToast.makeCustomTextResource(context, R.string.thumb_err, Toast.LENGTH_SHORT);
		}
	}

	public Bitmap getPhoto(){
		return photo;
	}

	@Override
	protected void setupDialog() {
		// context is set only here, so every other method needs setupDialog to have run first.
		context = getActivity();
        contentView = LayoutInflater.from(context).inflate(R.layout.view_alert_common, null);
        TextView messageView = (TextView)contentView.findViewById(R.id.message_tv);
        ListView lv = (ListView)contentView.findViewById(R.id.common_listview);
        Bundle bundle = getArguments();
        // Any tag other than 463 or 3004 skips both branches, so no title is set and no list or
        // listener is wired.
        tag = bundle.getInt("tag");
        switch(tag){
        	case 463:
        		alertBuilder.setTitle(R.string.set_photo);
        		messageView.setVisibility(View.GONE);
        		lv.setVisibility(View.VISIBLE);
        		String[] resourceArray = getResources().getStringArray(R.array.user_info_photo);
        		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.view_simple_item, resourceArray);
        		lv.setAdapter(adapter);
        		lv.setOnItemClickListener(new PhotoSourceItemClickListener(this));
        		break;
        		
        	case 3004:
        		alertBuilder.setTitle(R.string.group_logo_set);
        		messageView.setVisibility(View.GONE);
        		lv.setVisibility(View.VISIBLE);
        		// Both tags use the same choice array, so a position means the same source in
        		// either list.
        		String[] logos = getResources().getStringArray(R.array.user_info_photo);
        		ArrayAdapter<String> logoAdapter = new ArrayAdapter<String>(context, R.layout.view_simple_item, logos);
        		lv.setAdapter(logoAdapter);
        		lv.setOnItemClickListener(new GroupLogoItemClickListener(this));
        		break;
        }
	}

}
