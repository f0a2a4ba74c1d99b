/*
 * Shows an image attachment from attach_picture_view. When the attachment's status is 2, it
 * decodes the bitmap through the supplied BitmapLoader. Otherwise it shows the placeholder and
 * queues a fetch through TaskDispatcher, using the context as the TaskDataCallback. It then marks
 * the status as 1. bind does nothing for this row.
 */
package com.quavovo.view.attach;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.melmerix.cache2.BitmapLoader;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.core.TaskDataCallback;

public class AttachPictureItem extends AttachItem {
    
    private ImageView imageView = null;
    private AttachmentFile attachment = null;
    private BitmapLoader bitmapLoader = null;
           
    public AttachPictureItem(Context context,int position,AttachmentFile attachmentFile,BitmapLoader bitmapLoader){
    	super(context);
    	this.attachment = attachmentFile;
    	this.bitmapLoader = bitmapLoader;
    	initView();
    	onInitData();
    }
    
	protected void onInitData() {
	}

	protected void initView() {
		this.view = LayoutInflater.from(context).inflate(R.layout.attach_picture_view,null);
		imageView = (ImageView) view.findViewById(R.id.attach_pic_iv);
		// Only status 2 decodes the bitmap, scaled to the screen size from QuavovoApplication. A
		// null result falls back to the placeholder.
		if(attachment.status == 2){
			Bitmap bitmap = bitmapLoader.loadBitmap(attachment.getPath(), attachment.getFileName(), QuavovoApplication.getDpWidth(), QuavovoApplication.getDpHeight());
			if(bitmap!=null){
				imageView.setImageBitmap(bitmap);
			}else{
				imageView.setImageResource(R.drawable.icon_chat_pic_none);
			}
		}else{
			imageView.setImageResource(R.drawable.icon_chat_pic_none);
			// The context is cast to TaskDataCallback, so it must implement that interface or the
			// cast throws. Only a later rebuild with status 2 leads to decoding.
			TaskDispatcher.runAttachmentPlain((TaskDataCallback)context, attachment);
			attachment.status = 1;
		}			
	}

	@Override
	public void bind() {		
	}
}
