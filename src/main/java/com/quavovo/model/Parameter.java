/*
 * Serializable and cloneable holder of the values h, w and c, each read and written through plain
 * accessors.
 */
package com.quavovo.model;

public class Parameter implements java.io.Serializable, Cloneable {
    private Float h;
    private Float w;
    private String c;

    public Float getH() {
        return h;
    }

    public void setH(Float h) {
        this.h = h;
    }

    public Float getW() {
        return w;
    }

    public void setW(Float w) {
        this.w = w;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    /**
     * Object.clone copies each field. The copy and the original hold the same Float and String
     * objects, and those cannot change, so setting a field on one leaves the other as it was.
     * CloneNotSupportedException does not arise, because the class implements Cloneable.
     */
    @Override
    public Parameter clone() throws CloneNotSupportedException {
        return (Parameter) super.clone();
    }
}
