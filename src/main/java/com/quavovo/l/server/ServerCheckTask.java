/*
 * Checks that the server can be reached by running UserInfoTask against the stored server base
 * address, resolving QuavovoApplication.domain when needed. buildData calls checkServer once with
 * the stored address. If the code is not 0, 100 or -4, it calls checkServer again with resolution
 * forced. checkServer writes its code into the shared taskData, and buildData reads it back to
 * decide whether to retry. Without a network the code is -80003; with no address even after
 * resolution it is -80001.
 */
package com.quavovo.l.server;

import android.text.TextUtils;

import com.melmerix.util.DomainResolver;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.ExtraInfo;
import com.quavovo.k.b.user.UserInfoTask;
import com.quavovo.request.store.SaveRecordTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ServerCheckTask extends BaseTask {
    @Override
    public int getParamValue() {
        return 1;
    }

    @Override
    public int getDefaultId() {
        return 7001;
    }

    @Override
    public TaskData buildData(TaskHandle handle) {
        if (QuavovoApplication.isNetworkAvailable()) {
            checkServer(false);
            int returnCode = taskData.getReturnCode();
            // 首次检查失败时,重新解析服务器地址再试一次
            if (returnCode != 0 && returnCode != 100 && returnCode != -4) {
                checkServer(true);
            }
        } else {
            taskData.setReturnCode(-80003);
        }

        return taskData;
    }

    private TaskData checkServer(boolean refresh) {
        String prefValue = QuavovoApplication.getPrefValue();
        // When resolution runs and yields nothing, the stored value is left unchanged. prefValue
        // is still overwritten with the empty result, though, so a forced refresh that resolves
        // nothing reports -80001 even when an address was stored.
        if (refresh || TextUtils.isEmpty(prefValue)) {
            prefValue = DomainResolver.resolveHost(QuavovoApplication.domain);//解析DNS
            if (!TextUtils.isEmpty(prefValue)) {
                QuavovoApplication.setPrefValue("http://" + prefValue + "/mi/");
            }
        }
        if (TextUtils.isEmpty(prefValue)) {
            taskData.setReturnCode(-80001);
        } else {
            UserInfoTask task = new UserInfoTask();
            int returnCode = task.execute();
            // ExtraInfo is saved only for these accepted codes and only when the first item is
            // non-null.
            if (returnCode == 0 || returnCode == 100 || returnCode == -4) {
                ExtraInfo info = (ExtraInfo) task.getResult().getFirstData();
                if (info != null) {
                    new SaveRecordTask().saveResult(info);
                }
            }
            taskData.setReturnCode(returnCode);
        }
        return taskData;
    }
}
