/*
 * Lists RequestOptions entries as text rows, each showing the URL followed by its retry count in
 * parentheses. Only the first row is flush; later rows are indented. The row whose name equals the
 * selected item's name is coloured blue, and the others black.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.RequestOptions;

import java.util.List;

public class FoldListAdapter extends BaseAdapter
{

	/**
	 * Null until setItems is called, and getCount treats null as empty. The caller's list is held
	 * by reference.
	 */
	private List<RequestOptions> items;
    
	/**
	 * Matched to rows by getName() equality, not by identity. Setting it does not redraw, so the
	 * highlight appears on the next refresh.
	 */
	private RequestOptions selectedItem;
	
	private Context context = null;
	
	public FoldListAdapter(Context context)
	{
		this.context = context;
	}
	
    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Inflates a row and tags it with a FoldItemViewHolder only when no recycled row is given;
     * otherwise it reads the holder back from the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FoldItemViewHolder itemHolder = null;

        if (convertView == null)
        {
        	itemHolder = new FoldItemViewHolder();

            convertView = View.inflate(context, R.layout.view_fold_list_item, null);

            itemHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            
            convertView.setTag(itemHolder);
        }
        else
        {
        	itemHolder = (FoldItemViewHolder) convertView.getTag();
        }

        RequestOptions item = (RequestOptions) getItem(position);
        
        // For example, URL "a/b" with retry count 2 gives "a/b(2)".
        final String path = item.getUrl() + "(" + item.getRetryCount() + ")";
        
    	// Rows after position 0 get three leading spaces.
    	if(position != 0)
    	{
    		itemHolder.nameView.setText("   " + path);
    	}
    	else
    	{
    		itemHolder.nameView.setText(path);
    	}
    	
    	
    	// equals is called on item.getName(), so every listed item needs a non-null name while a
    	// selection is set.
    	if(selectedItem != null && item.getName().equals(selectedItem.getName()))
    	{
    		itemHolder.nameView.setTextColor(context.getResources().getColor(R.color.textblue));
    	}
    	else
    	{
    		itemHolder.nameView.setTextColor(context.getResources().getColor(R.color.textblack));
    	}

        return convertView;
    }
    
    /**
     * Only stores the reference; call notifyDataSetChanged or setItems to recolour the rows.
     */
    public void setSelectedItem(RequestOptions selected)
    {
    	
    	this.selectedItem = selected;
    	
    }
    
    /**
     * Replaces the list reference and redraws at once.
     */
    public void setItems(List<RequestOptions> items)
	{
		this.items = items;
		
		this.notifyDataSetChanged();
	}
}
