/*
 * Counts pending group join applications and group invitations by fetching each list and adding
 * the two sizes. A fetch that fails, or that returns a null list, adds nothing. The task always
 * reports return code 0 with the count as payload; e.g. 3 applications and a failed invite fetch
 * give 3.
 */
package com.quavovo.card.task;

import com.quavovo.navigation.request.group.GetGroupAppliesTask;
import com.quavovo.navigation.request.group.GetGroupInvitesTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;

/**
 * 获取提示消息数量
 */
public class CardCountTask extends BaseTask {

    @Override
    protected int getParamValue() {
        // This is a constant, so every instance yields the same parameter value.
        return "".hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1125;
    }

    @Override
    public TaskData buildData(TaskHandle handler) {

        int count = 0;
        //入群申请
        GetGroupAppliesTask getGroupAppliesTask = new GetGroupAppliesTask(0,100);
        int returnCode = getGroupAppliesTask.execute();
        if (returnCode == 0) {
            List applyInfoList = (List) getGroupAppliesTask.getResult().getData();
            if (applyInfoList != null) {
                count += applyInfoList.size();
            }
        }

        //被邀请
        GetGroupInvitesTask inviteTask = new GetGroupInvitesTask(0,100);
        returnCode = inviteTask.execute();
        if (returnCode == 0) {
            List groupInviteInfoList = (List) inviteTask.getResult().getData();
            if (groupInviteInfoList != null) {
                count += groupInviteInfoList.size();
            }
        }

        taskData.setReturnCode(0);
        taskData.setPayload(count);

        return taskData;
    }
}
