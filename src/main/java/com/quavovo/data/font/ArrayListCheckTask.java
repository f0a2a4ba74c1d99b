package com.quavovo.data.font;

import com.quavovo.data.DataHelper;
import com.quavovo.data.index.LoginInfo;
import com.quavovo.font.cache.FontFileManager;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;
import java.util.List;

public class ArrayListCheckTask extends BaseTask {
    private ArrayList<String> keys;
    
    private ArrayList<String> names;
    
    /**
     * The first argument becomes names, the ids looked up via findCardsByIds; the second is stored
     * as keys.
     */
    public ArrayListCheckTask(ArrayList<String> names, ArrayList<String> keys) {
        this.names = names;
        this.keys = keys;
    }
    
    protected int getParamValue() {
        // Every instance shares parameter value 1.
        return 1;
    }
    
    protected int getDefaultId() {
        return 0x579;
    }
    
    public TaskData buildData(TaskHandle taskHandle) {
        int result;
        List<LoginInfo> cards = DataHelper.findCardsByIds(this.names);
        // A null lookup gives -1. An empty one gives 0 and skips FontFileManager.
        if (cards == null) {
            this.taskData.setReturnCode(-1);
        } else if (cards.size() == 0) {
            this.taskData.setReturnCode(0);
        } else {
            FontFileManager fontFileManager = FontFileManager.getInstance();
            try {
                result = fontFileManager.prepareFonts(cards);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception counts as 1 and so is reported as -4.
                result = 1;
            }
            // a result of 1 is reported as -4
            int returnCode = 0;
            // Any other result from prepareFonts is reported as 0.
            if (result == 1) {
                returnCode = -4;
            }
            this.taskData.setReturnCode(returnCode);
        }
        return this.taskData;
    }
}
