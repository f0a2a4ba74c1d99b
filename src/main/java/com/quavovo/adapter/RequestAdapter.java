/*
 * Shows card requests in a sectioned list built on SectionListAdapter, whose shared items list
 * mixes section header entries with CardDetail rows. setRequests replaces the items, and
 * removeItem deletes one row. removeItem also drops the row's header when that header would be
 * left with no rows. The class supplies separate create and bind steps for normal rows and for
 * header rows. Each create step inflates a layout and caches a holder in the view tag, and each
 * bind step reads the item at that position into the holder.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.R;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ExtendedItem;
import com.quavovo.util.StringUtils;

import java.util.List;

public class RequestAdapter extends SectionListAdapter
{
	private Context context;

	private boolean showAttribute = false;// 是否显示属性项

	private boolean showSource = false;// 是否显示名片来源

	public RequestAdapter(Context context)
	{
		this.context = context;
	}

	public void setRequests(List<CardDetail> requests)
	{
		// Always clears first, so passing null or an empty list leaves the adapter empty.
		items.clear();
		if(requests != null && requests.size() > 0)
		{
			items.addAll(requests);
		}
		notifyDataSetChanged();
	}

	public void removeItem(int position)
	{
		// 首先删除名片行
		if(getCount() > 0)
		{
			if(getCount() > position)
			{
				int before = position - 1;
				int next = position + 1;
				// Worked case: for [Header A, card1, Header B, card2], removing position 1 finds a
				// header before it and a header after it. Header A is removed, position moves to
				// 0, and card1 is removed, leaving [Header B, card2]. The same happens when the
				// row is the last item, because then next equals the count.
				if(before >= 0)
				{
					// 如果有前项
					// 1.没有后项；2.有后项并且后项是标题项
					if(isSectionRow(before) && (getCount() == next || (getCount() > next && isSectionRow(next))))
					{
						items.remove(before);// 连同标题项移除
						position = before;
					}
				}
				items.remove(position);
			}
		}
		notifyDataSetChanged();
	}

	public void setShowAttribute(boolean showAttribute)
	{
		this.showAttribute = showAttribute;
	}

	@Override
	public int getViewTypeCount()
	{
		// Two view types, one for cards and one for section headers, so recycled views stay within
		// their kind.
		return 2;
	}

	@Override
	public View createNormalView(int position, View convertView, ViewGroup parent)
	{
		RequestHolder holder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.view_request_item, null);
			holder = new RequestHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
			holder.personNameView = (TextView) convertView.findViewById(R.id.person_name_tv);
			holder.orgNameView = (TextView) convertView.findViewById(R.id.org_name_tv);
			holder.lastRow = (LinearLayout) convertView.findViewById(R.id.last_ll);
			holder.attrView = (TextView) convertView.findViewById(R.id.attr_tv);
			holder.sourceIcon = (ImageView) convertView.findViewById(R.id.source_iv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RequestHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	public void bindNormalView(int position, View convertView)
	{
		CardDetail curItem = (CardDetail) getItem(position);
		// Only card rows are bound. It reads the holder that createNormalView stored in the tag,
		// so create must run on a view before bind.
		if(curItem != null)
		{
			RequestHolder holder = (RequestHolder) convertView.getTag();
			if(!TextUtils.isEmpty(curItem.getFormattedSortKey()))
			{
				String desc = PhoneValidator.validate(curItem.getFormattedSortKey());
				holder.personNameView.setText(desc);
			}
			else
			{
				holder.personNameView.setText("");
			}
			if(!TextUtils.isEmpty(curItem.getPrimaryName()))
			{
				holder.orgNameView.setText(curItem.getPrimaryName());
			}
			else
			{
				holder.orgNameView.setText("");
			}
			String attr = StringUtils.format(curItem.getFontSize());
			holder.attrView.setText(attr);
			// 更新最后一项维度状态
			if(showAttribute)
			{
				holder.attrView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.attrView.setVisibility(View.GONE);
			}
			if(showSource)
			{
				holder.sourceIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.sourceIcon.setVisibility(View.GONE);
			}
			// The bottom row is hidden only when both the attribute text and the source icon are
			// hidden.
			holder.lastRow.setVisibility(holder.attrView.getVisibility() == View.GONE && holder.sourceIcon.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public View createSectionView(int position, View convertView, ViewGroup parent)
	{
		HeaderHolder holder = null;
		if(convertView == null)
		{
			holder = new HeaderHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_excard_header, null);
			holder.letterView = (TextView) convertView.findViewById(R.id.header_letter);
			convertView.setTag(holder);
		}
		else
		{
			holder = (HeaderHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	public void bindSectionView(int position, View convertView)
	{
		// Header rows show the entry's subtitle as the section label.
		ExtendedItem item = (ExtendedItem) getItem(position);
		if(item != null)
		{
			HeaderHolder holder = (HeaderHolder) convertView.getTag();
			holder.letterView.setText(item.subtitle);
		}
	}

}
