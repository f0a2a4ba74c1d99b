/*
 * Public-field record of urls for images, updates, web, fonts, products, agreement, feedback,
 * help, main and share pages, update notes, and a message host and port.
 */
package com.quavovo.model;

public class ExtraInfo implements java.io.Serializable {
    public String imageUrl;
    public String updateUrl;
    public String webUrl;
    public String exhibUrl;
    public String fontUrl;
    public String miUrl;
    public String msgHost;
    public int msgPort;
    public String productUrl;
    public String updateContent;
    public String agreementUrl;
    public String feedbackUrl;
    public String helpUrl;
    public String mainNote;
    public String mainUrl;
    public String shareUrl;
    public String updateNote;
}
