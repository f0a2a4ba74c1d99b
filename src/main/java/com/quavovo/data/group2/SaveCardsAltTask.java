/*
 * Prepares each attachment, then creates a group through CreateGroupWithFlagTask with the owner,
 * title, remark, version and files. Creation runs only when the attachment loop ends with status
 * 0, and its result data becomes the payload.
 */
package com.quavovo.data.group2;

import com.quavovo.card.task.AttachmentUploadTask;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.request.group.CreateGroupWithFlagTask;
import com.quavovo.navigation.request.group.DownloadFileTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;

public class SaveCardsAltTask extends BaseTask {
	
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

	public SaveCardsAltTask(String ownerId, String title, String remark, int version, List<AttachmentFile> cards) {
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
		return 3048;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		int status = 0;
		if ((cards == null ? 0 : cards.size()) > 0) {
			// Example: downloads returning 0, 203 and 7 upload the first file, skip the second and
			// stop at the third. The task then returns 7 and creates no group.
			for (AttachmentFile file : cards) {
				status = new DownloadFileTask(file).execute();
				if(status == 203){
					// 203 counts as success; the upload is skipped for this file
					status = 0;
					continue;
				} else if(status != 0) {
					break;
				}
				// Any nonzero upload code also ends the loop and skips group creation.
				status = new AttachmentUploadTask(ServerCommands.uploadFileMi, file).buildData(null).getReturnCode();
				if(status != 0) {
					break;
				}
			}
		}
		if(status == 0) {
			CreateGroupWithFlagTask createGroupTask = new CreateGroupWithFlagTask(ownerId, title, remark, version, cards);
			status = createGroupTask.execute();
			if(status == 0) {
				taskData.setPayload(createGroupTask.getResult().getData());
			}
		}
		taskData.setReturnCode(status);
		return taskData;
	}

}
