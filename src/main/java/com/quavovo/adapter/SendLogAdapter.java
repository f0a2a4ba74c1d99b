/*
 * Lists log entries, each as one sentence of action, name, "to" and destination, which getView
 * builds into a SpannableString. The action word is coloured by entry type. The name range gets
 * both a colour and a CardLinkSpan that opens the card, and LinkMovementMethod makes that span
 * clickable. The second text view shows the entry's size through FileSizeFormatter.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.LogItem;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.util.PhoneNumberParser;

import java.util.List;

public class SendLogAdapter extends BaseAdapter{
	/**
	 * Package-visible so CardLinkSpan can start activities with it.
	 */
	Context context; 
	private List<LogItem> items;
	/**
	 * Both fields are rebuilt on every getView call and carry nothing from one row to the next.
	 */
	private StringBuffer buffer;
	private SpannableString content;

	public SendLogAdapter(Context context, List<LogItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SendLogViewHolder holder = null;
		buffer = new StringBuffer();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_sendlog, null);
			holder = new SendLogViewHolder();
			holder.contentView = (TextView) convertView
					.findViewById(R.id.send_content_spannable_string);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_tv);
			convertView.setTag(holder);
		} else {
			holder = (SendLogViewHolder) convertView.getTag();
		}
		LogItem item = items.get(position);
		String name = null;// 姓名
		String first = null;
		// Types 0 and 1 both use type101 as the name and differ only in the action word.
		if (item.type == 0) {
			name = item.type101;
			first = context.getString(R.string.send);
		} else if (item.type == 1) {
			name = item.type101;
			first = context.getString(R.string.forward);
		}
		
		// The span offsets below depend on this layout: action word, one space, then name. The
		// name therefore covers first.length()+1 up to first.length()+1+name.length(). Example:
		// "Send" (4) and "Ann" (3) give the range 5 to 8.
		buffer.append(first + " ");
		buffer.append(name);
		String second = context.getString(R.string.to);
		buffer.append(" " + second + " ");
		String destnation;
		// Falls back to the alias, formatted as a phone number, when a101 is empty.
		if (!TextUtils.isEmpty(item.a101)
				&& !item.a101.equals("")) {
			destnation = item.a101;
		} else {
			destnation = PhoneNumberParser.format(item.alias);
		}
		buffer.append(destnation);

		content = new SpannableString(buffer.toString());
		// The action word is black for type 0 and red for type 1.
		if (item.type == 0) {
			ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.textblack));
			content.setSpan(span, 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (item.type == 1) {
			ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
			content.setSpan(span, 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		ForegroundColorSpan span = new ForegroundColorSpan(context
				.getResources().getColor(
						R.color.shake_exch_pressed_color));
		content.setSpan(span, first.length() + 1, first.length() + name.length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The link covers exactly the same range as the name colour, so only the name is
		// clickable.
		content.setSpan(new CardLinkSpan(this, item), first.length() + 1, first.length() + name.length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.contentView.setText(content);
		// Without LinkMovementMethod the TextView would not dispatch clicks to the CardLinkSpan.
		holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
		
		holder.timeView.setText(FileSizeFormatter.formatSize(item.size, 100));
		return convertView;
	}

}
