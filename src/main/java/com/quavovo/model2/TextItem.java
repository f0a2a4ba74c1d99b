package com.quavovo.model2;

public class TextItem implements java.io.Serializable, Cloneable {
    private TextStyle style = new TextStyle();
    private int index;
    private String text;
    private String description;
    private String title;
    private int startIndex;
    private String value;
    // One item under the names its callers use: the XML handlers and the database set index (the
    // item's TP type), text and endIndex (its side); the views read type, content and side.
    private int endIndex;

    public TextStyle getStyle() {
        return style;
    }

    public void setStyle(TextStyle style) {
        this.style = style;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getType() {
        return index;
    }

    public void setType(int type) {
        this.index = type;
    }

    public String getContent() {
        return text;
    }

    public int getSide() {
        return endIndex;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    /** A copy of this item with its own style, so that changing the copy leaves the original as it was. */
    public TextItem copy() {
        try {
            TextItem item = (TextItem) super.clone();
            if (style != null) {
                item.style = (TextStyle) style.clone();
            }
            return item;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
