package com.quavovo.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.d.a.b.c.c_2;
import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.quavovo.activity.R;
import com.quavovo.util.FileSizeFormatter;

/**
 * Empty defaults; subclasses supply the data and the views.
 */
public class BaseListAdapter extends BaseAdapter 
{
	private d_2 options = null;
	
	@Override
	public int getCount() 
	{
		return 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		return null;
	}
	
	protected void setDateText(long datetime, TextView tv)
	{
		// -1 means no value and shows empty text.
		if(datetime != -1L)
		{
			tv.setText(FileSizeFormatter.formatSize(datetime, 100));
		}
		else
		{
			tv.setText("");
		}		
	}
	
	protected d_2 getDisplayOptions()
	{
		// Built once per adapter under a class-wide lock; the second null check stops two threads
		// from both building it.
		if(options == null)
		{
			synchronized (BaseListAdapter.class) 
			{
				if(options == null)
				{
					options = new e_2().showImageOnLoading(R.drawable.business_ic)
							.showImageForEmptyUri(R.drawable.business_ic)
							.showImageOnFail(R.drawable.business_ic)
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new c_2())
							.build();
				}
			}
		}
		return options;
	}
}
