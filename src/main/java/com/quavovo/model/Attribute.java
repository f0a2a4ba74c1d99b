/*
 * Serializable holder of four public string fields: value, type, extra and name.
 */
package com.quavovo.model;

public class Attribute implements java.io.Serializable {
    public String value;
    public String type;
    public String extra;
    public String name;
}
