/*
 * Fetches a card from the server when it is not yet stored locally and saves it. Then, if the
 * local card count reads zero, it writes a greeting message and a default schedule setting for
 * that card. An account whose font family equals a fixed identifier skips both the fetch and the
 * message, but can still get the setting. The return code in taskData links the two steps, so a
 * failed query stops the second.
 */
package com.quavovo.sync.task;

import android.content.Intent;
import android.text.TextUtils;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.model.CardData;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardStyle;
import com.quavovo.model.FileTask;
import com.quavovo.model.Schedule;
import com.quavovo.net.request.CardQueryRequest;
import com.quavovo.data.DataHelper;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.UUID;

import de.greenrobot.event.EventBus;

public class AddSelfCardTask extends BaseTask {

	public AddSelfCardTask(String cardId) {
		this.cardId = cardId;
	}

	/**
	 * Card identifier used for the query, the database lookups and the message mark; getParamValue
	 * reads it, so a null id makes that method throw.
	 */
	private String cardId = null;

	@Override
	protected int getParamValue() {
		// Tasks for the same card id yield the same value, e.g. two instances built with "a" both
		// return "a".hashCode().
		return cardId.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 1134;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {
		// Reset to success first so that, when the fetch below is skipped because the card is
		// already stored or the account is excluded, the local step further down still runs.
		taskData.setReturnCode(0);

		CardDetail card = null;
		CardStyle acc = DataHelper.getCurrentAccount();
		// The remote query runs only when both hold: the card is absent from the database and the
		// account's font family differs from the fixed identifier.
		if (!QuavovoApplication.getDatabase().hasCard(cardId)
				&& !TextUtils.equals(
						"E193B4D0-242F-AE1D-699E-CB34054BAE81",
						acc.getFontFamily())) {
			CardQueryRequest request = new CardQueryRequest(cardId);
			int retCode = request.execute();
			// Stored before parsing, so a nonzero server code skips the local step below as well.
			taskData.setReturnCode(retCode);
			if (retCode == 0) {
				try {
					// A failed cast or a throwing getter lands in the catch below; the return code
					// then stays 0 but nothing is saved or posted.
					FileTask result = (FileTask) request.getResult().getData();
					taskData.setPayload(result);
					QuavovoApplication.getDatabase().saveCard(
							result.getTitle(),
							result.getTime(),
							result.getDuration());
					// Posted only after saveCard returns, so listeners that re-read the database
					// can see the new card.
					EventBus.getDefault().post(new ActionEvent(Actor.OTHER, ChangeKind.ADD));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (taskData.getReturnCode() == 0) {
			// The greeting and setting are written only when getCardCount reports zero at this
			// point.
			if (QuavovoApplication.getDatabase().getCardCount() == 0) {
				card = QuavovoApplication.getDatabase().getCard(cardId);
				if (!TextUtils
						.equals(
								"E193B4D0-242F-AE1D-699E-CB34054BAE81",
								acc.getFontFamily())) {
					// store a welcome message and notify the message counter
					CardData data = new CardData();
					data.url = UUID.randomUUID().toString();
					data.time = System.currentTimeMillis();
					// The sort key feeds both version and bookId, and the department feeds both
					// hash and alias below.
					data.version = card.getSortKey();
					data.bookId = card.getSortKey();
					data.category = card.getPrimaryName();
					data.name = QuavovoApplication.getAppContext().getString(
							R.string.welcome_to_quavovo);
					data.hash = card.getDepartment();
					data.alias = card.getDepartment();
					data.mark = cardId;
					// A second clock read, so fileSize can differ from time by a few milliseconds.
					data.fileSize = System.currentTimeMillis();
					data.revision = 0;
					data.count = 1;
					data.flag = 1;

					QuavovoApplication.getDatabase().saveMessage(data);

					Intent intent = new Intent();
					intent.setAction("com.quavovo.msgcount");
					// Receivers of this action get type 2 under ParamKeys.type.
					intent.putExtra(ParamKeys.type, 2);
					QuavovoApplication.getInstance().sendBroadcast(intent);
				}

				// Saved when the card is stored locally, even when the welcome message above is skipped.
				if (card != null) {
					// All timing fields are zero; only the name carries the card's department.
					Schedule item = new Schedule();
					item.name = card.getDepartment();
					item.startTime = 0;
					item.endTime = 0;
					item.duration = 0;
					DataHelper.saveSetting(item);
				}
			}
		}
		return taskData;
	}

}
