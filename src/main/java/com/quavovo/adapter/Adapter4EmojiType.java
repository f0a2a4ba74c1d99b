/*
 * Shows the five emoji category tabs as a list of icons, one row per entry of nameArray. The row
 * at mPressedId gets the focused background and the pressed icon. Callers move the highlight with
 * setWitchPressed, and getView reads that index each time a row is drawn.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.util.EmoticonUtil;

public class Adapter4EmojiType extends BaseAdapter{

	private LayoutInflater inflater = null;
	private Context mContext;

	public final String[] nameArray = {
		"emoticons",	
		"dingbats",
		"enclosed characters",
		"transport and map symbols",
		"uncategorized"
    };
	
	/** 现在是tab几*/
	private int mPressedId = 0;
		
	public Adapter4EmojiType(Context context) {
		super();
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	
	public int getCount() {
		return nameArray.length;
	}

	public String getItem(int position) {
		return nameArray[position];
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only stores the index. The highlight changes when the list next asks for its rows, for
	 * example after notifyDataSetChanged.
	 */
	public void setWitchPressed(int position){
		mPressedId = position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder4Emoji viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder4Emoji();
			convertView = inflater.inflate(R.layout.emoticon_type_item, null);

			viewHolder.icon = (ImageView) convertView.findViewById(R.id.package_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder4Emoji) convertView.getTag();
		}
		// Both icon arrays are read at the row position, so each needs an entry for all five
		// positions that getCount reports.
		if (position == mPressedId) {
			convertView.setBackgroundResource(R.drawable.emotionstore_emo_bg_foucs);
			viewHolder.icon.setImageResource(EmoticonUtil.emojiTypeIconPressedArray[position]);
		} else {
			convertView.setBackgroundResource(R.drawable.emotionstore_emo_bg);
			viewHolder.icon.setImageResource(EmoticonUtil.emojiTypeIconArray[position]);
		}

		return convertView;

	}
	
	class ViewHolder4Emoji
	{
		public ImageView icon;
		public TextView name;
	}
	
}
