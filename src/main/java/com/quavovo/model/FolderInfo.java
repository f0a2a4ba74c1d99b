/*
 * Serializable record of one folder: its id, parent id, owner user id, name, type, sort order,
 * card count, status and local status, and create and last-operation times. Every field has a
 * plain getter and setter with no checks; numeric fields start at 0 and strings at null until set.
 */
package com.quavovo.model;

public class FolderInfo implements java.io.Serializable {
    private String foldId;
    private int type;
    private int cardCount;
    /**
     * Both times are longs, so millisecond values fit without overflow.
     */
    private long createDate;
    private long lastOpTime;
    private int localStatus;
    private String name;
    /**
     * Folders point to their parent by id, so they form a tree only through these ids; nothing
     * here checks that the parent exists or that the links have no cycles.
     */
    private String parentId;
    /**
     * The sort value is kept as given; no ordering is applied here.
     */
    private int sort;
    private int status;
    private String userId;

    public String getFoldId() {
        return foldId;
    }

    public void setFoldId(String foldId) {
        this.foldId = foldId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setLastOpTime(long lastOpTime) {
        this.lastOpTime = lastOpTime;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCardCount() {
        return cardCount;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getLastOpTime() {
        return lastOpTime;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }
}
