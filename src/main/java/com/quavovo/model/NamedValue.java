/*
 * Name and value string pair with a numeric id; the fields are public and also reachable through
 * getters and setters that add nothing, so both ways of access see the same data.
 */
package com.quavovo.model;

public class NamedValue implements java.io.Serializable {
    public String name;
    public String value;
    public long id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
