/*
 * Grid adapter that shows one icon per map entry. Each map carries a drawable id and a package
 * name, and getView loads that drawable from the package's resources through EmoticonUtil. Cells
 * are recycled through a LogoHolder stored as the view tag.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavovo.activity.R;
import com.cyretro.util.EmoticonUtil;

import java.util.List;
import java.util.Map;

public class EmoticonAdapter extends BaseAdapter {
	private List<Map<String, Object>> items;
	private Context context;

	public EmoticonAdapter(List<Map<String, Object>> items,
			Context context) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not guard against a null list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogoHolder holder = null;
		if (convertView == null) {
			holder = new LogoHolder(this);
			convertView = View.inflate(context, R.layout.emoticon_gridview_item,
					null);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.gridview_item_image);
			convertView.setTag(holder);
		} else {
			holder = (LogoHolder) convertView.getTag();
		}
		Map<String, Object> map = items.get(position);
		// The id is read under EmoticonUtil.imageType and the package under
		// EmoticonUtil.packageNameKey. Both keys must match what the map builder used.
		Integer imageId = (Integer) map.get(EmoticonUtil.imageType);// 获取图标Id
		String packageName = (String)map.get(EmoticonUtil.packageNameKey);
		// With no id, a recycled cell keeps whatever image it showed before.
		if (imageId != null) {
			Drawable drawable = EmoticonUtil.createContextForPackage(context, packageName).getResources().getDrawable(imageId);
			holder.logoView.setImageDrawable(drawable);
		}
		return convertView;
	}
	

}
