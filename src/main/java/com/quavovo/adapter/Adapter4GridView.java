/*
 * Fills a grid of emoticon cells from a list of maps, each holding a drawable id and the name of
 * the package whose resources own that id. getView turns the package name into a Context through
 * EmoticonUtil and loads the drawable from that Context's resources, so ids that belong to another
 * package can still be shown.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavovo.activity.R;
import com.quavovo.util.EmoticonUtil;

import java.util.List;
import java.util.Map;

public class Adapter4GridView extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<Map<String, Object>> data;
	private Context mContext;

	public Adapter4GridView(List<Map<String, Object>> listItems, Context context) {
		super();
		data = listItems;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Returns the same list the adapter reads, so changes made to it show once the adapter is told
	 * its data changed.
	 */
	public List<Map<String, Object>> getAdapterData() {
		return data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = data.get(position);
		Integer drawableId = (Integer) map.get(EmoticonUtil.TAG4IMG);
		String packagename = (String) map.get(EmoticonUtil.TAG4PACKAGE);
		ViewHolder4Grid viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder4Grid();
			convertView = inflater.inflate(R.layout.emoticon_gridview_item, null);
			viewHolder.expression = (ImageView) convertView.findViewById(R.id.gridview_item_image);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder4Grid) convertView.getTag();
		}
		Context context;
		context = EmoticonUtil.getContextByPackageName(mContext, packagename);
		// When the id is missing, a reused cell keeps the drawable it showed for its earlier row.
		if (drawableId != null) {// 设置表情的话，若果不是表情被删除不用做任何处理
			Drawable drawable = context.getResources().getDrawable(drawableId);
			viewHolder.expression.setBackgroundDrawable(drawable);
		}

		return convertView;

	}

	class ViewHolder4Grid {
		public ImageView expression;
	}
}
