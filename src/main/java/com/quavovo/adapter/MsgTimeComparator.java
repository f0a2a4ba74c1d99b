/*
 * Orders ChatSummary items newest first for SystemMsgAdapter's sorts: a time of 200 against 100
 * gives -1, so 200 comes first. Comparing instead of subtracting avoids int overflow on long
 * times.
 */
package com.quavovo.adapter;

import com.quavovo.model.ChatSummary;

import java.util.Comparator;

class MsgTimeComparator implements Comparator<ChatSummary> {
    final SystemMsgAdapter adapter;

    MsgTimeComparator(SystemMsgAdapter systemMsgAdapter) {
        this.adapter = systemMsgAdapter;
    }

    @Override
    public int compare(ChatSummary lhs, ChatSummary rhs) {
        return compareByTime(lhs, rhs);
    }

	public int compareByTime(ChatSummary item1, ChatSummary item2) {
		final long t1 = item1.time;
		final long t2 = item2.time;
		return t1 > t2 ? -1 : (t1 < t2 ? 1 : 0);
	}
}
