package com.quavovo.data.user;

import com.quavovo.event.kind.Actor;
import com.quavovo.event.payload.ActorTextEvent;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class MessageSendTask extends BaseTask {
    private String message;
    private int target;

    public MessageSendTask(final String message, final int target) {
        this.message = message;
        this.target = target;
    }

    @Override
    public int getParamValue() {
        return 1;
    }

    @Override
    public int getDefaultId() {
        return 0x51e;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        // Only 5 and 7 post an event, as Actor.SELF and Actor.OTHER; any other target posts
        // nothing.
        switch (target) {
            case 5:
                de.greenrobot.event.EventBus.getDefault().postSticky(
                        new ActorTextEvent(Actor.SELF, message));
                break;
            case 7:
                de.greenrobot.event.EventBus.getDefault().postSticky(
                        new ActorTextEvent(Actor.OTHER, message));
                break;
            default:
                break;
        }
        // Reports 0 for every target, including unmatched ones.
        taskData.setReturnCode(0);
        return taskData;
    }
}
