package com.quavovo.util;

class SelectableItem {

	private int kind;
	private String title;
	/**
	 * A boxed Long, which stays null until setSequence is called. Unboxing an unset value throws.
	 */
	private Long sequence;
	private int id;
	private long date;
	private String recipientIds;
	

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

	public void setId(int id) {
		this.id = id;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getRecipientIds() {
		return recipientIds;
	}

	public void setRecipientIds(String recipientIds) {
		this.recipientIds = recipientIds;
	}
}
