/*
 * Holds one photo's remote URL and local file path; it is Serializable so a list of them can
 * travel as an intent extra.
 */
package com.melmerix.viewphoto;

import java.io.Serializable;

public class PhotoItem implements Serializable {

    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
