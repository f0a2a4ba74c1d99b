/*
 * Prepares each attachment, then creates a group with CreateGroupTask. Each file goes through
 * DownloadFileTask and then AttachmentUploadTask, and the first nonzero status stops the loop and
 * is returned as is.
 */
package com.quavovo.data.group2;

import com.quavovo.card.task.AttachmentUploadTask;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.request.group.CreateGroupTask;
import com.quavovo.navigation.request.group.DownloadFileTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;

public class SaveCardsTask extends BaseTask {
	
	private String ownerId;
	private String title;
	private String remark;
	private int version;
	private List<AttachmentFile> cards;

	@Override
	public int hashCode() {
		int result = 31 + (cards == null ? 0 : cards.hashCode());
		result = 31 * result + (ownerId == null ? 0 : ownerId.hashCode());
		result = 31 * result + (remark == null ? 0 : remark.hashCode());
		result = 31 * result + version;
		result = 31 * result + (title == null ? 0 : title.hashCode());
		return result;
	}

	public SaveCardsTask(String ownerId, String title, String remark, int version, List<AttachmentFile> cards) {
		super();
		this.ownerId = ownerId;
		this.title = title;
		this.remark = remark;
		this.version = version;
		this.cards = cards;
	}

	@Override
	protected int getParamValue() {
		return hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3055;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		int status = 0;
		// A null or empty list skips the loop, so status stays 0 and the group is created with no
		// files prepared.
		if ((cards == null ? 0 : cards.size()) > 0) {
			for (AttachmentFile file : cards) {
				status = new DownloadFileTask(file).execute();
				if(status == 203){
					// 203 counts as success; the upload is skipped for this file
					status = 0;
					continue;
				} else if(status != 0) {
					break;
				}
				// Runs the upload task through buildData with a null handle and reads only its
				// return code.
				status = new AttachmentUploadTask(ServerCommands.uploadFileMi, file).buildData(null).getReturnCode();
				if(status != 0) {
					break;
				}
			}
		}
		if(status == 0) {
			CreateGroupTask createGroupTask = new CreateGroupTask(ownerId, title, remark, version, cards);
			status = createGroupTask.execute();
			if(status == 0) {
				taskData.setPayload(createGroupTask.getResult().getData());
			}
		}
		taskData.setReturnCode(status);
		return taskData;
	}

}
