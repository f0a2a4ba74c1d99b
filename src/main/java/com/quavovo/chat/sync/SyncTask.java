/*
 * Base class for history fetches that keeps a per-conversation sync point, a Schedule loaded by
 * message.hash. The constructor copies the saved window into the message before buildParams sends
 * it. Subclasses call updateSchedule after parsing to move the window and save it.
 */
package com.quavovo.chat.sync;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardData;
import com.quavovo.model.CardGroup;
import com.quavovo.model.Schedule;
import com.quavovo.navigation.JsonRequestTask;

/**
 * 拉取历史消息任务基类
 *
 */
public abstract class SyncTask extends JsonRequestTask{

	protected CardData message;
	
	private Schedule schedule;
	
	public SyncTask(CardData message){
		this.message = message;
		
		schedule = DataHelper.getAccountSetting(message.hash);
		schedule.name = message.hash;
		if (schedule != null) {
			this.message.startTime = schedule.startTime;
			// endTime is copied only when the saved window is non-empty; otherwise the message
			// keeps its own endTime.
			if (schedule.startTime != schedule.endTime) {
				this.message.endTime = schedule.endTime;
			}
		}
	}
	
	// 根据策略更新同步点
	protected void updateSchedule(CardGroup group) {
		// A short page (fewer cards than pageNum) collapses the window, and so does an empty
		// result. A full page sets endTime to the first card's id and duration to the last card's
		// id. For example, pageNum 20 with 20 cards whose ids run from 900 to 881 gives endTime
		// 900 and duration 881.
		if (group != null && group.cards != null && group.cards.size() > 0) {
			if (message.pageNum > group.cards.size()) {
				// On a short page, if startTime already equals duration, the last card's id
				// becomes start, end and duration; otherwise start and end move to duration.
				if (schedule.startTime == schedule.duration) {
					schedule.startTime = schedule.endTime = schedule.duration = group.cards.get(group.cards.size() - 1).id;
				} else {
					schedule.startTime = schedule.endTime = schedule.duration;
				}
			} else {
				schedule.endTime = group.cards.get(0).id;
				schedule.duration = group.cards.get(group.cards.size() - 1).id;
			}			
		} else {
			schedule.startTime = schedule.endTime = schedule.duration;
		}
		
		// 保存同步定时
		DataHelper.saveSetting(schedule);
	}
	
}
