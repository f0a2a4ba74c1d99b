/*
 * Serializable record of one website entry, with public fields and an owning card fixed at
 * construction.
 */
package com.quavovo.model;

public class WebsiteEntry implements java.io.Serializable {
    public String title;
    public int type;
    public String note;
    public String url;
    public String attr;
    public String data;
    public String dataId;

    /** 所属名片 */
    private final CardDetail card;

    public WebsiteEntry(CardDetail card) {
        this.card = card;
    }
}
