package com.quavovo.view;

import android.content.Context;

import com.quavovo.activity.PointerUtil;
import com.quavovo.model.CardDetail;

/**
 * The card face in the DIY editor: the face view with the editor's commands for its toolbar —
 * turn the face, add, delete and nudge items, change their font and colour.
 */
public class CardEditView extends CardFaceView {

	/**
	 * Told when the editor changed something the host has to fetch for, such as a chosen font.
	 */
	public interface OnItemChangeListener {
		public void onItemChanged();
	}

	private OnItemChangeListener editListener;

	/**
	 * orientation is CardFaceView's: 0 lays the face out on the short screen side, 1 on the long
	 * one.
	 */
	public CardEditView(Context context, CardDetail card, int orientation) {
		super(context, card, orientation);
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		editListener = listener;
	}

	public void changeFace() {
		showNextFace();
	}

	public void createItem() {
		showAddItemDialog();
	}

	public void delItem() {
		showDeleteDialog();
	}

	public void up() {
		setCoordChange4Click(650);
	}

	public void down() {
		setCoordChange4Click(651);
	}

	public void left() {
		setCoordChange4Click(652);
	}

	public void right() {
		setCoordChange4Click(653);
	}

	public void upLongClick() {
		setCoordChange4LongClick(650);
	}

	public void downLongClick() {
		setCoordChange4LongClick(651);
	}

	public void leftLongClick() {
		setCoordChange4LongClick(652);
	}

	public void rightLongClick() {
		setCoordChange4LongClick(653);
	}

	public boolean hasNameItem() {
		return hasPersonName();
	}

	/**
	 * The selected text item is being edited while a held move button nudges it (until a move
	 * click or switchView stops it); otherwise nothing is, selected or not.
	 */
	public int getState() {
		return longClick ? PointerUtil.MIEDIT_STATE_TEXT : PointerUtil.MIEDIT_STATE_NONE;
	}

	/**
	 * Leaves the item being edited: stops the held-button nudge; the item stays selected.
	 */
	public void switchView() {
		longClick = false;
		postInvalidate();
	}

	/**
	 * A font was picked from the host's list (position in that list): the host fetches it, and
	 * updateItem applies it once it is on the phone.
	 */
	public void fontChoice(int position) {
		if (editListener != null) {
			editListener.onItemChanged();
		}
	}

	/**
	 * Gives the selected text item the font file at fontPath, known to the server as fontName.
	 */
	public void updateItem(String fontPath, String fontName) {
		setChoiceFont(fontPath, fontName);
	}

	/**
	 * Colours the selected text item.
	 */
	public void setSelectedItemX(int color) {
		setChoiceColor(color);
	}
}
