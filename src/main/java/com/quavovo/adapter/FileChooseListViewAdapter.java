/*
 * Shows files and folders so the user can pick one file, with an icon chosen from the lowercased
 * name's extension. Folders get no checkbox. Checking a file's box opens a confirmation dialog. OK
 * puts the file's path under "filename" as the hosting activity's result and finishes it, while
 * Cancel unchecks the box. The context must be an Activity for the OK path to work.
 */
package com.quavovo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;

import java.io.File;
import java.util.List;

public class FileChooseListViewAdapter extends BaseAdapter {
	private List<File> fileList;
	private Context context;

	public FileChooseListViewAdapter(Context context, List<File> fileList) {
		this.context = context;
		this.fileList = fileList;
	}
	
	
	@Override
	public int getCount() {

		return fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reads the row position from the checkbox tag; only checking reacts, so the programmatic
	 * uncheck on Cancel does not reopen the dialog.
	 */
	class MyOnCheckChengListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Integer index=(Integer)buttonView.getTag();

			if(isChecked){
				confirmChoose(buttonView,index);
			}
		}

	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so a tag or listener
		// from an earlier row never carries over.
		convertView = LayoutInflater.from(context).inflate(R.layout.file_choose_item, null);
		final CheckBox cbox=(CheckBox) convertView.findViewById(R.id.cbox_file_choose);
		ImageView fileIcon=(ImageView) convertView.findViewById(R.id.file_icon);
		// Lowercasing lets "PHOTO.JPG" match ".jpg"; trim drops surrounding spaces before the
		// suffix checks.
		String fileName=fileList.get(position).getName().toLowerCase().trim();
		if(fileList.get(position).isDirectory()){
			fileIcon.setImageResource(R.drawable.icon_file_choose_folder);
			// Folders keep no tag or listener, so they can never trigger the confirmation.
			cbox.setVisibility(View.GONE);
		}else{
			if(fileName.endsWith(".apk")){
				fileIcon.setImageResource(R.drawable.icon_file_choose_apk);
			}else if(fileName.endsWith(".mp4")||fileName.endsWith(".avi")||fileName.endsWith(".3gp")||fileName.endsWith(".rmvb")){
				fileIcon.setImageResource(R.drawable.icon_file_choose_video);
			}else if(fileName.endsWith(".mp3")||fileName.endsWith(".mid")||fileName.endsWith(".wav")){
				fileIcon.setImageResource(R.drawable.icon_file_choose_audio);
			}else if(fileName.endsWith(".jpg")||fileName.endsWith(".gif")||fileName.endsWith(".png")||fileName.endsWith(".jpeg")||fileName.endsWith(".bmp")){
				fileIcon.setImageResource(R.drawable.icon_file_choose_image);
			}else if(fileName.endsWith(".txt")||fileName.endsWith(".log")){
				fileIcon.setImageResource(R.drawable.icon_file_choose_txt);
			}else{
				// Any other name, including one with no extension, gets the document icon.
				fileIcon.setImageResource(R.drawable.icon_file_choose_doc);
			}
			
			// The tag must be set, since the listener casts it to Integer to find the file.
			cbox.setTag(position);
			cbox.setOnCheckedChangeListener(new MyOnCheckChengListener());
			
		}
		final TextView tv = (TextView) convertView.findViewById(R.id.file_name);
		
		
		// Shows the name as stored, not the lowercased copy used for matching.
		tv.setText(fileList.get(position).getName());
		
		return convertView;
	}
	
	public void confirmChoose(final CompoundButton buttonView,final  int index){
		new AlertDialog.Builder(context).setIcon(R.drawable.ic_launcher).setMessage(R.string.file_choice_hint).setTitle(R.string.file_choice).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.putExtra("filename", fileList.get(index).getPath());
				((Activity) context).setResult(Activity.RESULT_OK, intent);
				((Activity) context).finish();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// Unchecking fires the listener with false, which it ignores.
				buttonView.setChecked(false);
			}
		}).show();
	}
	
}
