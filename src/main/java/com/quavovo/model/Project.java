/*
 * Serializable and cloneable holder of thirteen values with one-letter names: seven Floats, four
 * ints, one Integer and one String, each with a plain getter and setter.
 */
package com.quavovo.model;

public class Project implements java.io.Serializable, Cloneable {
    /**
     * The Float fields and the Integer c start null, while the int fields start at 0. Unboxing a
     * getter result such as getW() before its setter has run throws NullPointerException.
     */
    private Float w;
    private Float x;
    private Float y;
    private Float h;
    private int d;
    private int b;
    private Integer c;
    private String f;
    private Float m;
    private Float s;
    private Float l;
    private int a;
    private int r;

    public Float getW() {
        return w;
    }

    public void setW(Float w) {
        this.w = w;
    }

    public Float getX() {
        return x;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public Float getY() {
        return y;
    }

    public void setY(Float y) {
        this.y = y;
    }

    public Float getH() {
        return h;
    }

    public void setH(Float h) {
        this.h = h;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public Integer getC() {
        return c;
    }

    public void setC(Integer c) {
        this.c = c;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public Float getM() {
        return m;
    }

    public void setM(Float m) {
        this.m = m;
    }

    public Float getS() {
        return s;
    }

    public void setS(Float s) {
        this.s = s;
    }

    public Float getL() {
        return l;
    }

    public void setL(Float l) {
        this.l = l;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    /**
     * Object.clone copies every field. The boxed and String values it shares with the original
     * cannot change, so setting a field on the copy leaves the original as it was. Because the
     * class implements Cloneable, the declared exception does not arise.
     */
    @Override
    public Project clone() throws CloneNotSupportedException {
        return (Project) super.clone();
    }
}
