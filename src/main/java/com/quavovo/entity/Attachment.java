/*
 * Serializable holder of one path string, exposed read-only through getPath.
 */
package com.quavovo.entity;

public class Attachment implements java.io.Serializable {
    private String path;

    public String getPath() {
        return path;
    }
}
