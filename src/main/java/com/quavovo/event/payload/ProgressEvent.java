package com.quavovo.event.payload;

public class ProgressEvent extends Event {
    public int index;
    public int position;
    public int size;
    public String text;
    public int total;
    public String type;

    /**
     * Upload and download progress of the attachment at url. Both the index/total/text and the
     * position/size/type names carry the same three values.
     */
    public ProgressEvent(int uploaded, int downloaded, String url) {
        this.index = this.position = uploaded;
        this.total = this.size = downloaded;
        this.text = this.type = url;
    }
}
