package com.quavovo.model2;

import java.util.List;

public class Element implements java.io.Serializable {
    private List<TextItem> children;
    private Placement placement;
    private String label;
    private int type;
    private List<TextItem> items;
    private String imagePath;
    private int index;
    private int side;
    private Placement size;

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
        return items;
    }

    public void setItems(List<TextItem> items) {
        this.items = items;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getIndex() {
        return index;
    }

    public int getSide() {
        return side;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public Placement getSize() {
        return size;
    }
}
