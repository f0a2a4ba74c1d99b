/*
 * Base adapter that reports no rows and gives subclasses two helpers: one writes a formatted value
 * or blank text into a TextView, and the other lazily builds image-loader display options.
 */
package com.quavovo.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.quavovo.activity.R;
import com.quavovo.util.FileSizeFormatter;

public class BaseListAdapter extends BaseAdapter 
{
	private DisplayImageOptions options = null;
	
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
		if(datetime != -1L)
		{
			// A value of -1 means no date and clears the text, so a recycled row shows no stale
			// value. Any other value goes to FileSizeFormatter.formatSize with 100.
			tv.setText(FileSizeFormatter.formatSize(datetime, 100));
		}
		else
		{
			tv.setText("");
		}		
	}
	
	protected DisplayImageOptions getDisplayOptions()
	{
		if(options == null)
		{
			synchronized (BaseListAdapter.class) 
			{
				if(options == null)
				{
					// Built on the first call and then reused. The same business_ic drawable
					// stands in while loading, for an empty URI and on failure. Images are cached
					// in memory and on disk and decoded as RGB_565.
					options = new Builder().showImageOnLoading(R.drawable.business_ic)
							.showImageForEmptyUri(R.drawable.business_ic)
							.showImageOnFail(R.drawable.business_ic)
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new SimpleBitmapDisplayer())
							.build();
				}
			}
		}
		return options;
	}
}
