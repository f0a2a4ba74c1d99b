/*
 * Serializable record of an int iBranchCode and two strings, name and uRL, each with a plain
 * getter and setter; the uRL field is reached through getURL and setURL.
 */
package com.quavovo.entity;

public class ServerBranch implements java.io.Serializable {
    private int iBranchCode;
    private String name;
    private String uRL;

    public int getiBranchCode() {
        return iBranchCode;
    }

    public void setiBranchCode(int iBranchCode) {
        this.iBranchCode = iBranchCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getURL() {
        return uRL;
    }

    public void setURL(String uRL) {
        this.uRL = uRL;
    }
}
