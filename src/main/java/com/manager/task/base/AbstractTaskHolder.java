/*
 * Declares an abstract class with no members; subclasses supply all behaviour.
 */
package com.manager.task.base;

public abstract class AbstractTaskHolder {

}
