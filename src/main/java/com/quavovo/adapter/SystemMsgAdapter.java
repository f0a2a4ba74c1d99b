/*
 * Shows system messages newest first, sorting the supplied list in place with MsgTimeComparator in
 * both the constructor and setMessages, and keeping that list by reference. getView fills a
 * SystemMsgHolder and derives content, status and title from the message type and status code.
 * Removals edit the shared list and then refresh.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.ChatSummary;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.util.PhoneNumberParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SystemMsgAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<ChatSummary> messages;
	
	Comparator<ChatSummary> timeComparator = new MsgTimeComparator(this);
	
	public SystemMsgAdapter(Context cxtIn, List<ChatSummary> data)
	{
		context = cxtIn;
		// The caller's list is reordered in place, not copied.
		Collections.sort(data, timeComparator);
		messages = data;
	}

	@Override
	public int getCount() {
		return messages == null? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages == null? null : messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		SystemMsgHolder holder = null;
		if(view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.view_system_msg_item, null);
			holder = new SystemMsgHolder();
			holder.titleView = (TextView)view.findViewById(R.id.name_tv);
			holder.timeView = (TextView)view.findViewById(R.id.time_tv);
			holder.contentView= (TextView)view.findViewById(R.id.content_tv);
			holder.statusView= (TextView)view.findViewById(R.id.status_tv);
			view.setTag(holder);
		}
		else
		{
			holder = (SystemMsgHolder)view.getTag();
		}
		
		ChatSummary item = messages.get(position);
		// Zero or negative times show nothing; other times go through FileSizeFormatter.formatSize
		// with 100.
		String time = item.time > 0 ? FileSizeFormatter.formatSize(item.time, 100): "";
		holder.timeView.setText(time);
		
		String content = item.content;
		String title = item.title;
		String status = "";
		// Types 1001, 1005 and 1006 derive the content and map status 0, 1 or 2 to a label, and
		// any other status code leaves it empty. 1033 and 1036 blank the title and status, and
		// 1035 formats the title as a phone number. Any other type shows the stored content and
		// title with no status.
		switch(item.type)
		{
			case 1001:
				// 1001 keeps the stored content and falls back to a fixed string only when it is
				// empty.
				if(TextUtils.isEmpty(content))
				{
					content = context.getString(R.string.sysmsg_sent_card_to_you);
				}
				switch(item.status)
				{
					case 0:
						status = context.getString(R.string.sysmsg_need_deal);
						break;
					case 1:
						status = context.getString(R.string.sysmsg_receive_card);
						break;
					case 2:
						status = context.getString(R.string.sysmsg_reject_card);
						break;
				}
				break;
				
			case 1005:
				// Here the stored content is replaced by a fixed prefix followed by groupName.
				content = context.getString(R.string.sysmsg_apply_to_join_group);
				
				content+=item.groupName;
				switch(item.status)
				{
					case 0:
						status = context.getString(R.string.sysmsg_need_deal);
						break;
					case 1:
						status = context.getString(R.string.sysmsg_has_agreed);
						break;
					case 2:
						status = context.getString(R.string.sysmsg_has_rejected);
						break;
				}
				break;
				
			case 1006:
				content = context.getString(R.string.sysmsg_invite_to_join_group);
				
				content+=item.groupName;
				switch(item.status)
				{
					case 0:
						status = context.getString(R.string.sysmsg_need_deal);
						break;
					case 1:
						status = context.getString(R.string.sysmsg_has_agreed);
						break;
					case 2:
						status = context.getString(R.string.sysmsg_has_rejected);
						break;
				}
				break;
			case 1033:
				title = "";
				status = "";
				break;
			case 1036:
				title = "";
				status = "";
				break;
			case 1035:
				title = PhoneNumberParser.formatNumber(title);
				status = "";
				break;
		}
		
		holder.contentView.setText(content);
		holder.statusView.setText(status);
		// Empty titles are set explicitly to an empty string so a recycled row doesn't keep an
		// older title.
		if(!TextUtils.isEmpty(title))
		{
			holder.titleView.setText(title);
		}
		else
			holder.titleView.setText("");
		
		return view;
	}
	
	public void setMessages(List<ChatSummary> items)
	{
		messages = items;
		Collections.sort(messages, timeComparator);
		notifyDataSetChanged();
	}
	
	public void removeMessage(ChatSummary item) {
		messages.remove(item);
		notifyDataSetChanged();
	}

	public void removeMessageById(String id) {
		for(int i=0; i<messages.size(); i++) {
			// Only the first message with this id is removed; the refresh happens even when none
			// matched.
			if(messages.get(i).id.equals(id)) {
				messages.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
	}
}
