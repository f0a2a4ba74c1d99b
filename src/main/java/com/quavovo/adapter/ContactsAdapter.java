/*
 * Shows contacts as checkable rows grouped under the upper-cased first letter of getsPYName, and
 * implements SectionIndexer so a letter index can jump to a group. checkedState is a Boolean list
 * parallel to mList: setList rebuilds it all false, checkbox changes write into it through
 * checkItem, and getCheckedList reads it back in row order. Headers only group rows together when
 * the list given to setList is ordered by that letter.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.entity.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer{

	private List<ChoiceItem> mList;
	/**
	 * One flag per row, index-aligned with mList; it is sized only in setList, so mList must not
	 * change length without another setList.
	 */
	private List<Boolean> checkedState=new ArrayList<Boolean>();

	private Context mContext;
	
	
	public ContactsAdapter(Context context) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_contacts_check, null);
			mHolder=new ViewHolder();
			
			mHolder.mTitleLayout=(LinearLayout)convertView.findViewById(R.id.title_layout);
			mHolder.mFirst=(TextView)convertView.findViewById(R.id.first_char);
			mHolder.mPersonName=(TextView)convertView.findViewById(R.id.name_tv);
			mHolder.mContacts=(TextView)convertView.findViewById(R.id.contacts_tv);
			mHolder.mChoice=(CheckBox)convertView.findViewById(R.id.choice_cb);
			
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		
		ChoiceItem choiceItem=mList.get(position);
		// Requires a non-empty getsPYName on every row; an empty one throws here.
		char fChar = Character.toUpperCase(choiceItem.getsPYName().charAt(0));

		// A header shows on the first row and wherever the initial differs from the row above.
		// Example: initials A, B, B give headers on rows 0 and 1 and none on row 2.
		if (position == 0) {
			mHolder.mTitleLayout.setVisibility(View.VISIBLE);
			mHolder.mFirst.setText(String.valueOf(fChar));
		} else {
			char lChar =  Character.toUpperCase(mList
					.get(position - 1).getsPYName().charAt(0));
			if (lChar != fChar) {
				mHolder.mFirst.setText(String.valueOf(fChar));
				mHolder.mTitleLayout.setVisibility(View.VISIBLE);
			} else {
				mHolder.mTitleLayout.setVisibility(View.GONE);
			}
		}
		
		if (!TextUtils.isEmpty(choiceItem.getsName())) {
			mHolder.mPersonName.setText(choiceItem.getsName());
		} else {
			mHolder.mPersonName.setText("");
		}
		
		if (!TextUtils.isEmpty(choiceItem.getsPaid())) {
			mHolder.mContacts.setText(choiceItem.getsPaid());
		} else {
			mHolder.mContacts.setText("");
		}
		
		
		// The new listener is attached before setChecked, so setChecked on a recycled box reaches
		// this row's listener with the value already stored, which checkItem ignores; in the other
		// order the old listener would write this row's state onto the previous row.
		mHolder.mChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkItem(position, isChecked);
			}
		});
		
		mHolder.mChoice.setChecked(checkedState.get(position));
		

		return convertView;
	}

	public void setList(List<ChoiceItem> list) {
		mList = list;
		
		// list must be non-null, since initCheck reads its size.
		initCheck(false);
		
		notifyDataSetChanged();
	}
	
	private void initCheck(boolean checked){
		checkedState.clear();
		for(int i=0;i<mList.size();i++){
			checkedState.add(checked);
		}
	}
	
	/**
	 * Toggles the stored flag for the row at position.
	 */
	public void checkItem(int position){
		if(checkedState.get(position)){
			checkItem(position,false);
		}else{
			checkItem(position,true);
		}
		// The two-argument call has already refreshed, so this repeats the notification.
		notifyDataSetChanged();
	}
	
	public void checkItem(int position,boolean checked){
		// Stores and refreshes only on a real change, which keeps the setChecked call in getView
		// from triggering another rebind.
		if(checkedState.get(position)!=checked){
			checkedState.set(position, checked);
			notifyDataSetChanged();
		}
	}
	
	public List<ChoiceItem> getCheckedList(){
		List<ChoiceItem> list=new ArrayList<ChoiceItem>();
		
		// Walks checkedState rather than mList, so the result follows row order.
		for(int i=0;i<checkedState.size();i++){
			if(checkedState.get(i)){
				list.add(mList.get(i));
			}
		}
		
		return list;
	}
	
	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// section is compared as a char code: '#' maps to row 0, any other value to the first row
		// whose upper-cased initial equals it, skipping rows with an empty name; -1 means no row
		// has that letter.
		if (section == '#') {
			return 0;
		} else {
			for (int i = 0; i < mList.size(); i++) {
				if (!TextUtils.isEmpty(mList.get(i).getsPYName())) {
					char c = Character.toUpperCase(mList.get(i).getsPYName().charAt(0));
					if (c == section)
						return i;
				}
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the initial's char code as the section, the same form getPositionForSection
		// accepts.
		return Character.toUpperCase(mList.get(position).getsPYName().charAt(0));
	}
	static class ViewHolder{
		LinearLayout mTitleLayout;
		TextView mFirst;
		TextView mPersonName;
		TextView mContacts;
		CheckBox mChoice;
	}
}
