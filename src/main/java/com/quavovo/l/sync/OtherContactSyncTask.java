/*
 * Syncs the card list of kind 102 from the server into the local database. buildData first runs
 * FolderSyncTask(2), then asks CardListSyncTask for items changed since a start time read from the
 * local count store. It queues the jobs that still need detail and fetches their full cards in
 * batches through CardListTask, saving each card, running ArrayListCheckTask and posting an
 * ActionEvent per fetched batch. When no step failed, it records the sync timestamp from the
 * returned SyncState as an OperationResult.
 */
package com.quavovo.l.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ItemKey;
import com.quavovo.model.OperationResult;
import com.quavovo.navigation.SyncState;
import com.quavovo.k.b.sync.CardListSyncTask;
import com.quavovo.k.b.sync.CardListTask;
import com.quavovo.data.DataHelper;
import com.quavovo.data.font.ArrayListCheckTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步个人名片夹
 */

public class OtherContactSyncTask
	extends BaseTask
{


	
	@Override
	public int getParamValue()
	{
		return 1;
	}

	@Override
	public int getDefaultId()
	{
		return 1303;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{
		boolean success = true;

		ItemKey key = new ItemKey();
		
		new FolderSyncTask(2).buildData(null);

		key.setKind(102);
		// The start time comes from updateCountFor on the current user and kind 102; the same kind
		// number is later written into the OperationResult count.
		key.setStartTime(QuavovoApplication.getDatabase()
				.updateCountFor(DataHelper.getCurrentUserId(), 102));
		CardListSyncTask task = new CardListSyncTask(key);
		int code = task.execute();
		if (0 == code) {
			SyncState state = (SyncState) task.getResult().getData();
			List<CardDetail> cards = state.getItems();
			// An empty list deletes every local item of kind 102; the loop below then does nothing
			// and the empty sync is still recorded.
			if (cards.size() == 0) {
				DataHelper.deleteItemsByType(102);
			}
			ArrayList<String> jobs = new ArrayList<String>();
			for (int i = 0; i < cards.size();) {
				CardDetail detail = cards.get(i);
				// A job is skipped when its remote id already equals the stored long value for
				// that job, or when its sync state is 113 and a local card for the job exists;
				// every other job is queued.
				if (!(detail.getRemoteId() == DataHelper
						.getLongValue(detail.getJob()) || (detail
						.getSyncState() == 113
						&& DataHelper.hasCard(detail.getJob())))) {
					jobs.add(detail.getJob());
				}
				// 每10条或最后一条时批量拉取详情
				if ((i != 0 && i % 10 == 0) || (i == cards.size() - 1)) {
					// Flushes happen at i = 10, 20, 30 and at the last index, so 25 cards give
					// batches ending at 10, 20 and 24; the first batch can hold up to 11 jobs,
					// later ones up to 10. Nothing is requested when every card in the range was
					// skipped.
					if (jobs.size() > 0) {
						CardListTask ctask = new CardListTask(jobs);
						code = ctask.execute();
						if (code == 0) {
							ArrayList<CardDetail> list = (ArrayList<CardDetail>) ctask
									.getResult().getData();
							try {
								QuavovoApplication.getDatabase()
										.getCurrentUserId();
								for (int index = 0; index < list.size(); index++) {
									CardDetail card = list
											.get(index);
									long translateResult = QuavovoApplication
											.getDatabase().saveCard(card);
									if (translateResult == -1) {
										// A -1 from saveCard returns the current taskData at once,
										// skipping the check task, the event and the sync record.
										return taskData;
									}
								}
							} catch (Exception e) {
								// An exception while saving only marks the sync as failed; the
								// check task and event below still run and the loop goes on.
								success = false;
							} finally {
								QuavovoApplication.getDatabase()
										.getCurrentUserCode();
							}
							ArrayListCheckTask checkTask = new ArrayListCheckTask(
									jobs, null);
							checkTask.buildData(null);
							EventBus.getDefault().post(
									new ActionEvent(Actor.OTHER,
											ChangeKind.MODIFY));
							jobs.clear();
						} else {
							// A failed batch request stops the loop, and its code becomes the
							// task's return code.
							success = false;
							break;
						}
					}
				}
				i++;
			}
			if (success) {
				OperationResult result = new OperationResult();
				result.setCode(DataHelper.getCurrentAccount().getFontFamily());
				result.setCount(102);
				result.setTimeMillis(state.getTimestamp());
				QuavovoApplication.getDatabase().saveOperation(result);

				// The result object is reused, so when updateCountFor returns 0 a second record
				// with count 2 keeps the same code and timestamp.
				long updateResult = QuavovoApplication.getDatabase()
						.updateCountFor(
								DataHelper.getCurrentAccount().getFontFamily(),
								2);
				if (updateResult == 0) {
					result.setCount(2);
					QuavovoApplication.getDatabase().saveOperation(result);
				}

			}
		}
		taskData = new TaskData();
		// code holds the last request's result: the list sync, or the most recent batch request.
		taskData.setReturnCode(code);
		return taskData;
	}

}
