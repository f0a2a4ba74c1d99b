package com.quavovo.activity;

/**
 * What the card editor is editing: nothing, a text item or the background.
 */
public class PointerUtil {

	public static final int MIEDIT_STATE_NONE = 0;
	public static final int MIEDIT_STATE_TEXT = 1;
	public static final int MIEDIT_STATE_BG = 2;
}
