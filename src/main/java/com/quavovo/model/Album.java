/*
 * Serializable album record with getters and setters, where three extra setters write into
 * existing fields: setMembers into tags, setSourceCardId into version and setTargetCardId into
 * name. Each pair shares one field, so whichever setter runs last decides what the matching getter
 * returns.
 */
package com.quavovo.model;

import java.util.ArrayList;

public class Album implements java.io.Serializable {
    private String name;
    private int sortOrder;
    private String author;
    private int count;
    private ArrayList<String> tags;
    /**
     * A new instance's getSource returns null, since no method here assigns source.
     */
    private String source;
    private long updateTime;
    private String version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getTags.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getSource() {
        return source;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** The member ids the publish request sends, which getTags reads. */
    public void setMembers(ArrayList<String> members) {
        // Example: setTags(a) followed by setMembers(b) leaves getTags returning b.
        this.tags = members;
    }

    /** The card being replaced, which the request sends as pCardId (version). */
    public void setSourceCardId(String sourceCardId) {
        this.version = sourceCardId;
    }

    /** The card replacing it, which the request sends as cardId (name). */
    public void setTargetCardId(String targetCardId) {
        this.name = targetCardId;
    }
}
