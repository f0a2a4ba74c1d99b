/*
 * List adapter for chat history rows, where each row shows a sender name, a formatted time and the
 * message text. The text gets a label for its first attachment or for a location. Rows reuse a
 * ChatRecordViewHolder kept in the view's tag, and setItems replaces the whole list before
 * refreshing.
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
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty rather than null, but setItems may still store null, which getCount treats as
     * zero rows.
     */
    private List<CardData> items = new ArrayList<CardData>();

    public ChatRecordAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<CardData> items) {
        this.items = items;
        this.notifyDataSetChanged();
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

        CardData item = items.get(position);

        ChatRecordViewHolder holder;
        // The inflated row is tagged with its holder so that recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.view_chatrecord_item, null);
            holder = new ChatRecordViewHolder();
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.name_tv);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.time_tv);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChatRecordViewHolder) convertView.getTag();
        }
        
        String name;
        // Count 1 shows bookId. Otherwise a non-empty fileName selects groupName and an empty one
        // shows the "me" string; for example, count 2 with fileName "a" shows groupName.
        if(item.count == 1){
            name = item.bookId;
        }else{
            if(!TextUtils.isEmpty(item.fileName)){
                name = item.groupName;
            }else{
                name = context.getString(R.string.me);
            }
        }
        
        holder.nameView.setText(name);
        holder.timeView.setText(DateUtil.format(item.time,
                100));
        setContentText(holder.contentView, item);
        return convertView;
    }

    /**
     * Appends a label for the first attachment's media type: 1 picture, 3 amr voice, 2 file. Other
     * types append nothing. A message without attachments and with type 2001 gets the location label
     * instead.
     */
    private void setContentText(TextView contentView, CardData item) {
        // The label is appended directly after the message text with no separator.
        String content = item.getName();
        // Attachment labels need a revision above 0 and a non-empty list. Mode 2001 is tested only
        // when that check fails, so a message with revision 0 but with attachments and mode 2001
        // still gets the location label.
        if (item.revision > 0 && item.getItems() != null
                && item.getItems().size() > 0) {
            AttachmentFile attachInfo = item.getItems().get(0);
            if (attachInfo.getMediaType() == 1) {
                content += context.getString(R.string.chat_attach_pic);
            } else if (attachInfo.getMediaType() == 3) {
                content += context.getString(R.string.chat_attach_amr);
            } else if (attachInfo.getMediaType() == 2) {
                content += context.getString(R.string.chat_attach_file);
            }
        }else if (item.mode == 2001){
            content += context.getString(R.string.send_location_current);
        }
        
        contentView.setText(content);
    }

}
