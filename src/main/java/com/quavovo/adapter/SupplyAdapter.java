/*
 * Binds MessageItem posts to rows showing an avatar, a name, a type line, a description, a time
 * and a horizontal strip of thumbnails. Labels and the thumbnail size are read once in the
 * constructor, and setItems and appendItems copy items into the adapter's own list. getView fills
 * a cached SupplyHolder, setTypeText composes the type line and bindImages rebuilds the strip
 * through addImageViews. Each thumbnail's SupplyImageClickListener calls back into openGallery
 * with its index.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.GestureGalleryActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.MessageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 微供求adater
 * 
 */
public class SupplyAdapter extends BaseListAdapter {

	private Context context;

	// 微供求列表
	private List<MessageItem> items = new ArrayList<MessageItem>();

	// 缩略图尺寸
	private int imageSize = 0;

	private String publishedLabel = "";// 发布

	private String serviceLabel = "";// 服务

	private String productLabel = "";// 产品

	private String supplyLabel = "";// 供

	private String demandLabel = "";// 求

	public SupplyAdapter(Context cxt) {
		context = cxt;
		// Pixel size used as both width and height of every thumbnail in addImageViews.
		imageSize = context.getResources().getDimensionPixelOffset(
				R.dimen.supply_image_width);

		publishedLabel = context
				.getString(R.string.t_businessactivity_published);
		serviceLabel = context.getString(R.string.t_business_service);
		productLabel = context.getString(R.string.t_business_product);
		supplyLabel = context.getString(R.string.t_business_supply);
		demandLabel = context.getString(R.string.t_business_demand);
	}

	/**
	 * Replaces the contents; with a null list only the clear happens.
	 */
	public void setItems(List<MessageItem> items) {
		this.items.clear();
		appendItems(items);
	}

	public void appendItems(List<MessageItem> items) {
		if (items != null) {
			// Items are copied into the adapter's own list, so later changes to the caller's list
			// don't show up.
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null && position >= 0 && position < getCount() ? items
				.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SupplyHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_supply_item, parent, false);
			holder = new SupplyHolder();
			holder.profileIcon = (ImageView) convertView
					.findViewById(R.id.profile_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_tv);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_tv);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.type_tv);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.imageLayout = (LinearLayout) convertView
					.findViewById(R.id.image_layout);
			holder.horizontalScroll = (HorizontalScrollView) convertView
					.findViewById(R.id.horizontal_layout);
			convertView.setTag(holder);
		} else {
			holder = (SupplyHolder) convertView.getTag();
		}
		// Fields are mapped as the code has them: the avatar from content and tag, the name from
		// imageUrl, the type from priority and state, and the description from summary.
		MessageItem item = (MessageItem) getItem(position);
		// 联系人头像
		QuavovoApplication.melmerixClient.displayPhoto(item.content, item.tag,
				holder.profileIcon);
		// 姓名
		holder.nameView.setText(item.imageUrl);
		// 类别
		setTypeText(item.priority, item.state, holder.typeView);
		// 标题->描述
		holder.titleView.setText(item.summary);
		// 发布时间
		setDateText(item.sendTime, holder.timeView);
		// 服务or产品图片
		bindImages(item, holder);
		return convertView;
	}

	/**
	 * Always starts with the published label, then adds product or service for priority 0 or 1 and
	 * supply or demand for state 0 or 1. Priority 1 with state 0 gives published, service, supply
	 * in that order, and unknown values add nothing.
	 */
	private void setTypeText(int priority, int state, TextView textView) {
		StringBuilder builder = new StringBuilder();
		builder.append(publishedLabel);
		switch (priority) {
		case 0:
			builder.append(productLabel);
			break;
		case 1:
			builder.append(serviceLabel);
			break;
		}
		switch (state) {
		case 0:
			builder.append(supplyLabel);
			break;
		case 1:
			builder.append(demandLabel);
			break;
		}
		if (!TextUtils.isEmpty(builder.toString())) {
			textView.setText(builder.toString());
		} else {
			textView.setText("");
		}
	}

	private void bindImages(MessageItem item, SupplyHolder holder) {
		List<String> urls = item.readers;
		// readers is preferred; receivers is the fallback when readers is null or empty.
		if (urls == null || urls.size() <= 0) {
			urls = item.receivers;
		}
		if(urls != null && urls.size() > 0) {
			holder.horizontalScroll.setVisibility(View.VISIBLE);
			holder.imageLayout.setVisibility(View.VISIBLE);
			// Recycled rows still hold the previous item's thumbnails, so they are removed before
			// new ones are added.
			holder.imageLayout.removeAllViews();
			// Thumbnails show urls, but taps open the gallery over receivers at the tapped index.
			addImageViews(urls,item.receivers,holder.imageLayout);
		}
		else
		{
			// With no images at all, the strip is hidden so the row collapses.
			holder.horizontalScroll.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
		}
	}
	
	private void addImageViews(List<String> urls, List<String> receivers, LinearLayout imageLayout) {
		int max = urls.size();
		for (int i = 0; i < max; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					imageSize, imageSize);
			// Each thumbnail is imageSize square with a 15 px gap on its right.
			params.setMargins(0, 0, 15, 0);
			imageView.setLayoutParams(params);
			// SupplyImageClickListener reads this index tag to tell the gallery where to start.
			imageView.setTag(i);
			imageView.setOnClickListener(new SupplyImageClickListener(this, receivers,imageView));

			// Loading is handed to the shared Universal Image Loader instance with
			// getDisplayOptions().
			ImageLoader.getInstance().displayImage(
					urls.get(i), imageView,getDisplayOptions());
			
			imageLayout.addView(imageView,i);
		}
	}

	/**
	 * Requires the context to be a BaseActivity; passes the list under "list" and the start index
	 * under "position".
	 */
	protected void openGallery(List<String> urls, int index) {
		Intent intent = new Intent(context, GestureGalleryActivity.class);
		intent.putExtra("list", (Serializable) urls);
		intent.putExtra("position", index);
		((BaseActivity) context).startActivity(intent);
	}

}
