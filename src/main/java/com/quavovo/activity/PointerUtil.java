package com.quavovo.activity;

/**
 * Edit states of the card-face editor, as CardEditView.getState() reports them.
 */
public class PointerUtil {
	/** Nothing on the face is selected. */
	public static final int MIEDIT_STATE_NONE = 0;
	/** A text item is selected for editing. */
	public static final int MIEDIT_STATE_TEXT = 1;
	/** The face's background is being edited. */
	public static final int MIEDIT_STATE_BG = 2;
}
