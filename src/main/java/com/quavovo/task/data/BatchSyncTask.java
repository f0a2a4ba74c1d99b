/*
 * Pushes an edited document to the server as a chain of requests, each run only while every
 * earlier step has returned 0. It attaches the added files by document id, submits the document
 * with the token, runs an AttachFileRequest and then an upload task for each file in the removed
 * list, and finally runs a check request with the approver. On full success it posts a TextEvent
 * carrying the document id on the default EventBus and then calls DataHelper.isPendingDelete with
 * that id. The first nonzero code ends the chain and becomes the return code; no payload is set.
 */
package com.quavovo.task.data;

import com.quavovo.config.ServerCommands;
import com.quavovo.event.payload.TextEvent;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.DocumentItem;
import com.quavovo.request.document.AttachDocumentsRequest;
import com.quavovo.request.document.AttachFileRequest;
import com.quavovo.request.document.CheckDocumentRequest;
import com.quavovo.request.document.SubmitDocumentRequest;
import com.quavovo.data.DataHelper;
import com.quavovo.card.task.AttachmentUploadTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BatchSyncTask extends BaseTask {

	private String token;
	private List<AttachmentFile> added;
	/**
	 * Filled from the constructor's aPending argument; these files are sent one at a time only
	 * after the submit returns 0.
	 */
	private List<AttachmentFile> removed;

	// 需要更新的文档
	private DocumentItem card;

	public BatchSyncTask(String aToken, DocumentItem aCard,
						 List<AttachmentFile> aPending, List<AttachmentFile> aAdded) {

		token = aToken;
		added = aAdded;
		removed = aPending;
		card = aCard;
	}

	@Override
	protected int getParamValue() {
		return this.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 2106;
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {

		// Starting at 0 lets a null or empty added list skip the attach step and still reach the
		// submit.
		int tResult = 0;

		if (added != null && added.size() > 0) {
			AttachDocumentsRequest addRequest = new AttachDocumentsRequest(card.docId, added);
			tResult = addRequest.execute();
		}

		SubmitDocumentRequest dRequest = null;
		if (tResult == 0) {
			dRequest = new SubmitDocumentRequest(token, card);
			tResult = dRequest.execute();

			// A null list counts as empty, so the per-file loop is skipped.
			int tCount = removed == null ? 0 : removed.size();
			if (tResult == 0 && tCount > 0) {
				for (AttachmentFile tFile : removed) {
					AttachFileRequest aRequest = new AttachFileRequest(card.docId, tFile);
					tResult = aRequest.execute();

					if(tResult == 203) {//文件已经上传，直接设置为成功
						tResult = 0;
						continue;
					}

					if(tResult == 0) {
						AttachmentUploadTask uTask = new AttachmentUploadTask
								(ServerCommands.uploadDocFileMi, tFile);
						// The upload task runs synchronously here with a null handle, and its
						// return code replaces tResult, so a failed upload ends the loop through
						// the check below.
						tResult = uTask.buildData(null).getReturnCode();
					}

					// Stopping on the first failure leaves the later files unsent, and that code
					// skips the check step and becomes the task's result.
					if(tResult != 0) {
						break;
					}
				}
			}
		}

		if(tResult == 0) {
			CheckDocumentRequest chRequest = new CheckDocumentRequest(token, card.docId, card.approver);
			tResult = chRequest.execute();

			if(tResult == 0) {
				//发出操作成功的事件
				TextEvent tEvent = new TextEvent(card.docId);
				EventBus.getDefault().post(tEvent);

				DataHelper.isPendingDelete(card.docId);
			}
		}

		taskData.setReturnCode(tResult);
		return taskData;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null fields add 0; the combined value is what getParamValue reports.
		result = prime * result + ((removed == null) ? 0 : removed.hashCode());
		result = prime * result + ((token == null) ? 0 : token.hashCode());
		result = prime * result + ((added == null) ? 0 : added.hashCode());
		result = prime * result + ((card == null) ? 0 : card.hashCode());
		return result;
	}
}
