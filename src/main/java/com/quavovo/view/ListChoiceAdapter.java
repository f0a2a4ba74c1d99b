/*
 * An ArrayAdapter over the dialog items that marks a row checked in the list view each time that
 * row is fetched and its checkedItems entry is true.
 */
package com.quavovo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class ListChoiceAdapter extends ArrayAdapter<CharSequence>{
	final AlertParams builder;
	private final CustomAlertController.RecycleListView listView;
	
	ListChoiceAdapter(AlertParams alertParams,Context context,int resource,int textViewResourceId,CharSequence[] objects,CustomAlertController.RecycleListView listView) {
		super(context, resource, textViewResourceId, objects);
		this.builder = alertParams;
		this.listView = listView;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View view = super.getView(position, convertView, parent);
	    // checkedItems must be at least as long as the items array; a null array leaves the rows'
	    // checked state untouched.
	    if (builder.checkedItems != null && builder.checkedItems[position]) {
	        listView.setItemChecked(position, true);
	     }
	   return view;
	  }
}
