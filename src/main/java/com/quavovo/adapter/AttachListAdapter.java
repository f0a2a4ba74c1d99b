/*
 * Shows a list of attachment files, each row with a type icon and the file name taken from the
 * last segment of its path. Rows are recycled through an AttachViewHolder kept in the view's tag.
 * In mode 1 the delete icon is hidden and the name recoloured; otherwise tapping the icon removes
 * the row through AttachDeleteListener.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.util.FileUtils;

import java.util.List;

public class AttachListAdapter extends BaseAdapter{

	Context context;
	List<AttachmentFile> attachments;
	private int mode;
	
	public AttachListAdapter(Context context, int mode){
		this.context = context;
		this.mode = mode;
	}
	
	@Override
	public int getCount() {
		return attachments == null ? 0 : attachments.size();
	}

	@Override
	public Object getItem(int position) {
		return attachments == null ? null : attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AttachViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.view_attach_list_item, null);
			holder = new AttachViewHolder();
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.group_res_attach_type_iv);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.group_res_attach_delete_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.group_res_attach_name_tv);
			convertView.setTag(holder);
		}else{
			holder = (AttachViewHolder) convertView.getTag();
		}
		 
		String path = attachments.get(position).getPath();
		// The name is everything after the last slash, so "a/b/c.pdf" gives "c.pdf"; a path with
		// no slash gives the whole path, since lastIndexOf returns -1.
		String name = path.substring(path.lastIndexOf("/") + 1, path.length());
		
		int resId = FileUtils.getIconResId(name);
		
		holder.typeIcon.setBackgroundResource(resId);
		holder.nameView.setText(name);
		
		if(mode == 1){
			holder.deleteIcon.setVisibility(View.GONE);
			holder.nameView.setTextColor(QuavovoApplication.getAppContext().getResources().getColor(R.color.blacktext));
		}
		
		// A new listener is bound on every bind so that a recycled row deletes its current
		// position, not the one it was inflated for.
		holder.deleteIcon.setOnClickListener(new AttachDeleteListener(this, position));
		return convertView;
	}
	
	public List<AttachmentFile> getAttachments(){
		return this.attachments;
	}
	
	/**
	 * A null list is ignored and the current data stays.
	 */
	public void setAttachments(List<AttachmentFile> attachments){
		if(attachments != null){
			this.attachments = attachments;
			notifyDataSetChanged();
		}
	}
}
