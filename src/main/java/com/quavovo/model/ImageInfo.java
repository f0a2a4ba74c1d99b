/*
 * Public-field record of one image: url, title, remark, and its left, top, width and height as
 * ints.
 */
package com.quavovo.model;

public class ImageInfo implements java.io.Serializable {
    public String title;
    public String remark;
    public int top;
    public String url;
    public int height;
    public int width;
    public int left;
}
