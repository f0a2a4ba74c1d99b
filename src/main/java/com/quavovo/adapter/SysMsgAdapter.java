/*
 * Supplies rows of system messages to an AdapterView, newest first: the constructor and setMsgList
 * sort the list in place by reqtime through MessageComparator, and getView binds each message's
 * sender name, formatted time, content and status into a recycled row. The numeric type (0 to 3)
 * picks how content and status are worded, and status 0, 1 or 2 picks the status string for types
 * 1 to 3. The adapter keeps the caller's list object itself, so delMessage and delAll change that
 * same list before notifying the view.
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
import com.quavovo.entity.SystemMessage;
import com.quavovo.util.CharUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SysMsgAdapter extends BaseAdapter {

    // newest request first
    Comparator<SystemMessage> MessageComparator = new Comparator<SystemMessage>() {

        @Override
        public int compare(SystemMessage one, SystemMessage two) {
            long oneTime = one.reqtime;
            long twoTime = two.reqtime;
            // Compares rather than subtracts, so two longs far apart cannot overflow an int
            // result; for example reqtime 200 against 100 gives -1, which places 200 first.
            return oneTime > twoTime ? -1 : oneTime < twoTime ? 1 : 0;
        }
    };

    private Context mContext;
    private List<SystemMessage> mMsgList;

    private CharUtil mCharUtil;

    /**
     * list must be non-null, since Collections.sort throws on null; it is sorted in place and kept
     * without copying, so the caller's list ends up in the new order.
     */
    public SysMsgAdapter(Context context, List<SystemMessage> list) {
        mContext = context;
        Collections.sort(list, MessageComparator);
        mMsgList = list;
        mCharUtil = new CharUtil(mContext);
    }

    @Override
    public int getCount() {
        return mMsgList == null ? 0 : mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it changes whenever a sort or a deletion moves a message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's layout_ attributes are not
            // applied against the list.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_system_msg_item, null);
            mHolder = new ViewHolder();
            mHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.name_tv);
            mHolder.tv_time = (TextView) convertView
                    .findViewById(R.id.time_tv);
            mHolder.tv_content = (TextView) convertView
                    .findViewById(R.id.content_tv);
            mHolder.tv_status = (TextView) convertView
                    .findViewById(R.id.status_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        SystemMessage mMsg = mMsgList.get(position);
        if (!TextUtils.isEmpty(mMsg.peer101)) {
            mHolder.tv_name.setText(mMsg.peer101);
        } else {
            // Recycled rows still hold the previous message's text, so the name is cleared
            // explicitly when peer101 is empty.
            mHolder.tv_name.setText("");
        }

        String sTime = "";
        if (mMsg.reqtime > 0) {
            sTime = mCharUtil.formatTalkTime(mMsg.reqtime, true);
        }
        mHolder.tv_time.setText(sTime);
        // plain text message
        if (mMsg.type == 0) {
            mHolder.tv_content.setText(mMsg.remark);
            mHolder.tv_status.setText("");
        }
        // card sent to the user
        if (mMsg.type == 1) {
            if (!TextUtils.isEmpty(mMsg.remark)) {
                mHolder.tv_content.setText(mMsg.remark);
            } else {
                mHolder.tv_content.setText(R.string.sysmsg_sent_card_to_you);
            }
            // Only status 0, 1 and 2 set the status text; any other value leaves it as it was.
            switch (mMsg.status) {
                case 0:
                    mHolder.tv_status.setText(R.string.sysmsg_need_deal);
                    break;
                case 1:
                    mHolder.tv_status.setText(R.string.sysmsg_receive_card);
                    break;
                case 2:
                    mHolder.tv_status.setText(R.string.sysmsg_reject_card);
                    break;
            }
        }
        // invitation to join a group
        if (mMsg.type == 2) {
            String inviteJoinGroup = mContext
                    .getString(R.string.sysmsg_invite_to_join_group);
            // The group name is appended to the localized prefix with no separator; a null
            // groupname is appended as the text "null".
            mHolder.tv_content.setText(inviteJoinGroup + mMsg.groupname);
            switch (mMsg.status) {
                case 0:
                    mHolder.tv_status.setText(R.string.sysmsg_need_deal);
                    break;
                case 1:
                    mHolder.tv_status.setText(R.string.sysmsg_has_agreed);
                    break;
                case 2:
                    mHolder.tv_status.setText(R.string.sysmsg_has_rejected);
                    break;
            }
        }
        // request to join a group
        if (mMsg.type == 3) {
            String applyJoinGroup = mContext
                    .getString(R.string.sysmsg_apply_to_join_group);
            mHolder.tv_content.setText(applyJoinGroup + mMsg.groupname);
            switch (mMsg.status) {
                case 0:
                    mHolder.tv_status.setText(R.string.sysmsg_need_deal);
                    break;
                case 1:
                    mHolder.tv_status.setText(R.string.sysmsg_has_agreed);
                    break;
                case 2:
                    mHolder.tv_status.setText(R.string.sysmsg_has_rejected);
                    break;
            }
        }

        return convertView;
    }

    public List<SystemMessage> getMsgList() {
        return mMsgList;
    }

    /**
     * list must be non-null for the sort, which reorders it in place before the view is notified.
     */
    public void setMsgList(List<SystemMessage> list) {
        this.mMsgList = list;
        Collections.sort(mMsgList, MessageComparator);
        notifyDataSetChanged();
    }

    public void delMessage(SystemMessage msg) {
        // Removes the first element equal to msg; if none matches, the list is unchanged but the
        // view is still notified.
        mMsgList.remove(msg);
        notifyDataSetChanged();
    }

    public void delAll() {
        // Clears the caller's own list, since the adapter holds that same object.
        mMsgList.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the four TextViews in the row's tag so findViewById runs only when a row is first
     * inflated.
     */
    private static class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        TextView tv_status;
    }
}
