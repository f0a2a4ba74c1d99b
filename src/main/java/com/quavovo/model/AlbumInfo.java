/*
 * Serializable album record whose fields are mostly public, so callers can set them directly or
 * through the setters, which store values unchanged; both routes reach the same field. Some
 * fields, such as createTime, albumName, selected and order, have no accessor and are reached only
 * as public fields.
 */
package com.quavovo.model;

import java.util.ArrayList;

public class AlbumInfo implements java.io.Serializable {
    public long createTime;
    public String albumName;
    public boolean selected;
    public int order;
    public String author;
    public String cover;
    public String link;
    public int kind;
    /**
     * setItems stores the caller's list by reference, so later edits to that list show here.
     */
    public ArrayList<AlbumImageKeyValue> items;
    public String note;
    public String path;
    public int state;
    private int sourceType;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setItems(ArrayList<AlbumImageKeyValue> items) {
        this.items = items;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
