/*
 * Category record with name, label, level, position, type, count, icon, icon resource, memo and
 * picture url. Accessors store and return each field as given; getUrl is the reader for the
 * picture url.
 */
package com.quavovo.model;

public class SpaceCategory implements java.io.Serializable {
    private String name;
    private int level;
    private int position;
    private int type;
    private int count;
    /**
     * icon and iconRes are separate ints; getIcon returns icon and never iconRes.
     */
    private int icon;
    private String label;
    private int iconRes;
    private String memo;
    private String pictureUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    /** The tab's picture, which setPictureUrl holds. */
    public String getUrl() {
        return pictureUrl;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * This setter is the only way the value that getUrl returns gets filled.
     */
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
