package com.quavovo.model2;

public class Placement implements java.io.Serializable {
    private String name;
    private float x;
    private float y;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /** The face's height, which the header's h element sets as x. */
    public float getHeight() {
        return x;
    }

    /** The face's width, which the header's w element sets as y. */
    public float getWidth() {
        return y;
    }
}
