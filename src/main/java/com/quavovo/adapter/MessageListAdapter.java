/*
 * Shows the conversation list, mixing a header row, fixed system-style entries and chat rows, with
 * each entry a ChatMessage. getItemViewType maps an item's itemType to one of six view types, and
 * getView inflates or reuses the matching layout. System-style rows get a fixed icon and title.
 * Chat rows get name, logo, unread badge, time and a preview of a record read from the database.
 * setItems, removeItem and moveToTop change the list and refresh it; only the first two also
 * notify the OnDataChangedListener.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.ChatMessage;
import com.quavovo.model.ExtendedItem;
import com.quavovo.model.OrgRelation;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.view.LogoImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends ContactListAdapter {	
	private List<ChatMessage> messages;	
	private Context context;
	private OnDataChangedListener listener;
	/**
	 * These view type ids are not the itemType codes: itemType 3 maps to ITEM_TYPE_ACTIVITY (4),
	 * and itemType 4 maps to ITEM_TYPE_TRADE (3).
	 */
	private static final int ITEM_TYPE_SYSTEM=0;
	private static final int ITEM_TYPE_HEADER=1;
	private static final int ITEM_TYPE_CHAT=2;	
	private static final int ITEM_TYPE_TRADE=3;
	private static final int ITEM_TYPE_ACTIVITY=4;
	private static final int ITEM_TYPE_COMPANY=5;
	/**
	 * Returned by getViewTypeCount, so every id above must stay below 6; the list recycles views
	 * only within one type.
	 */
	private static final int ITEM_TYPE_COUNT=6;	
	public MessageListAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position gives null, which getItemViewType treats as a system row.
		if (messages == null || position < 0 || position >= getCount())
			return null;
		return messages.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// The item is cast to ExtendedItem to read itemType. A null item, or any unlisted itemType
		// including 0, yields ITEM_TYPE_SYSTEM.
		ExtendedItem ei = (ExtendedItem) getItem(position);
		int t = ITEM_TYPE_SYSTEM;
		if (ei != null) {
			switch (ei.itemType) {
			case 1:
				t = ITEM_TYPE_HEADER;
				break;
			case 2:
				t = ITEM_TYPE_CHAT;
				break;
			case 3:
				t = ITEM_TYPE_ACTIVITY;
				break;
			case 4:
				t = ITEM_TYPE_TRADE;
				break;
			case 5:
				t = ITEM_TYPE_COMPANY;
				break;
				default:
					break;
			}
		}
		return t;
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each case passes convertView to the builder for the same type. Because recycling stays
		// within a type, a reused view's tag is always the matching holder.
		switch (getItemViewType(position)) {
		case ITEM_TYPE_SYSTEM:			
			convertView=getSystemView(position, convertView, parent,ITEM_TYPE_SYSTEM);
			break;
		case ITEM_TYPE_HEADER:			
			convertView = createHeaderView(position, convertView, parent);
			break;
		case ITEM_TYPE_TRADE:
			convertView=getSystemView(position, convertView, parent,ITEM_TYPE_TRADE);
			break;
		case ITEM_TYPE_ACTIVITY:
			convertView=getSystemView(position, convertView, parent,ITEM_TYPE_ACTIVITY);
			break;
		case ITEM_TYPE_COMPANY:
			convertView=getSystemView(position, convertView, parent,ITEM_TYPE_COMPANY);
			break;
		case ITEM_TYPE_CHAT:			
			convertView = getMessageView(position, convertView, parent);
			break;
		}
		return convertView;
	}

	/**
	 *	生成系统消息的View 
	 */
	private View getSystemView(int position, View convertView, ViewGroup parent,int style) {
		// The four system-style types share one layout and differ only in the icon and title set
		// by bindSystemItem.
		View v=createSupplyView(position, convertView, parent);
		bindSystemItem(position, v,style);
		return v;
	}
	
	private View getMessageView(int position, View convertView, ViewGroup parent) {
		View v = createMessageView(position, convertView, parent);
		bindMessageItem(position, v);
		return v;
	}

	private void bindMessageItem(int position, View view) {
		ChatMessage item = (ChatMessage) getItem(position);
		if (item == null)
			return;
		MessageViewHolder mvh = (MessageViewHolder) view.getTag();
		// Any direction other than 100 is bound as a one-to-one chat.
		switch (item.direction) {
		// 群组会话
		case 100:
			bindGroup(item, mvh);
			break;
		default:
			bindChat(item, mvh);
			break;
		}
		// readState is shown as the unread count, e.g. 3 shows a badge reading 3; zero or below
		// hides the badge.
		if (item.readState > 0) {
			mvh.badgeText.setVisibility(View.VISIBLE);
			mvh.badgeText.setText("" + item.readState);
		} else {
			mvh.badgeText.setVisibility(View.GONE);
		}
		setDateText(item.sendTime, mvh.timeText);
		// sendStatus 1 gets the top-item selector background. Both branches set a background
		// because the row may be recycled.
		if(item.sendStatus==1){
			view.setBackgroundResource(R.drawable.selector_listview_item_top);
		}
		else {
			view.setBackgroundResource(R.drawable.selector_listview_item);
		}
		
		// A row directly below the header hides its divider; every other chat row shows it.
		if (position-1 >= 0
				&& (getItemViewType(position-1) == ITEM_TYPE_HEADER)) {
			mvh.divider.setVisibility(View.GONE);
		} else {
			mvh.divider.setVisibility(View.VISIBLE);
		}
	}

	private void bindChat(ChatMessage item, MessageViewHolder mvh) {
		//显示好友名称
		if(!TextUtils.isEmpty(item.getDisplayName())){
			mvh.nameText.setText(item.getDisplayName());
		}
		else {
			mvh.nameText.setText("");
		}
		// The logo URL is the preference value stored under the sender's id, and it is passed to
		// loadLogo with that id and the logo's image view.
		String url=DataHelper.getPrefValue(item.fromId);
		QuavovoApplication.melmerixClient.loadLogo(url, item.fromId, mvh.logo.getIv_logo());
		// Only the first returned record feeds the preview; when none is found, the preview text
		// is cleared.
		ArrayList<CardData> cds = QuavovoApplication.getDatabase()
				.queryChatRecords(item.fromId, 0, 1, false, "");	
		if (cds != null && cds.size() > 0) {
			CardData cd = cds.get(0);
			bindPreview(cd, 0, mvh.contentText);
		} else {
			bindPreview(null, 0, mvh.contentText);
		}
	}

	private void bindGroup(ChatMessage item, MessageViewHolder mvh) {
		// A cached logo takes priority; the fallback icons are chosen by retryState only when no
		// bitmap is cached.
		Bitmap bmp=QuavovoApplication.melmerixClient.getCachedLogo("", item.fromId);
		if(bmp!=null){
			mvh.logo.setLogo(bmp);
		}
		else {
			// The leader branch and the last branch overwrite the item's name: the leader from the
			// stored group profile, and the rest from OrgRelation.getLabel. The personal and
			// department branches keep the existing name, and nameText below shows whichever name
			// results.
			if(OrgRelation.isPersonal(item.retryState)){
				mvh.logo.setLogo(R.drawable.ic_group_head);
			}
			else if(OrgRelation.isDepartment(item.retryState)){
				mvh.logo.setLogo(R.drawable.ic_group);
			}
			else if(OrgRelation.isLeader(item.retryState)){
				item.name=QuavovoApplication.getDatabase().getGroupProfile(item.fromId).name;
				mvh.logo.setLogo(R.drawable.ic_groupauto);
			}
			else {
				mvh.logo.setLogo(R.drawable.ic_groupauto);
				item.name=OrgRelation.getLabel(item.retryState);
			}
		}
		mvh.nameText.setText(item.name);
		ArrayList<CardData> cds = QuavovoApplication.getDatabase()
				.queryChatRecords(item.fromId, 0, 1, false, "");
		if (cds != null && cds.size() > 0) {
			CardData cd = cds.get(0);
			bindPreview(cd, 100, mvh.contentText);
		} else {
			bindPreview(null, 100, mvh.contentText);
		}
	}

	private View createMessageView(int position, View convertView,
			ViewGroup parent) {
		// A holder is built only for a new view; a recycled view keeps the one in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_message_item, parent, false);
			MessageViewHolder mvh = new MessageViewHolder();
			mvh.logo = (LogoImageView) convertView.findViewById(R.id.logo_hb);
			mvh.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			mvh.timeText = (TextView) convertView.findViewById(R.id.time_tv);
			mvh.contentText = (TextView) convertView.findViewById(R.id.content_tv);
			mvh.badgeText = (TextView) convertView
					.findViewById(R.id.badge_num_tv);
			mvh.divider = convertView.findViewById(R.id.divider_view);
			convertView.setTag(mvh);
		}
		return convertView;
	}

	private View createSupplyView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_message_supply, parent, false);
			SupplyViewHolder svh = new SupplyViewHolder();
			svh.logo = (ImageView) convertView.findViewById(R.id.logo_hb);
			svh.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			svh.badgeText = (TextView) convertView
					.findViewById(R.id.badge_num_tv);
			convertView.setTag(svh);
		}
		return convertView;
	}
	
	/**
	 *绑定系统消息
	 */
	private void bindSystemItem(int position, View view, int style) {
		ChatMessage item = (ChatMessage) getItem(position);
		if (item == null)
			return;
		SupplyViewHolder mvh = (SupplyViewHolder) view.getTag();
		// For system-style rows the badge only marks unread state; no number is set on it.
		if (item.readState > 0) {
			mvh.badgeText.setVisibility(View.VISIBLE);
		} else {
			mvh.badgeText.setVisibility(View.GONE);
		}
		
		switch (style) {
			case ITEM_TYPE_SYSTEM:
				mvh.logo.setImageResource(R.drawable.ic_system_message);
				mvh.nameText.setText(R.string.sys_message);		
				break;
			case ITEM_TYPE_TRADE:
				mvh.logo.setImageResource(R.drawable.msg_ic_bussiness);
				mvh.nameText.setText(R.string.t_trade_tabtitle);		
				break;
			case ITEM_TYPE_ACTIVITY:
				mvh.logo.setImageResource(R.drawable.msg_ic_moments);
				mvh.nameText.setText(R.string.t_msg_businessactivity);		
				break;
			case ITEM_TYPE_COMPANY:
				mvh.logo.setImageResource(R.drawable.msg_ic_company);
				mvh.nameText.setText(R.string.t_message_company);
				break;
		}
		
	}
	
	private View createHeaderView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_message_header, parent, false);
			// The header has no holder and no per-position data, so a recycled header is returned
			// unchanged.
			convertView.setBackgroundColor(context.getResources().getColor(R.color.list_devider_color));
		}
		return convertView;
	}

	public void setItems(List<ChatMessage> items) {
		// Null is allowed and shows an empty list. The listener is told before the list view
		// refreshes.
		this.messages = items;
		if (listener != null) {
			listener.onDataChanged();
		}
		notifyDataSetChanged();
	}	



	/**
	 * Requires setItems to have been called; messages is dereferenced without a null check.
	 */
	public void removeItem(ChatMessage item) {
		messages.remove(item);
		if (listener != null) {
			listener.onDataChanged();
		}
		notifyDataSetChanged();
	}


	/**
	 * Moves item into the slot of the first chat row, leaving header and system rows in place.
	 * head records the index of the first chat row. When item is matched among chat rows, it is
	 * removed and reinserted at head, and setting i to count ends the loop. The match is never
	 * before head, so removing it does not shift head. For example, [header, system, A, B, C] with
	 * C gives [header, system, C, A, B]. If item is absent, the list is unchanged, and unlike
	 * setItems this does not notify the listener.
	 */
	public void moveToTop(ChatMessage item) {
		int count = getCount();
		int i = 0;
		int head = -1;
		for (; i < count; i++) {
			switch (getItemViewType(i)) {
			case ITEM_TYPE_CHAT:
				if (head == -1) {
					head = i;
				}
				if (item.equals(getItem(i))) {
					messages.remove(i);
					messages.add(head, item);
					i = count;
				}
				break;
			}
		}
		notifyDataSetChanged();
	}
	
	public void setListener(OnDataChangedListener listener) {
		this.listener = listener;
	}

	
	private void bindPreview(CardData cd, int direction, TextView contentText) {		
		if (cd == null) {
			contentText.setText("");
		} else {
			StringBuffer fullBuff = new StringBuffer();
			fullBuff.append(cd.name);
			
			// Mode 2001 appends the current-location string after the name.
			if (cd.mode == 2001) {
				fullBuff.append(context.getString(R.string.send_location_current));
			}
			// A nonzero revision reads the first attachment. Its media type adds the picture (1),
			// file (2) or voice (3) label, and any other type adds nothing.
			if (cd.revision != 0) {
				AttachmentFile af = cd.getItems().get(0);
				int t = af.getMediaType();
				if (t == 1)
					fullBuff.append(context
							.getString(R.string.chat_attach_pic));
				else if (t == 2)
					fullBuff.append(context
							.getString(R.string.chat_attach_file));
				else if (t == 3)
					fullBuff.append(context
							.getString(R.string.chat_attach_amr));
			}			
			switch (direction) {
			// 群组会话：在内容前加上发送人
			case 100:
				// The sender prefix is groupName if present; otherwise it is the "me" string when
				// count is 0, and bookId in all other cases. A phone number with a country prefix
				// is shown without that prefix.
				String owner = null;
				if (!TextUtils.isEmpty(cd.groupName)) {
					owner = cd.groupName;
				} else if (cd.count == 0) {
					owner = context.getString(R.string.me);
				} else {
					owner = cd.bookId;
				}
				if (PhoneNumberParser.hasCountryPrefix(owner)) {
					owner = PhoneNumberParser.stripCountryPrefix(owner);
				}
				// System cards and empty owners get no prefix. Otherwise the owner and a
				// full-width colon go before the text, e.g. owner X and text hi give X：hi.
				if ((!TextUtils.isEmpty(owner)) && (!cd.isSystemCard()))
					fullBuff.insert(0, owner + "\uff1a");
				contentText.setText(fullBuff.toString());
				break;
			default:
				contentText.setText(fullBuff.toString());
				break;
			}
		}
	}	
}
