/*
 * Public-field result record with type, code, key, name, label, a string data and an untyped value
 * object.
 */
package com.quavovo.model;

public class ResultItem implements java.io.Serializable {
    public int type;
    public int code;
    public Object value;
    public String data;
    public String key;
    public String name;
    public String label;
}
