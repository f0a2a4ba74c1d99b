package com.quavovo.model;

public class Category implements java.io.Serializable {
    private int id;
    private String name;
    private int count;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** A server setting holds its host as the value (fsValue). */
    public String getHost() {
        return name;
    }

    /** A server setting holds its port in the count (fnConfigParam1). */
    public int getPort() {
        return count;
    }

    /** The setting's type, the row key (fnType) that setId holds. */
    public void setType(int type) {
        this.id = type;
    }

    /** A user id is stored as the setting's value (fsValue), which setName holds. */
    public void setUserId(String userId) {
        this.name = userId;
    }

    /** The stored value (fsValue), which setName holds. */
    public String getValue() {
        return name;
    }
}
