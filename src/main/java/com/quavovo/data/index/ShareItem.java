package com.quavovo.data.index;

/**
 * Share entry whose title and link start null and whose count starts at zero.
 */
public class ShareItem {
    public String title;
    public int count;
    public String link;

    public ShareItem() {
        title = null;
        count = 0;
        link = null;
    }
}
