package com.quavovo.task.tempmanage;

import com.quavovo.task.Task;

/**
 * 添加到常用模板列表中
 *
 */
public abstract class TaskAddtemp extends Task{

}
