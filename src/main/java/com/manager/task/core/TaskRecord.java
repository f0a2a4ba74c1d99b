/*
 * Holds progress, kind, title and message as public mutable fields.
 */
package com.manager.task.core;

public class TaskRecord {

    public int progress;

    public byte kind;

    public String title;

    public String message;
}
