/*
 * Public-field share record: source and source id, title, content, type and url, plus id and tag
 * lists that start empty rather than null.
 */
package com.quavovo.model;

import java.util.ArrayList;

public class ShareRecord implements java.io.Serializable {
    public String source;
    public String title;
    public String content;
    public ArrayList<String> ids = new ArrayList<String>();
    public String sourceId;
    public ArrayList<String> tags = new ArrayList<String>();
    public int type;
    public String url;
}
