/*
 * Base type for drawable card elements: it holds the data item, an optional canvas and a unit
 * type, and gives a no-op draw and a hit test that never hits, which subclasses override.
 */
package com.quavovo.card.element;

import android.graphics.Canvas;

import com.quavovo.model2.TextItem;

public class BaseElement {

	protected Canvas canvas;
	protected TextItem data;
	/** 0 mm 1 px **/
	protected int type = 0;

	public BaseElement(TextItem data, Canvas canvas, int type) {
		this.data = data;
		this.canvas = canvas;
		this.type = type;
	}

	public BaseElement() {
		this(null, null, 0);
	}

	public BaseElement(TextItem data, Canvas canvas) {
		this(data, canvas, 0);
	}

	public BaseElement(TextItem data, int type) {
		this(data, null, type);
	}

	public void draw(Canvas canvas) {
	}

	public boolean hitTest(float x, float y, int index) {
		return false;
	}
	
	public TextItem getData() {
		return data;
	}
}
