/*
 * Serializable record of one file task: title, url, alias, local path and icon, with duration,
 * time, priority, size and loaded, selected and state values. Every accessor stores or returns its
 * field as given, with no checks or conversion.
 */
package com.quavovo.model;

public class FileTask implements java.io.Serializable {
    private long duration;
    private long time;
    private String title;
    private String url;
    private String alias;
    /**
     * The icon is held as a whole CardDetail object, not as a url or a resource id.
     */
    private CardDetail icon;
    private String path;
    private int priority;
    private int size;
    private boolean loaded;
    private boolean selected;
    /**
     * A new task starts with state 0.
     */
    private int state;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public CardDetail getIcon() {
        return icon;
    }

    public void setIcon(CardDetail icon) {
        this.icon = icon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Both loaded and selected start false for a new task, until their setters change them.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getState() {
        return state;
    }
}
