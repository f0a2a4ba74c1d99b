/*
 * Empty StubTask subclass that the fetch, item and store tasks extend.
 */
package com.quavovo.navigation;

import com.manager.task.stub.StubTask;

public abstract class BaseTask extends StubTask {
}
