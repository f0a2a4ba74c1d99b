/*
 * Declares a marker interface with no methods; TaskData stores one as its config.
 */
package com.manager.task.core;

public interface TaskConfig {
}
