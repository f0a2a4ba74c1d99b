package com.quavovo.model;

public class Category implements java.io.Serializable {
    private int id;
    private String name;
    private int count;
    private String description;
    private String host;
    private int port;
    private int type;
    private String userId;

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

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The stored value (fsValue), which setName holds. */
    public String getValue() {
        return name;
    }
}
