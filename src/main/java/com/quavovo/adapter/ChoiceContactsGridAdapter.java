/*
 * Backs a grid of chosen ChoiceItem cells, each showing one label. addItem and addList append
 * items whose getsValue is not yet held, keeping arrival order, and each change ends with
 * notifyDataSetChanged; no change callback is fired. iPosition is used only by the no-argument
 * removeItem.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.entity.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

public class ChoiceContactsGridAdapter extends BaseAdapter{
	
	
	private List<ChoiceItem> mList=new ArrayList<ChoiceItem>();

	private Context mContext;
	
	/**
	 * Only setPosition changes it, so it must be set before calling removeItem() with no
	 * arguments; -1 is not a valid index.
	 */
	private int iPosition=-1;
	
	public ChoiceContactsGridAdapter(Context context){
		this.mContext=context;
	}

	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView==null){
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_choice_griditem, null);
			mHolder=new ViewHolder();
			
			mHolder.tv_name=(TextView)convertView.findViewById(R.id.name_tv);
			mHolder.iv_remove=(ImageView)convertView.findViewById(R.id.delete_iv);
			
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		
		ChoiceItem sendItem=mList.get(position);
		
		// The label falls back from name to paid text and then to empty text, so a reused cell
		// never keeps an old label.
		if(!TextUtils.isEmpty(sendItem.getsName())){
			mHolder.tv_name.setText(sendItem.getsName());
		}else{
			if(!TextUtils.isEmpty(sendItem.getsPaid())){
				mHolder.tv_name.setText(sendItem.getsPaid());
			}else{
				mHolder.tv_name.setText("");
			}
		}
	
		return convertView;
	}

	public int getPosition() {
		return iPosition;
	}

	public void setPosition(int position) {
		this.iPosition = position;
	}

	public List<ChoiceItem> getList() {
		return mList;
	}

	public void setList(List<ChoiceItem> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
	
	public void addItem(ChoiceItem sendItem){
		
		if(mList!=null&&mList.size()>0){
			for(int i=0;i<mList.size();i++){
				ChoiceItem item=mList.get(i);
				// A value already held returns early without a refresh.
				if(item.getsValue().equals(sendItem.getsValue())){
					return;
				}
			}
		}
		
		// Appends at the end, so the grid keeps the order in which items were added.
		mList.add(sendItem);
		
		notifyDataSetChanged();
	}
	
	/**
	 * Relies on ChoiceItem equality through List.remove(Object); a missing item leaves the list as
	 * it was.
	 */
	public void removeItem(ChoiceItem si){
		mList.remove(si);
		notifyDataSetChanged();
	}

	public void removeItem(int position){
		mList.remove(position);
		notifyDataSetChanged();
	}
	
	public void removeItem(){
		
		// The index overload already refreshes, so the following call repeats the notification.
		removeItem(iPosition);
		
		notifyDataSetChanged();
	}
	
	public void addList(List<ChoiceItem> list){
	
		if(mList.size()>0){
			
			// Incoming items are compared against mList as it grows, so repeats inside the
			// incoming list are dropped too. Example: mList [A], list [B,B,A] gives [A,B]. The
			// caller's list is not changed.
			for(int i=0;i<list.size();i++){
				
				boolean isHas=false;
				
				ChoiceItem si=list.get(i);
				
				for(int j=0;j<mList.size();j++){
					ChoiceItem si1=mList.get(j);
					if(si.getsValue().equals(si1.getsValue())){
						isHas=true;
						break;
					}
				}
				if(isHas){
					continue;
				}else{
					mList.add(si);
				}
			}
		}else{
			// With an empty mList everything is copied, including repeats within the incoming
			// list.
			mList.addAll(list);
		}
		
		notifyDataSetChanged();
		
	}
	
	private static class ViewHolder{
	
		TextView tv_name;
		
		ImageView iv_remove;
		
	}
}
