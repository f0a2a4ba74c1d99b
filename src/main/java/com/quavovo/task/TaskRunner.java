package com.quavovo.task;

import com.quavovo.navigation.TaskDispatcher;

/**
 * The screens' dispatcher under the name the chat attachments use.
 */
public class TaskRunner extends TaskDispatcher {
}
