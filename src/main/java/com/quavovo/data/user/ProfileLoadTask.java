package com.quavovo.data.user;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.ExtraInfo;
import com.quavovo.request.store.SaveRecordTask;
import com.quavovo.k.b.user.UserInfoTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ProfileLoadTask extends BaseTask {
    protected String token = null;

    public ProfileLoadTask() {
        // The token is read once, at construction; a later change to the client tag does not
        // affect this task.
        token = QuavovoApplication.getClientTag();
    }

    protected int getParamValue() {
        // A null client tag makes this throw.
        return token.hashCode();
    }

    protected int getDefaultId() {
        return 0x403;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        UserInfoTask task = new UserInfoTask(token);
        int code = task.execute();
        taskData.setReturnCode(code);
        // Codes 0, 100 and -4 all have their result stored; a null result is skipped.
        if (code == 0 || code == 100 || code == -4) {
            ExtraInfo info = (ExtraInfo) task.getResult().getFirstData();
            if (info != null) {
                new SaveRecordTask().saveResult(info);
            }
        }
        return taskData;
    }
}
