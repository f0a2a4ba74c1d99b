package com.quavovo.activity;

/**
 * Edit states of the card-face editor, as CardEditView.getState() reports them.
 */
public class PointerUtil {
	/** Nothing is being edited (a text item may be selected). */
	public static final int MIEDIT_STATE_NONE = 0;
	/** The selected text item is being nudged by a held move button. */
	public static final int MIEDIT_STATE_TEXT = 1;
	/** The face's background is being edited (nothing in the editor enters this). */
	public static final int MIEDIT_STATE_BG = 2;
}
