/*
 * Plain holder of a kind, a title and a sequence; the sequence is a boxed Long, so it may be null.
 */
package com.quavovo.util;

class SelectableItem {

	private int kind;
	private String title;
	private Long sequence;
	

	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public Long getSequence() {
		return sequence;
	}
	
	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}
}
