/*
 * Plain holder for an advertisement's text content, image reference and URL, three strings that
 * the accessors store and return unchanged.
 */
package com.quavovo.entity;

public class Advertisement {
    private String sContent;
    private String sImage;
    private String sUrl;
	public String getsContent() {
		return sContent;
	}
	public void setsContent(String sContent) {
		this.sContent = sContent;
	}
	public String getsImage() {
		return sImage;
	}
	public void setsImage(String sImage) {
		this.sImage = sImage;
	}
	public String getsUrl() {
		return sUrl;
	}
	public void setsUrl(String sUrl) {
		this.sUrl = sUrl;
	}
}
