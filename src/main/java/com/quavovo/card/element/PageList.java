/*
 * Wraps a list of pages, storing and returning the given list itself.
 */
package com.quavovo.card.element;

import java.util.ArrayList;
import java.util.List;

public class PageList {

	private List<Page> pages = new ArrayList<Page>();

	public PageList(List<Page> pages) {
		this.pages = pages;
	}

	public List<Page> getPages() {
		return this.pages;
	}
}
