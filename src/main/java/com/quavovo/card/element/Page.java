/*
 * Serializable page made of a list of field data and its index; the list passed in is stored
 * itself, not copied.
 */
package com.quavovo.card.element;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Page implements Serializable {

	private List<FieldData> items = new ArrayList<FieldData>();
	private int index = 0;

	public Page(List<FieldData> items, int index) {
		this.items = items;
		this.index = index;
	}

	public List<FieldData> getItems() {
		return this.items;
	}

	public int getIndex() {
		return this.index;
	}

}
