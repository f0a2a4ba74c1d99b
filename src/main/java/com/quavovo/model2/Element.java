package com.quavovo.model2;

import java.util.List;

public class Element implements java.io.Serializable {
    // One face under the names its callers use: the XML handlers set children, placement (the
    // face's size and colour), type (its NO, the side) and label; the database and the views
    // read and set items, size, side/index and imagePath.
    private List<TextItem> children;
    private Placement placement;
    private String label;
    private int type;

    public List<TextItem> getChildren() {
        return children;
    }

    public void setChildren(List<TextItem> children) {
        this.children = children;
    }

    public Placement getPlacement() {
        return placement;
    }

    public void setPlacement(Placement placement) {
        this.placement = placement;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TextItem> getItems() {
        return children;
    }

    public void setItems(List<TextItem> items) {
        this.children = items;
    }

    public String getImagePath() {
        return label;
    }

    public void setImagePath(String imagePath) {
        this.label = imagePath;
    }

    public int getIndex() {
        return type;
    }

    public int getSide() {
        return type;
    }

    public void setSide(int side) {
        this.type = side;
    }

    public Placement getSize() {
        return placement;
    }
}
