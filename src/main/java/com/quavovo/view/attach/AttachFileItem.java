/*
 * Builds the row for a plain file attachment from attach_file_view, with an icon chosen from the
 * file name, the name itself and a size line. The size comes from the local file when it exists,
 * otherwise from the size stored on the attachment. The size line is hidden when neither source
 * gives text. The constructor stores the attachment before initView, which reads it.
 */
package com.quavovo.view.attach;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.AttachmentFile;
import com.quavovo.util.FileUtils;

import java.io.File;

public class AttachFileItem extends AttachItem{
    private ImageView iconView = null;
    private TextView nameView = null;
    private TextView sizeView = null;
    private AttachmentFile attachment = null;
    
    private int position = 0;
    
    public AttachFileItem(Context context,int position,AttachmentFile attachmentFile){
    	super(context);
    	this.attachment = attachmentFile;
    	this.position = position;
    	initView();
    	onInitData();
    }
    
	protected void onInitData() {		
	}

	protected void initView() {
		this.view = LayoutInflater.from(context).inflate(R.layout.attach_file_view, null);
		iconView = (ImageView) view.findViewById(R.id.att_file_type_iv);
		nameView = (TextView) view.findViewById(R.id.att_file_name_tv);
		String name = attachment.getFileName();
		this.iconView.setImageResource(FileUtils.getFileIconRes(name));
		this.nameView.setText(name);
		sizeView = (TextView) view.findViewById(R.id.att_file_size_tv);
		long size = 0;
		String sizeStr = "";
		// The local file wins; the stored size is used only when the file is absent and only when
		// positive, so a stored size of 0 leaves sizeStr empty.
		File file = FileUtils.createFile(attachment.getPath());
		if(file.exists()){
			sizeStr = FileUtils.getFileSizeText(file);
		}else{
			size = attachment.getSize();
			if(size > 0){
				sizeStr = FileUtils.formatFileSize(size);
			}
		}
		// An empty size text hides the line instead of showing a blank gap.
		if(!TextUtils.isEmpty(sizeStr)){
			sizeView.setText(sizeStr);
			sizeView.setVisibility(View.VISIBLE);
		}else{
			sizeView.setVisibility(View.GONE);
		}
		applyTextColors();
		System.gc();
	}
	
	private void applyTextColors(){
		nameView.setTextColor(context.getResources().getColor(R.color.msg_content_from_color));
		sizeView.setTextColor(context.getResources().getColor(R.color.sub_text_color));
	}

	@Override
	public void bind() {
	}

}
