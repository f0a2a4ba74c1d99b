/*
 * Backs a list of chosen ChoiceItem rows, each showing a name, paid text and a remove icon. Items
 * are keyed by getsValue: addItem and addList skip values already held and put new entries ahead
 * of the current ones. Each add or remove path, except an addItem that finds a duplicate, calls
 * the optional OnItemChangeListener and then notifyDataSetChanged. iPosition holds the row last
 * removed through the icon, or whatever setPosition stored.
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

public class ChoiceContactsAdapter extends BaseAdapter{
	
	
	/**
	 * Optional; every mutating method checks it for null before calling OnChange.
	 */
	private com.quavovo.adapter.ChoiceContactsAdapter.OnItemChangeListener mChangeListener;
	
	private List<ChoiceItem> mList=new ArrayList<ChoiceItem>();

	private Context mContext;
	
	/**
	 * Starts at -1, which is not a valid index, so removeCheckedItem needs a remove click or
	 * setPosition to have run first.
	 */
	private int iPosition=-1;
	
	public ChoiceContactsAdapter(Context context){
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
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_send_item, null);
			mHolder=new ViewHolder();
			
			mHolder.tv_name=(TextView)convertView.findViewById(R.id.send_item_name);
			mHolder.tv_paid=(TextView)convertView.findViewById(R.id.send_item_paid);
			mHolder.iv_remove=(ImageView)convertView.findViewById(R.id.send_item_remove);
			
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		
		ChoiceItem sendItem=mList.get(position);
		
		if(!TextUtils.isEmpty(sendItem.getsName())){
			mHolder.tv_name.setText(sendItem.getsName());
		}else{
			mHolder.tv_name.setText("");
		}
		
		if(!TextUtils.isEmpty(sendItem.getsPaid())){
			mHolder.tv_paid.setText(sendItem.getsPaid());
		}else{
			mHolder.tv_paid.setText("");
		}
		
		// Set again on every bind because recycled views still carry the previous row's listener;
		// the captured position is the one this bind used.
		mHolder.iv_remove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iPosition=position;
				removeItem(iPosition);
			}
		});
	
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
				// Matching is by getsValue only, so items with equal values but different names
				// count as duplicates; a duplicate returns early with no listener call and no
				// refresh.
				if(item.getsValue().equals(sendItem.getsValue())){
					return;
				}
			}
		}
		
		// Builds new-item-first order in a temporary list, then refills mList so the same list
		// object returned by getList stays in place; e.g. [A,B] plus C becomes [C,A,B].
		ArrayList<ChoiceItem> list=new ArrayList<ChoiceItem>();
		list.add(sendItem);
		list.addAll(mList);
		
		mList.clear();
		mList.addAll(list);
		list.clear();
		
		if(mChangeListener!=null){
			mChangeListener.OnChange();
		}
		
		notifyDataSetChanged();
	}
	
	public void removeItem(ChoiceItem si){
		// Uses List.remove(Object), so removal depends on ChoiceItem equality; if nothing matches,
		// the list is unchanged but the listener and refresh still run.
		mList.remove(si);
		
		if(mChangeListener!=null){
			mChangeListener.OnChange();
		}
		
		notifyDataSetChanged();
	}

	public void removeItem(int position){
		// An int argument selects this index overload; an index outside the list throws before the
		// listener runs.
		mList.remove(position);
		
		if(mChangeListener!=null){
			mChangeListener.OnChange();
		}
		
		notifyDataSetChanged();
	}
	
	public void removeCheckedItem(){
		
		mList.remove(iPosition);
		
		if(mChangeListener!=null){
			mChangeListener.OnChange();
		}
		
		notifyDataSetChanged();
	}
	
	public void addList(List<ChoiceItem> list){
	
		if(mList.size()>0){
			
			// Walks the incoming list backwards so removing index i does not shift entries still
			// to be checked, and edits the caller's list in place. Example: mList [A,B], list
			// [C,A,D]: D kept, A removed, C kept, giving list [C,D] and then mList [C,D,A,B].
			for(int i=list.size()-1;i>=0;i--){
				ChoiceItem si=list.get(i);
				
				for(int j=0;j<mList.size();j++){
					ChoiceItem si1=mList.get(j);
					if(si.getsValue().equals(si1.getsValue())){
						list.remove(i);
						break;
					}
				}
			}
		
			if(list.size()>0){
				list.addAll(mList);
				mList.clear();
				mList.addAll(list);
			}
		}else{
			// With nothing held yet, the incoming list is copied with no duplicate check, even
			// among its own entries.
			mList.addAll(list);
		}
		
		// Runs even when every incoming item was a duplicate and nothing was added.
		if(mChangeListener!=null){
			mChangeListener.OnChange();
		}
		
		notifyDataSetChanged();
		
	}
	
	
	public void setOnItemChangeListener(com.quavovo.adapter.ChoiceContactsAdapter.OnItemChangeListener onItemChangeListener) {
		this.mChangeListener = onItemChangeListener;
	}

	public interface OnItemChangeListener{

		public void OnChange();
	}
	
	private static class ViewHolder{
	
		TextView tv_name;
		
		TextView tv_paid;
		
		ImageView iv_remove;
		
	}
}
