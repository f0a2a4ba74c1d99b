package com.quavovo.data.font;

import com.quavovo.data.index.LoginInfo;
import com.quavovo.font.cache.FontFileManager;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;

public class ListCheckTask extends BaseTask {
    private List<LoginInfo> items;
    
    public ListCheckTask(List<LoginInfo> items) {
        this.items = items;
    }
    
    /**
     * Null items hash as 0, so this returns 31. getParamValue does not use it.
     */
    public int hashCode() {
        int i;
        if (this.items == null) {
            i = 0;
        } else {
            i = this.items.hashCode();
        }
        return i + 31;
    }
    
    protected int getParamValue() {
        // Every instance shares parameter value 0.
        return 0;
    }
    
    protected int getDefaultId() {
        return 0x5e1;
    }
    
    public TaskData buildData(TaskHandle taskHandle) {
        int result;
        // A null list gives -1. An empty list gives 0 without touching FontFileManager.
        if (this.items == null) {
            this.taskData.setReturnCode(-1);
        } else if (this.items.size() == 0) {
            this.taskData.setReturnCode(0);
        } else {
            FontFileManager fontFileManager = FontFileManager.getInstance();
            try {
                result = fontFileManager.prepareFonts(this.items);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception is treated like a result of 1, so it also surfaces as -4.
                result = 1;
            }
            // a result of 1 is reported as -4
            int returnCode = 0;
            // Every other result, nonzero ones included, is reported as 0.
            if (result == 1) {
                returnCode = -4;
            }
            this.taskData.setReturnCode(returnCode);
        }
        return this.taskData;
    }
}
