/*
 * A named group of images. The name defaults to "", the image list stays null until setImages is
 * called, and getImages returns that same list rather than a copy.
 */
package com.melmerix.selectphoto.model;

import java.util.List;

public class Album {

    private String name = "";
	private List<Image> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

}
