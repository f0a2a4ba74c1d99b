/*
 * Creates a new document on the server after first sending its attachments. Each attachment gets
 * an AttachFileRequest with an empty document id and, unless that returns 203 or fails, an upload
 * task. Only when every attachment passes does it send CreateDocumentRequest with cardId and card,
 * then a CheckDocumentRequest for the returned document id and the approver. The payload is the
 * created document data, set only when both requests return 0; the return code is the first
 * failing code or 0.
 */
package com.quavovo.task.data;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.DocumentItem;
import com.quavovo.request.document.AttachFileRequest;
import com.quavovo.request.document.CheckDocumentRequest;
import com.quavovo.request.document.CreateDocumentRequest;
import com.quavovo.card.task.AttachmentUploadTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardCreateTask extends BaseTask {

	private String cardId;
	private DocumentItem card;

	public CardCreateTask(String cardId, DocumentItem card) {
		super();

		this.cardId = cardId;
		this.card = card;
	}

	@Override
	protected int getParamValue() {
		return this.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 2113;
	}

	@Override
	public int hashCode() {
		// The hash comes from card alone, so card must be non-null before getParamValue is called.
		return card.hashCode();
	}

	@Override
	public TaskData buildData(TaskHandle aHandle) {
		int tRet = 0;

		int tCount = card.attachments == null ? 0 : card.attachments.size();
		if (tCount > 0) {
			AttachmentFile tFile;
			for (int i = 0; i < tCount; i++) {
				tFile = card.attachments.get(i);
				// No document id is passed here, unlike the sync task, which uses card.docId.
				AttachFileRequest tRequest = new AttachFileRequest("", tFile);
				tRet = tRequest.execute();

				if(tRet == 203) {//文件已经上传，直接设置为成功
					tRet = 0;
					continue;
				}

				if (tRet == 0) {
					AttachmentUploadTask uTask = new AttachmentUploadTask
							(ServerCommands.uploadDocFileMi, tFile);
					tRet = uTask.buildData(null).getReturnCode();
				}

				if(tRet != 0) {
					break;
				}
			}
		}
		if (tRet == 0) {
			// 上传成功
			// 向服务器发起请求创建
			CreateDocumentRequest tRequest = new CreateDocumentRequest(cardId, card);
			int tResult = tRequest.execute();
			if (tResult == 0) {

				// The create result's data is read as the new document's id string, and that same
				// data later becomes the payload.
				String tDocId = (String) tRequest.getResult().getData();
				CheckDocumentRequest tCheckReq = new CheckDocumentRequest(cardId, tDocId, card.approver);
				tResult = tCheckReq.execute();
				if(tResult == 0) {
					taskData.setPayload(tRequest.getResult().getData());
				}
			}
			// Carries whichever of the create or check codes was set last.
			tRet = tResult;
		}
		taskData.setReturnCode(tRet);
		return taskData;
	}
}
