/*
 * One entry of an EntryGroup, with a title, path, size and sort value.
 */
package com.quavovo.model;

public class GroupEntry implements java.io.Serializable {
    public String title;
    public String path;
    public long size;
    public long sortValue;

    /** 所属分组 */
    private final EntryGroup group;

    /**
     * The group is fixed at construction and stays null if the caller passes null.
     */
    public GroupEntry(EntryGroup group) {
        this.group = group;
    }
}
