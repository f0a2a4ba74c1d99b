/*
 * Syncs the card list of kind 101 the same way as the kind-102 sync, with sticky ScopedPhaseEvents
 * for Scope.SELF posted before and after the work. buildData runs FolderSyncTask(1), reads changes
 * since the stored start time through CardListSyncTask, fetches full detail for queued jobs in
 * batches with CardListTask, saves each card, runs ArrayListCheckTask and posts an ActionEvent per
 * batch. When nothing failed it writes the sync timestamp as an OperationResult, and
 * SelfProfileFetchTask runs after the sync whatever its outcome.
 */
package com.quavovo.l.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.payload.Phase;
import com.quavovo.event.payload.Scope;
import com.quavovo.event.payload.ScopedPhaseEvent;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ItemKey;
import com.quavovo.model.OperationResult;
import com.quavovo.navigation.SyncState;
import com.quavovo.k.b.sync.CardListSyncTask;
import com.quavovo.k.b.sync.CardListTask;
import com.quavovo.data.DataHelper;
import com.quavovo.account.SelfProfileFetchTask;
import com.quavovo.data.font.ArrayListCheckTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步个人名片夹
 * 
 * 
 */

public class SelfContactSyncTask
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
		return 1302;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{
		boolean success = true;

		// The START event is sticky, so subscribers registering later still receive the latest
		// phase; the END event below, of the same type, replaces it.
		EventBus.getDefault().postSticky(new ScopedPhaseEvent(Scope.SELF, Phase.START));

		// taskData is created up front so the return code can be set on every path, including a
		// failed list sync.
		taskData = new TaskData();
		ItemKey key = new ItemKey();

		new FolderSyncTask(1).buildData(null);

		key.setKind(101);
		key.setStartTime(QuavovoApplication.getDatabase().updateCountFor(DataHelper.getCurrentUserId(), 101));

		CardListSyncTask task = new CardListSyncTask(key);
		int code = task.execute();
		if (0 == code)
		{
			SyncState state = (SyncState) task.getResult().getData();
			List<CardDetail> cards = state.getItems();

			if (cards.size() == 0)
			{
				// Here the batch loop sits in the else branch, so an empty list only deletes local
				// kind-101 items before the timestamp is recorded.
				DataHelper.deleteItemsByType(101);
			} else
			{
				ArrayList<String> jobs = new ArrayList<String>();

				for (int i = 0; i < cards.size(); i++)
				{
					CardDetail detail = cards.get(i);

					// Same skip rule as the kind-102 sync, but with sync state 102 as the state
					// that counts when a local card exists.
					if (!(detail.getRemoteId() == DataHelper.getLongValue(detail.getJob()) || (detail.getSyncState() == 102 && DataHelper.hasCard(detail.getJob()))))
					{
						jobs.add(detail.getJob());
					}
					// 每10条或最后一条时批量拉取详情
					if ((i != 0 && i % 10 == 0) || (i == cards.size() - 1))
					{
						// Example: 12 cards flush at i = 10 (indexes 0 to 10) and at i = 11 (index
						// 11 alone).
						if (jobs.size() > 0)
						{
							CardListTask ctask = new CardListTask(jobs);

							code = ctask.execute();

							if (code == 0)
							{

								ArrayList<CardDetail> list = (ArrayList<CardDetail>) ctask.getResult().getData();
								try
								{
									QuavovoApplication.getDatabase().getCurrentUserId();
									for (CardDetail card : list)
									{
										long translateResult = QuavovoApplication.getDatabase().saveCard(card);

										// A -1 from saveCard marks failure and stops saving this
										// batch, but the check task and ActionEvent still run for
										// it and the outer loop continues.
										if (translateResult == -1)
										{
											success = false;
											break;
										}

									}
								} catch (Exception e)
								{
									success = false;
								} finally
								{
									QuavovoApplication.getDatabase().getCurrentUserCode();
								}
								ArrayListCheckTask checkTask = new ArrayListCheckTask(jobs, null);
								checkTask.buildData(null);
								EventBus.getDefault().post(new ActionEvent(Actor.SELF, ChangeKind.MODIFY));
								jobs.clear();
							} else
							{
								success = false;
								// A failed batch request ends the loop; its code is what the task
								// returns.
								break;
							}
						}
					}
				}
			}

			if (success)
			{
				OperationResult result = new OperationResult();
				result.setCode(DataHelper.getCurrentAccount().getFontFamily());
				result.setCount(101);
				result.setTimeMillis(state.getTimestamp());
				QuavovoApplication.getDatabase().saveOperation(result);

				// When updateCountFor for the account and 1 returns 0, the same result object is
				// saved again with count 1.
				long updateResult = QuavovoApplication.getDatabase().updateCountFor(DataHelper.getCurrentAccount().getFontFamily(), 1);
				if (updateResult == 0)
				{
					result.setCount(1);
					QuavovoApplication.getDatabase().saveOperation(result);
				}

			}
		}

		// The profile fetch runs even when the list sync or a batch failed.
		SelfProfileFetchTask fetchTask = new SelfProfileFetchTask();
		fetchTask.buildData(null);

		// The return code is that of the last list or batch request; the profile fetch does not
		// change it.
		taskData.setReturnCode(code);
		EventBus.getDefault().postSticky(new ScopedPhaseEvent(Scope.SELF, Phase.END));
		return taskData;
	}

}
