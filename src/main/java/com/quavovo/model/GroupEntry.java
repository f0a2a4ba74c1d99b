package com.quavovo.model;

public class GroupEntry implements java.io.Serializable {
    public String title;
    public String path;
    public long size;
    public long sortValue;

    public GroupEntry(EntryGroup a0) {
    }

    public GroupEntry() {
    }
}
