/*
 * Setting record with a name, mode, version, count and extra text. The int fields start at 0 and
 * the strings at null until they are set.
 */
package com.quavovo.model;

public class Setting implements java.io.Serializable {
    private int count;
    private String extra;
    private int mode;
    private String name;
    private String version;

    public int getCount() {
        return count;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The extra text is stored as given, with no parsing or checks.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }
}
