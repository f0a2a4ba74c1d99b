/*
 * One media store image: its id, thumbnail file path, full path and file URI, plus a public
 * selected flag that the grid adapter, its click listener and the grid fragment read and flip
 * directly. The strings default to "", though setThumbnail can receive null.
 */
package com.melmerix.selectphoto.model;

public class Image {

	public boolean selected = false;
	public boolean flagged = false;
	private String id = "";
	private String thumbnail = "";
	private String path = "";
    private String uri = "";

	public void setId(String id) {
		this.id = id;
	}

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUri()
    {
        return uri;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }
}
